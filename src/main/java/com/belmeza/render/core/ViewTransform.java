package com.belmeza.render.core;

import com.belmeza.geometry2.Matrix4;
import com.belmeza.geometry2.Vector3;
import com.belmeza.geometry2.Vector4;
import com.belmeza.camera.CameraBase;

public class ViewTransform {
  protected final CameraBase camera;
  protected final Matrix4 up=new Matrix4();
  protected final Matrix4 eye =new Matrix4();
  protected final Matrix4 direction=new Matrix4();
  protected final Vector4 matrix=new Vector4();

  public ViewTransform(){camera=null;}

  public void computeView(CameraBase camera,Vector3 dev,Vector3 device) {
    camera.copyViewTo(eye);
    camera.copyProjectionTo(up);
    direction.multiply(eye,up);
    matrix.set(dev.x,dev.y,dev.z,1d);
    matrix.transform(direction);
    int top=camera.getViewportHeight();
    device.x=0.5*(1+matrix.x/matrix.w)*camera.getViewportWidth();
    device.y=top-0.5*top*(1+matrix.y/matrix.w);
    device.z=0.5*(1+matrix.z/matrix.w);
  }
}

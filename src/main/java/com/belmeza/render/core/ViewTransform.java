/*
 * Projects a world point through a camera's view and projection matrices into window coordinates,
 * reusing preallocated matrices and a vector on every call.
 */
package com.belmeza.render.core;

import com.belmeza.geometry2.Matrix4;
import com.belmeza.geometry2.Vector3;
import com.belmeza.geometry2.Vector4;
import com.belmeza.camera.CameraBase;

public class ViewTransform {
  protected final CameraBase camera;
  protected final Matrix4 projection=new Matrix4();
  protected final Matrix4 view =new Matrix4();
  protected final Matrix4 viewProjection=new Matrix4();
  protected final Vector4 point=new Vector4();

  public ViewTransform(){camera=null;}

  public void computeView(CameraBase camera,Vector3 dev,Vector3 device) {
    camera.copyViewTo(view);
    camera.copyProjectionTo(projection);
    viewProjection.multiply(view,projection);
    point.set(dev.x,dev.y,dev.z,1d);
    point.transform(viewProjection);
    int top=camera.getViewportHeight();
    device.x=0.5*(1+point.x/point.w)*camera.getViewportWidth();
    // Y is flipped so zero is the top row: an NDC y of 1 maps to 0, and -1 maps to the viewport
    // height.
    device.y=top-0.5*top*(1+point.y/point.w);
    device.z=0.5*(1+point.z/point.w);
  }
}

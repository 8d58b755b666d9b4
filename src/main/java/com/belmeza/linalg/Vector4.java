/*
 * Holds a four-component vector of doubles that can be multiplied in place by a Matrix4 and
 * printed as a signed, fixed-width column for debugging.
 */
package com.belmeza.linalg;

import java.util.Formatter;

public class Vector4 {

  public double x;
  
  public double y;
  
  public double z;
  
  public double w;  

  /**
   * Replaces this vector with m times it, treating it as a column vector. The new x, y and z go
   * into temporaries, so every row is computed from the old components. w can be assigned first
   * because its right side reads the old x, y, z and w before anything is overwritten.
   */
  public void transformBy(Matrix4 m) {
    double xx = m.m00 * x + m.m01 * y + m.m02 * z + m.m03 * w;
    double yy = m.m10 * x + m.m11 * y + m.m12 * z + m.m13 * w;
    double zz = m.m20 * x + m.m21 * y + m.m22 * z + m.m23 * w;
    this.w = m.m30 * x + m.m31 * y + m.m32 * z + m.m33 * w;
    this.z = zz;
    this.y = yy;
    this.x = xx;
    
  }
  
  public void copyFrom(final Vector4 p) {
    this.x = p.x;
    this.y = p.y;
    this.z = p.z;
    this.w = p.w;
  }    
  
  public void set(double dx, double dy, double dz, double dw) {
    this.x = dx;
    this.y = dy;
    this.z = dz;
    this.w = dw;
  }  
  
  @Override
  public String toString(){
    StringBuffer sbx = new StringBuffer();
    Formatter frmx = new Formatter(sbx);
    frmx.format("%+15.5f\t",x);
    
    StringBuffer sby = new StringBuffer();
    Formatter frmy = new Formatter(sby);
    frmy.format("%+15.5f\t",y);
    
    StringBuffer sbz = new StringBuffer();
    Formatter frmz = new Formatter(sbz);
    frmz.format("%+15.5f\t",z);
    
    StringBuffer sbw = new StringBuffer();
    Formatter frmw = new Formatter(sbw);
    frmw.format("%+15.5f\t",w);
    
    StringBuilder builder = new StringBuilder();
    builder.append("[\n");
    builder.append(frmx.toString());
    builder.append(";\n");
    builder.append(frmy.toString());
    builder.append(";\n");
    builder.append(frmz.toString());
    builder.append(";\n");
    builder.append(frmw.toString());
    builder.append(";\n]");
    
    return builder.toString();
    
  }
  
  
  
}

package com.belmeza.geometry2;

/**
 * A 4 element vector that is represented by double precision floating
 * point x,y,z, and w coordinates. 
 *
 */
public class Vector4 {

  public double x, y, z, w;

  /**
   * Transform the vector by the specified matrix
   * @param m1 the 4x4 matrix to be applied
   */
  public void transform(Matrix4 m1) {

    // Full 4x4 product with w included; no division by w is done.
    double x1,y1,z1;

    x1 = m1.m00*x + m1.m01*y + m1.m02*z + m1.m03*w;
    y1 = m1.m10*x + m1.m11*y + m1.m12*z + m1.m13*w;
    z1 = m1.m20*x + m1.m21*y + m1.m22*z + m1.m23*w;
    // w is overwritten only after x1, y1 and z1 have read its old value. Moving this line up would
    // change x, y and z.
    w  = m1.m30*x + m1.m31*y + m1.m32*z + m1.m33*w;
	
    x= x1;
    y= y1;
    z= z1;
	
  }

  
  
  public void set(double x1, double y1, double z1, double w1) {
    x = x1;
    y = y1;
    z = z1;
    w = w1;
  }

  public void set(Vector4 v1) {
    x = v1.x;
    y = v1.y;
    z = v1.z;
    w = v1.w;
  }


  @Override
  public String toString() {

    String s_x=String.format("%+15.5f\t", x);
    String s_y=String.format("%+15.5f\t", y);
    String s_z=String.format("%+15.5f\t", z);
    String s_w=String.format("%+15.5f\t", w);

    return ("[\n"+s_x+";\n"+s_y+";\n"+s_z+";\n"+s_w+";\n]");

  } 


}

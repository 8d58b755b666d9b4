/*
 * Holds six doubles for a symmetric 3x3 matrix; toString prints one per line in the order xx, xz,
 * yz, xy, yy, zz, each signed with five decimals.
 */
package com.belmeza.geometry2;

public class SymMatrix3 {
	
	public double xx,yy,zz;
	public double xy,xz,yz;
	
	public SymMatrix3() {
		
	}
	
	
	
	public String toString() {
		String s_xx=String.format("%+15.5f\t", xx);
		String s_xz=String.format("%+15.5f\t", xz);
		String s_yz=String.format("%+15.5f\t", yz);
		String s_xy=String.format("%+15.5f\t", xy);
		String s_yy=String.format("%+15.5f\t", yy);
		String s_zz=String.format("%+15.5f\t", zz);
		return ("[\n"+s_xx+";\n"+s_xz+";\n"+s_yz+";\n"+s_xy+";\n"+s_yy+";\n"+s_zz+";\n]");
	}
	
	
}

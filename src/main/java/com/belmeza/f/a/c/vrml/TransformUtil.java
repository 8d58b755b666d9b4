package com.belmeza.f.a.c.vrml;

import com.belmeza.geometry2.HomogeneousVector;
import com.belmeza.geometry2.RotationMatrix;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;

import iicm.vrml.pw.Transform;

/**
 * Provides helper functions for computing transformations between VRML scene graphs and 
 * geometry objects.
 * 
 */
public class TransformUtil {
    
    /**
     * Computes a matrix representation of the specified VRML transform
     * and multiplies it into the specified instance of Transform2.
     */
    public static void applyTransform(Transform2 result, Transform transformNode) {
        // The VRML float fields are widened to doubles. The new matrix is multiplied into result
        // rather than replacing it.
        float[] tmpFloats = transformNode.translation.getValue();
        double[] translation = new double[] { tmpFloats[0], tmpFloats[1], tmpFloats[2] };
        tmpFloats = transformNode.center.getValue();
        double[] center = new double[] { tmpFloats[0], tmpFloats[1], tmpFloats[2] };
        tmpFloats = transformNode.rotation.getValue();
        double[] rotation = new double[] { tmpFloats[0], tmpFloats[1], tmpFloats[2], tmpFloats[3] };
        tmpFloats = transformNode.scale.getValue();
        double[] scale = new double[] { tmpFloats[0], tmpFloats[1], tmpFloats[2] };
        tmpFloats = transformNode.scaleOrientation.getValue();
        double[] scaleOrientation = new double[] { tmpFloats[0], tmpFloats[1], tmpFloats[2], tmpFloats[3] };

        result.multiply(buildMatrix(translation, center, rotation, scale, scaleOrientation));
    }
    
    /**
     * Builds a composite transformation matrix from the specified components
     * and returns a Transform2 representing the result.
     */
    public static Transform2 buildMatrix(double[] translation, double[] center, double[] rotation, 
            double[] scale, double[] scaleOrientation) {
        // Build a transformation matrix from translation, center, rotation and scale.
        Transform2 rotationT = new Transform2();
        // The rotation fields are axis x, y, z followed by the angle, as in a VRML rotation.
        rotationT.setRotation(new RotationMatrix(
                new HomogeneousVector(rotation[0], rotation[1], rotation[2], rotation[3])));

        Transform2 scaleOrientT = new Transform2();
        scaleOrientT.setRotation(new RotationMatrix(
                new HomogeneousVector(scaleOrientation[0], scaleOrientation[1], scaleOrientation[2], 
                        scaleOrientation[3])));
        
        Transform2 scaleT = new Transform2();
        scaleT.m00 = scale[0];
        scaleT.m11 = scale[1];
        scaleT.m22 = scale[2];
        
        Transform2 scaleOrientInvT = new Transform2(scaleOrientT);
        scaleOrientInvT.invert();
        
        // Composes T × C × R × SR × S × -SR × -C, the VRML Transform order. Reordering these steps
        // changes the result whenever center or scaleOrientation is set.
        Transform2 result = new Transform2();
        result.translate(new Vector3(translation));
        result.translate(new Vector3(center));
        result.multiply(rotationT);
        result.multiply(scaleOrientT);
        result.multiply(scaleT);
        result.multiply(scaleOrientInvT);
        
        Transform2 centerT = new Transform2();
        centerT.translate(new Vector3(center));
        centerT.invert();
        result.multiply(centerT);
        
        return result;
    }

    /**
     * Returns a Vector3 containing the X, Y, and Z scale factors in a transform that 
     * is composed of translation, scale, and rotation.
     */
    public static Vector3 scaleFactors(Transform2 matrix) {
        // Valid only without shear. A uniform scale of 2 under any rotation gives column lengths
        // of 2.
        Vector3 result = new Vector3();
        
        // The scale vector is the length of the three first column vectors in
        // the transformation matrix.
        result.x = new Vector3(matrix.m00, matrix.m10, matrix.m20).length();
        result.y = new Vector3(matrix.m01, matrix.m11, matrix.m21).length();
        result.z = new Vector3(matrix.m02, matrix.m12, matrix.m22).length();
        
        return result;
    }

    /**
     * Returns the rotation part of the specified transform with the scale
     * divided out of each column; used to transform normals.
     * 
     * @param matrix transformation matrix
     * @param scale a vector containing the scale factor for each dimension,
     * as returned by scaleFactors()
     */
    public static RotationMatrix normalizeMatrix(Transform2 matrix, Vector3 scale) {
        // Dividing each column by its scale factor leaves the rotation. For example, a rotation
        // scaled by 2 has columns of length 2, which return to length 1. A zero factor produces
        // infinite or NaN entries.
        RotationMatrix result = new RotationMatrix();
        matrix.getRotation(result);
        result.m00 /= scale.x;
        result.m10 /= scale.x;
        result.m20 /= scale.x;
        result.m01 /= scale.y;
        result.m11 /= scale.y;
        result.m21 /= scale.y;
        result.m02 /= scale.z;
        result.m12 /= scale.z;
        result.m22 /= scale.z;
        return result;
    }

}

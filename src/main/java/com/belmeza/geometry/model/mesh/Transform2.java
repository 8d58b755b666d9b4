package com.belmeza.geometry.model.mesh;

import com.belmeza.geometry2.DenseMatrix;
import com.belmeza.geometry2.HomogeneousVector;
import com.belmeza.geometry2.Matrix3;
import com.belmeza.geometry2.Matrix4;
import com.belmeza.geometry2.MathUtil;
import com.belmeza.geometry2.RotationMatrix;
import com.belmeza.geometry2.Vector3;

/**
 * Captures a decomposed transformation made of a translation T, a center C,
 * a rotation R, a scale orientation SO and a scale S. The matrix is built as:
 * 
 * <blockquote><pre>
 * P' = T * C * R * SO * S * -SO * -C * P 
 * </pre></blockquote>
 */
public class Transform2
{
    /** The translation of the transform. Default is (0, 0, 0). */
    public Vector3 translation = new Vector3();

    /** The rotation of the transform. Default is identity. */
    public HomogeneousVector rotation = new HomogeneousVector(0, 0, 1, 0);

    /** Scale orientation is the rotation to apply to the scale axes. Default is identity. */
    public HomogeneousVector scaleOrientation = new HomogeneousVector(0, 0, 1, 0);

    /** Transform scale. Default is (1, 1, 1). */
    public Vector3 scale = new Vector3(1, 1, 1);

    /** Relative center. */
    public Vector3 center = new Vector3();
    
    /** Creates an instance. */
    public Transform2()
    {
    }

    /** Decomposes the given matrix into this transform, using the current center as pivot. */
    public void setFromMatrix(com.belmeza.geometry2.Transform2 transform)
    {
        // center is copied so the pivot is a separate object from center, which decompose
        // overwrites.
        decompose(transform, new Vector3(center));
    }

    /** 
     * Returns a transformation matrix built from this transformation's
     * rotation, translation and scale. If a transformation is passed
     * to the method, it is re-used and its previous contents are clobbered.
     * If the parameter is null, a new transformation is allocated.
     */
    public com.belmeza.geometry2.Transform2 toMatrix(com.belmeza.geometry2.Transform2 t)
    {
        if (t == null)
        {
            t = new com.belmeza.geometry2.Transform2();
        }
        else
        {
            // An existing transform is reset first, so none of its previous contents leak into the
            // result.
            t.setIdentity();
        }
        
        // Fill the rotation, scale orientation and scale matrices.
        com.belmeza.geometry2.Transform2 nr = new com.belmeza.geometry2.Transform2();
        nr.setRotation(rotation);
        
        com.belmeza.geometry2.Transform2 no = new com.belmeza.geometry2.Transform2();
        no.setRotation(scaleOrientation);
        
        com.belmeza.geometry2.Transform2 ms = new com.belmeza.geometry2.Transform2();
        ms.m00 = scale.x;
        ms.m11 = scale.y;
        ms.m22 = scale.z;
        
        com.belmeza.geometry2.Transform2 n_no = new com.belmeza.geometry2.Transform2(no);
        // The inverse orientation rotates into the scale axes, so the scale is applied along the
        // oriented axes and then rotated back.
        n_no.invert();
        
        // Then compute t = -c * n_no * n_ms * no * nr * c * nt
        t.translate(-center.x, -center.y, -center.z);
        t.multiply(n_no);
        t.multiply(ms);
        t.multiply(no);
        t.multiply(nr);
        t.translate(center);
        t.translate(translation);
        
        return t;
    }
 
    /** Copies the contents of another transformation into this one. */
    public void copyFrom(Transform2 reference)
    {
        translation.set(reference.translation);
        rotation.set(reference.rotation);
        scale.set(reference.scale);
        scaleOrientation.set(reference.scaleOrientation);
        center.set(reference.center);
    }
    
    /**
     * Decomposes the transform from its matrix form to this structure.
     * @param pivot may be null
     */
    public void decompose(com.belmeza.geometry2.Transform2 transform, Vector3 pivot)
    {
        // Compute the decomposition of the rotation and scale components.

        DenseMatrix A = new DenseMatrix(3, 3);
        transform.copyTo(A.data);
        
        DenseMatrix sigmaU = new DenseMatrix(3, 3);
        DenseMatrix sigma = new DenseMatrix(3, 3);
        DenseMatrix sigmaV = new DenseMatrix(3, 3);
        
        // Singular value decomposition A = U * sigma * V^T; sigma holds the singular values on its
        // diagonal.
        A.decompose(sigmaU.data, sigma.data, sigmaV.data, false);
        
        // Reconstruct the rotation from U * V[T].
        RotationMatrix scaleOrientRot = new RotationMatrix(sigmaV.data);
        scaleOrientRot.set(sigmaV.data);
        scaleOrientRot.transpose();
        scaleOrientRot.preMultiply(sigmaU.data);
        // U * V^T is the rotation nearest to A; it is stored as axis-angle.
        scaleOrientRot.toAxisAngle(rotation);
        
        // Set the translation.
        transform.getTranslation(translation);

        // Compute the translation relative to the new center position.
        if (pivot != null)
        {
            // Adds A * pivot - pivot so that the same matrix is rebuilt with pivot as center. With
            // a uniform scale of 2 and pivot (1,0,0), (1,0,0) is added.
            final Vector3 temp = new Vector3(pivot);
            temp.transform(A.data);
            temp.subtract(pivot);
            translation.add(temp);
            center.set(pivot); // update Center position
        }
        else
        {
            // With no pivot, the translation is kept as read from the matrix.
            center.setZero();
        }
        
        scaleOrientRot.transpose();
        // R^T * A leaves only the stretch part. For a pure scale (2,3,4), this is diag(2,3,4).
        scaleOrientRot.postMultiply(A.data);
        
        // Determine if the scale is more than *very* slightly off the diagonal 
        // in which case a non-identity rotation must be used to orient the mesh.
        if (isDiagonal(scaleOrientRot, 1e-6))
        {
            // Negative diagonal entries pass through here, so this branch keeps reflections in the
            // scale.
            scale.set(scaleOrientRot.m00, scaleOrientRot.m11, scaleOrientRot.m22);
            // Angle zero about the z axis means an identity scale orientation.
            scaleOrientation.set(0, 0, 1, 0);
        }
        else
        {
            scaleOrientRot.set(sigmaV.data);

            // Flip the last row if the matrix is a reflection.
            if (scaleOrientRot.determinant() < 0)
            {
                // Negating one row makes the determinant positive, so the axis-angle conversion
                // receives a proper rotation.
                scaleOrientRot.m20 = -scaleOrientRot.m20;
                scaleOrientRot.m21 = -scaleOrientRot.m21;
                scaleOrientRot.m22 = -scaleOrientRot.m22;
            }

            // Take the scale from the singular values and the scale
            // orientation from V.
            scale.set(sigma.data[0][0], sigma.data[1][1], sigma.data[2][2]);
            scaleOrientRot.toAxisAngle(scaleOrientation);
        }
    }
    
    
    // Returns true if all off-diagonal elements of the matrix are
    // close to zero.
    private static boolean isDiagonal(Matrix3 m, double tolerance)
    {
        // Only the six off-diagonal entries are tested; the diagonal may hold any value, including
        // negatives.
        if (!MathUtil.isNearZero(m.m01, tolerance))
        {
            return false;
        }

        if (!MathUtil.isNearZero(m.m10, tolerance))
        {
            return false;
        }

        if (!MathUtil.isNearZero(m.m02, tolerance))
        {
            return false;
        }

        if (!MathUtil.isNearZero(m.m20, tolerance))
        {
            return false;
        }

        if (!MathUtil.isNearZero(m.m12, tolerance))
        {
            return false;
        }

        if (!MathUtil.isNearZero(m.m21, tolerance))
        {
            return false;
        }

        return true;    
    }

    @Override
    public String toString()
    {
        final StringBuilder b = new StringBuilder();
        b.append("Translation: ").append(translation).append("\n");
        b.append("Rotation: ").append(rotation).append("\n");
        b.append("Scale: ").append(scale).append("\n");
        b.append("Scale orientation: ").append(scaleOrientation).append("\n");
        b.append("Center: ").append(center).append("\n");
        
        return b.toString();
    }
}

/*
 * Builds a 2D texture transform from public rotation, scale and offset fields, and returns null
 * when every field is at its identity value.
 */
package com.belmeza.geometry.texture;

import com.belmeza.geometry2.HomogeneousVector;
import com.belmeza.geometry2.MathUtil;
import com.belmeza.geometry2.Transform2;

public class TextureTransform2 {

    public float offsetU = 0f;
    public float offsetV = 0f;
    public float scaleU = 1f;
    public float scaleV = 1f;
    public float centerU = 0f;
    public float centerV = 0f;
    public float rotation = 0f;

    public Transform2 buildTransform() {
        Transform2 transform = null;

        // Rotation about the centre is formed by moving the centre to the origin, rotating about
        // the z axis and moving back; the centre affects only the rotation, not the scale or
        // offset.
        if (!MathUtil.isZero(rotation)) {
            transform = new Transform2();

            transform.postMultiply(translateMatrix(-centerU, -centerV));
            transform.postMultiply(rotationMatrix(rotation));
            transform.postMultiply(translateMatrix(centerU, centerV));
        }

        // Steps are appended with postMultiply in the order rotation, scale, offset, and each one
        // is added only when its fields differ from identity.
        if (!MathUtil.isEqual(scaleU, 1f) || !MathUtil.isEqual(scaleV, 1f)) {
            if (transform == null) {
                transform = new Transform2();
            }

            transform.postMultiply(scaleMatrix(scaleU, scaleV));
        }

        if (!MathUtil.isEqual(offsetU, 0f) || !MathUtil.isEqual(offsetV, 0f)) {
            if (transform == null) {
                transform = new Transform2();
            }

            transform.postMultiply(translateMatrix(offsetU, offsetV));
        }

        return transform;
    }

    private static Transform2 scaleMatrix(double scaleU, double scaleV) {
        Transform2 scale = new Transform2();
        scale.m00 = scaleU;
        scale.m11 = scaleV;
        return scale;
    }

    private static Transform2 translateMatrix(double offsetU, double offsetV) {
        Transform2 translate = new Transform2();
        // m03 and m13 hold the translation, just as m00 and m11 hold the scale.
        translate.m03 = offsetU;
        translate.m13 = offsetV;
        return translate;
    }

    private static Transform2 rotationMatrix(double angle) {
        Transform2 rotate = new Transform2();
        rotate.setRotation(new HomogeneousVector(0, 0, 1, angle));
        return rotate;
    }
}

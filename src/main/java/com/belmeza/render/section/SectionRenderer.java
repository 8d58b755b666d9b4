/*
 * Renders the sorted scene group with an optional section plane taken from an oriented box, then
 * renders the shape and line groups. setSection must run before render: it places the plane on the
 * box's low face along axis and fills modelMatrix, planeEquation, scale, planeSize and
 * planeMatrix, which render only reads. Inside render, the stencil buffer links the passes: the
 * outline pass marks the plane's pixels, the clip pass draws a mirrored copy of the sorted group,
 * and the cap pass projects that group flat onto the plane in translucent black. With every show
 * flag false, only the three plain group renders run, between state resets.
 */
package com.belmeza.render.section;

import com.belmeza.geometry.bounds.OBB;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry2.Axis;
import com.belmeza.geometry2.RotationMatrix;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;
import com.belmeza.render.PriorityRenderPass;
import com.belmeza.render.PassGroups;
import com.belmeza.render.RenderContext;
import com.belmeza.matrix.MatrixHolder;
import com.belmeza.matrix.Point3;
import com.belmeza.scene.material.MaterialProperties;
import com.belmeza.l.g.render.RenderModeManager;

import java.awt.Color;

import javax.media.opengl.GL;

public class SectionRenderer extends PriorityRenderPass {

    /**
     * sortGroup is drawn up to three times per frame: plain, mirrored and clipped, and projected
     * as the cap.
     */
    private final PassGroups passGroups;

    /**
     * Static, so every instance writes and reads the same array; it holds the centre of projection
     * that buildReflectionMatrix uses for planeMatrix.
     */
    private static final float[] origin = new float[]{0.0f, 0.0f, 0.0f, 1.0f};
    private final float[] planeMatrix = new float[16];
    /**
     * Clip-plane coefficients a, b, c, d; fragments with a*x + b*y + c*z + d >= 0 are kept. The
     * constructor overwrites the initial values through setSection.
     */
    private final double[] planeEquation = new double[]{0.0, 1.0, 0.0, 0.0};

    private RenderModeManager capper;
    private MaterialProperties material = new MaterialProperties();
    private Axis axis = Axis.Y;

    private final com.belmeza.geometry2.Vector3 normal = new com.belmeza.geometry2.Vector3(0, 0, -1);
    /**
     * Holds -1 on the section axis and 1 elsewhere, so that render mirrors geometry through the
     * plane along that axis.
     */
    private final Point3 scale = new Point3(1, 1, -1);
    /**
     * Only the rotation slots 0-2, 4-6 and 8-10 and the translation slots 12-14 are written here;
     * the other entries keep MatrixHolder's initial values.
     */
    private final MatrixHolder modelMatrix = new MatrixHolder();

    /**
     * Set to the larger of the two semi-extents across the section axis times sizeFactor; for a Y
     * section with semiExtX 2 and semiExtZ 5 this gives 15.
     */
    private float planeSize = 1.0f;
    private float sizeFactor = 3.0f;

    private boolean showClipPlane = false;
    private boolean showCap = false;
    private boolean showOutline = false;

    private OBB section = new OBB(new RotationMatrix(), new com.belmeza.geometry2.Vector3(), 1, 1, 1);

    public SectionRenderer(int priority, PassGroups passGroups, RenderModeManager capper) {
        super(priority);
        this.passGroups = passGroups;
        this.capper = capper;
        Material2 geometryMaterial = new Material2(Color.WHITE);
        geometryMaterial.transparency = 0.3f;
        material.setFromGeometry(geometryMaterial);
        // Runs setSection on the default unit box so that every plane field is filled before the
        // first render.
        setSection(section);
    }

    public void setSection(OBB newSection) {
        // Stores a copy, so later changes to newSection do not move the plane; the rest of the
        // method reads newSection directly.
        section = new OBB(newSection);

        Transform2 translation = new Transform2();
        Transform2 rotation = new Transform2();
        // Each case puts the plane on the box face at centre minus the semi-extent, points the
        // normal along the negative axis, and puts the projection origin ten semi-extents past the
        // centre on the positive side.
        switch (axis) {
            case X:
                translation.m03 = newSection.center.x + newSection.semiExtX * 10;
                translation.m13 = newSection.center.y;
                translation.m23 = newSection.center.z;
                planeSize =  (float) (Math.max(newSection.semiExtY, newSection.semiExtZ) * sizeFactor);
                normal.set(-1, 0, 0); // set normal so point multiplication results in -1 * position on axis
                scale.set(-1, 1, 1);
                rotation.rotateY(Math.PI);
                setRotation(
                         0.0f,  0.0f,  -1.0f,
                         0.0f,  1.0f,  0.0f,
                        -1.0f,  0.0f,  0.0f
                );
                setTranslation(newSection.center.x - newSection.semiExtX, newSection.center.y, newSection.center.z);
                break;
            case Y:
                translation.m03 = newSection.center.x;
                translation.m13 = newSection.center.y + newSection.semiExtY * 10.0;
                translation.m23 = newSection.center.z;
                planeSize =  (float) (Math.max(newSection.semiExtX, newSection.semiExtZ) * sizeFactor);
                normal.set(0, -1, 0);
                scale.set(1, -1, 1);
                rotation.rotateY(Math.PI);
                setRotation(
                        1.0f,  0.0f,  0.0f,
                        0.0f,  0.0f,  -1.0f,
                        0.0f,  1.0f,  0.0f
                );
                setTranslation(newSection.center.x, newSection.center.y - newSection.semiExtY, newSection.center.z);
                break;
            case Z:
                translation.m03 = newSection.center.x;
                translation.m13 = newSection.center.y;
                translation.m23 = newSection.center.z + newSection.semiExtZ * 10.0;
                planeSize =  (float) (Math.max(newSection.semiExtX, newSection.semiExtY) * sizeFactor);
                normal.set(0, 0, -1);
                scale.set(1, 1, -1);
                rotation.rotateZ(Math.PI);
                setRotation(
                        1.0f,  0.0f,  0.0f,
                        0.0f,  1.0f,  0.0f,
                        0.0f,  0.0f,  1.0f
                );
                setTranslation(newSection.center.x, newSection.center.y , newSection.center.z - newSection.semiExtZ);
                break;
        }
        Transform2 combined = new Transform2();
        combined.multiply(translation, rotation);
        // Only the translation column of combined reaches origin.
        setOrigin(combined);

        com.belmeza.geometry2.Vector3 position = new com.belmeza.geometry2.Vector3(modelMatrix.values[12], modelMatrix.values[13], modelMatrix.values[14]);
        // d = -(p . n). Example: a Y section with centre y 2 and semiExtY 1 gives position y 1 and
        // normal (0,-1,0), so d = 1 and the clip test -y + 1 >= 0 keeps y <= 1.
        double planeOffset = -(position.x * normal.x + position.y * normal.y + position.z * normal.z);
        planeEquation[0] = normal.x;
        planeEquation[1] = normal.y;
        planeEquation[2] = normal.z;
        planeEquation[3] = planeOffset;
        buildReflectionMatrix(planeMatrix,origin, position, normal);
    }

    private void setOrigin(Transform2 t) {
        origin[0] = (float) t.m03;
        origin[1] = (float) t.m13;
        origin[2] = (float) t.m23;
        origin[3] = 1.0f;
    }

    @Override
    public void render(GL gl, RenderContext context) {

        gl.glEnable(GL.GL_DEPTH_TEST);
        gl.glCullFace(GL.GL_BACK);

        gl.glEnable(GL.GL_LIGHTING);
        // Lighting and the camera are set up once here and reused by every sortGroup pass below.
        context.getCamera().render(gl);
        context.getLights().applyDefault(gl);

        // First pass
        passGroups.sortGroup.render(gl, context);

        if (showCap || showClipPlane) {

            // The stencil is cleared to 0 only when a plane-dependent pass follows, because the
            // cap and outline tests compare against 0 or 1.
            gl.glClearStencil(0);
            gl.glClear(GL.GL_STENCIL_BUFFER_BIT);

            // Depth testing and colour writes are off, so the full plane area gets stencil 1 even
            // where scene geometry lies in front of it.
            if (showOutline) {
                // Write stencil only
                gl.glDisable(GL.GL_DEPTH_TEST);
                gl.glColorMask(false, false, false, false);
                gl.glEnable(GL.GL_STENCIL_TEST);

                gl.glStencilOp(GL.GL_REPLACE, GL.GL_REPLACE, GL.GL_REPLACE); // write 1 wherever the plane is drawn
                gl.glStencilFunc(GL.GL_ALWAYS, 1, 0xffffffff);

                // Draw section plane into the stencil buffer
                drawSection(gl);

                gl.glColorMask(true, true, true, true);
                gl.glEnable(GL.GL_DEPTH_TEST);
            }

            if (showClipPlane) {
                if (showOutline) {
                    gl.glStencilFunc(GL.GL_EQUAL, 1, 0xffffffff); // only pass where the plane was drawn
                    gl.glStencilOp(GL.GL_KEEP, GL.GL_KEEP, GL.GL_KEEP);    // never change the stencil value
                }
                // GL turns the equation into eye space with the modelview current at this call, so
                // the call has to come after the camera is applied.
                gl.glClipPlane(GL.GL_CLIP_PLANE0, planeEquation, 0);
                gl.glEnable(GL.GL_CLIP_PLANE0);

                gl.glPushMatrix();
                // Translate, scale, translate mirrors each point about the plane position along
                // the axis: x' = 2p - x. With the plane at y 1, a point at y 3 lands at y -1 and
                // survives the y <= 1 clip, while mirrored points from below the plane are clipped
                // away.
                gl.glTranslatef(modelMatrix.values[12], modelMatrix.values[13], modelMatrix.values[14]);
                gl.glScalef(scale.x, scale.y, scale.z);
                gl.glTranslatef(-modelMatrix.values[12], -modelMatrix.values[13], -modelMatrix.values[14]);

                gl.glEnable(GL.GL_NORMALIZE);
                gl.glCullFace(GL.GL_FRONT); // the mirrored geometry has reversed winding
                passGroups.sortGroup.render(gl, context);
                gl.glCullFace(GL.GL_BACK);

                gl.glDisable(GL.GL_NORMALIZE);
                gl.glPopMatrix();
                gl.glDisable(GL.GL_CLIP_PLANE0);
            }

            // INCR on depth pass raises a pixel's stencil after its first cap fragment, so the
            // EQUAL test rejects every later fragment there. Overlapping geometry therefore blends
            // the 0.7 black only once per pixel, within the marked plane when outlined and
            // everywhere else otherwise.
            if (showCap) {
                gl.glDisable(GL.GL_LIGHTING);
                gl.glEnable(GL.GL_BLEND);

                if (showOutline) {
                    gl.glStencilFunc(GL.GL_EQUAL, 1, 0xffffffff);
                } else {
                    gl.glStencilFunc(GL.GL_EQUAL, 0, 0xffffffff);
                    gl.glEnable(GL.GL_STENCIL_TEST);
                }

                gl.glStencilOp(GL.GL_KEEP, GL.GL_KEEP, GL.GL_INCR);
                gl.glEnable(GL.GL_STENCIL_TEST);

                gl.glPushMatrix();
                gl.glMultMatrixf(planeMatrix,0);
                gl.glColor4f(0.0f, 0.0f, 0.0f, 0.7f);
                // capper is disabled only around this projected pass and is re-enabled before the
                // outline and the later groups draw.
                capper.setAllEnabled(false);
                passGroups.sortGroup.render(gl, context); // second pass
                capper.setAllEnabled(true);
                gl.glPopMatrix();
            }
        }

        // These resets run whichever branches ran above, so the later groups always start without
        // stencil testing and with depth testing on.
        gl.glDisable(GL.GL_STENCIL_TEST);
        gl.glEnable(GL.GL_DEPTH_TEST);
        gl.glDisable(GL.GL_LIGHTING);

        if (showOutline) {
            gl.glEnable(GL.GL_BLEND);
            gl.glPushAttrib(GL.GL_POLYGON_BIT);
            // The negative offset pulls the translucent plane toward the viewer so that it wins
            // depth ties with coplanar faces; PushAttrib restores the previous offset settings.
            gl.glPolygonOffset(-2.0f, -1.0f);
            gl.glEnable(GL.GL_POLYGON_OFFSET_FILL);
            gl.glColor4f(1, 1, 1, 0.7f);
            drawSection(gl);
            gl.glDisable(GL.GL_POLYGON_OFFSET_FILL);
            gl.glPopAttrib();
        }

        gl.glDisable(GL.GL_BLEND);
        gl.glEnable(GL.GL_LIGHTING);

        // Pass three: the remaining groups
        passGroups.shapeGroup.render(gl, context);
        passGroups.lineGroup.render(gl, context);
    }

    /**
     * Places PlaneQuad with modelMatrix and scales it by planeSize only in its local x and y, so
     * the quad's own unit size is multiplied by planeSize.
     */
    private void drawSection(GL gl) {
        gl.glPushMatrix();
        gl.glMultMatrixf(modelMatrix.values,0);
        gl.glScaled(planeSize, planeSize, 1.0); // scale the plane to cover the section
        PlaneQuad.draw(gl);
        gl.glPopMatrix();
    }

    // Builds a matrix that projects geometry onto the plane through position with the given normal, as seen from origin
    void buildReflectionMatrix(float[] matrix, float[] origin, com.belmeza.geometry2.Vector3 position, com.belmeza.geometry2.Vector3 normal) {
        // Column-major layout: the upper 3x3 is offset*I + o n^T, the translation column is -o(n .
        // p), and the bottom row is (n, -n . o), so w' = n . (x - o). Example: n (0,-1,0), p.y 1,
        // o.y 12 gives originDot -12 and offset 11; a point at y 3 gives y' = 33 - 36 + 12 = 9 and
        // w' = 9, so it lands at y 1 on the plane.
        float originDot = (float) (normal.x * origin[0] + normal.y * origin[1] + normal.z * origin[2]);
        float offset = (float) (position.x * normal.x + position.y * normal.y + position.z * normal.z - originDot);

        matrix[0] = (float) (offset + origin[0] * normal.x);
        matrix[4] = (float) (origin[0] * normal.y);
        matrix[8] = (float) (origin[0] * normal.z);
        matrix[12] = -origin[0] * offset - origin[0] * originDot;

        matrix[1] = (float) (origin[1] * normal.x);
        matrix[5] = (float) (offset + origin[1] * normal.y);
        matrix[9] = (float) (origin[1] * normal.z);
        matrix[13] = -origin[1] * offset - origin[1] * originDot;

        matrix[2] = (float) (origin[2] * normal.x);
        matrix[6] = (float) (origin[2] * normal.y);
        matrix[10] = (float) (offset + origin[2] * normal.z);
        matrix[14] = -origin[2] * offset - origin[2] * originDot;

        matrix[3] = (float) normal.x;
        matrix[7] = (float) normal.y;
        matrix[11] = (float) normal.z;
        matrix[15] = -originDot;
    }

    /**
     * Each argument triple fills one column-major column, so it is the image of a local axis; for
     * X the local z axis maps to (-1,0,0). Slots 3, 7, 11 and 15 are left untouched.
     */
    private void setRotation(
            float m00, float m01, float m02,
            float m10, float m11, float m12,
            float m20, float m21, float m22

    ) {
        modelMatrix.values[0] = m00;
        modelMatrix.values[1] = m01;
        modelMatrix.values[2] = m02;

        modelMatrix.values[4] = m10;
        modelMatrix.values[5] = m11;
        modelMatrix.values[6] = m12;

        modelMatrix.values[8] = m20;
        modelMatrix.values[9] = m21;
        modelMatrix.values[10] = m22;
    }

    private void setTranslation(double x, double y, double z) {
        modelMatrix.values[12] = (float) x;
        modelMatrix.values[13] = (float) y;
        modelMatrix.values[14] = (float) z;
    }
}

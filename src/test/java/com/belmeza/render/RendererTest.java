/*
 * Builds the 3D view on a 400 x 300 canvas inside an AWT Frame, whose GL is a subclass that counts
 * triangles, display-list calls, buffer uploads and the raster position. A RenderContext listens
 * on the canvas and a Renderer draws through it; setUp adds a 20 x 40 x 60 box at x = 100, frames
 * it and renders one frame. Each surface.refresh() renders a further frame into the counting GL.
 * The tests read the counters, RenderStats, pick results and the camera matrices, projected by
 * project(), to check drawing, picking, framing and mouse control.
 */
package com.belmeza.render;

import com.belmeza.body.Body;
import com.belmeza.body.RenderMode;
import com.belmeza.camera.CameraBinder;
import com.belmeza.camera.PerspectiveCamera;
import com.belmeza.dynamics.Environment;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.geometry.Mesh;
import com.belmeza.geometry.model.Group2;
import com.belmeza.geometry.model.GroupedShape;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry.model.mesh.FaceIndex;
import com.belmeza.geometry.model.mesh.SceneNode;
import com.belmeza.geometry.model.mesh.SceneShape;
import com.belmeza.geometry.model.mesh.TexCoord;
import com.belmeza.geometry.model.mesh.Vertex;
import com.belmeza.geometry.parametric.WBox;
import com.belmeza.geometry.parametric.WParametricData;
import com.belmeza.geometry.texture.Texture2;
import com.belmeza.geometry.texture.TextureImage;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;
import com.belmeza.raytrace.HitResult;
import com.belmeza.render.overlay.TextLabel;
import com.belmeza.units.UnitFactory;
import com.belmeza.units.UnitSystem;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import javax.media.opengl.GL;
import javax.media.opengl.GLCanvas;
import javax.media.opengl.GLCapabilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The 3D view as bean.Simulation builds it, on the stand-in canvas, with a GL that counts what it is asked to draw.
 */
class RendererTest {
    /**
     * Counts the triangles of the draw calls (those drawn as lines, or without depth writes, apart) and the display
     * lists called, and remembers the last raster position.
     */
    static class CountingGL extends GL {
        /**
         * The counters build up over every frame drawn in a test; only triangles is ever set back
         * to zero, by the tests themselves.
         */
        int triangles, lineTriangles, blendedTriangles, bufferUploads, listCalls;
        /**
         * Both flags keep the last state set, so every draw until the next glPolygonMode or
         * glDepthMask call is counted in that state.
         */
        boolean lines, blended;
        /**
         * Stays at -1 until something sets a raster position.
         */
        float rasterX = -1, rasterY = -1;

        /**
         * A triangle can land in both the line and the blended counts if both states are on.
         */
        void count(int n) {
            triangles += n;
            if (lines)
                lineTriangles += n;
            if (blended)
                blendedTriangles += n;
        }

        @Override
        public void glDrawArrays(int mode, int first, int count) {
            // GL_TRIANGLES uses three vertices per triangle (36 give 12); any other mode is
            // counted as a strip or fan, where n vertices give n - 2 triangles (4 give 2).
            count(mode == GL_TRIANGLES ? count / 3 : count - 2);
        }

        @Override
        public void glMultiDrawArrays(int mode, int[] first, int firstOffset, int[] count, int countOffset, int primcount) {
            // Each primitive of the batch is counted as its own strip or fan.
            for (int i = 0; i < primcount; i++)
                count(count[countOffset + i] - 2);
        }

        @Override
        public void glBufferDataARB(int target, int size, java.nio.Buffer data, int usage) {
            // Only the number of uploads is kept; the data is ignored.
            bufferUploads++;
        }

        @Override
        public void glCallList(int list) {
            // The list is not executed, so triangles compiled into a display list never reach the
            // triangle counts.
            listCalls++;
        }

        @Override
        public void glPolygonMode(int face, int mode) {
            // Any mode other than GL_LINE, such as fill, turns line counting off.
            lines = mode == GL_LINE;
        }

        @Override
        public void glDepthMask(boolean flag) {
            // With depth writes turned off, draws are counted as blended.
            blended = !flag;
        }

        @Override
        public void glRasterPos2f(float x, float y) {
            rasterX = x;
            rasterY = y;
        }
    }

    /**
     * JUnit creates a new test instance for each test, so every test starts with zeroed counters.
     */
    final CountingGL gl = new CountingGL();
    Frame frame;
    GLCanvas canvas;
    RenderContext surface;
    Renderer renderer;
    Environment scene;
    Body body;

    @BeforeEach
    void setUp() {
        RenderSettings settings = new RenderSettings();
        settings.setTransparencyMode(TransparencyMode.FAST);
        // Overriding getGL sends everything the view draws on this canvas into the counting GL.
        canvas = new GLCanvas(new GLCapabilities()) {
            @Override
            public GL getGL() {
                return gl;
            }
        };
        // as CanvasFactory.create(settings, false, true), with the counting GL
        surface = new RenderContext(settings, canvas, canvas);
        // Without this registration, display calls on the canvas would never reach the render
        // context.
        canvas.addGLEventListener(surface);
        renderer = new Renderer(settings, surface);
        // pack() gives the canvas its 400 x 300 preferred size; project() and the pick point (200,
        // 150), the centre, depend on that size.
        canvas.setPreferredSize(new Dimension(400, 300));
        frame = new Frame();
        frame.add(canvas);
        frame.pack();

        // a 20 x 40 x 60 box at x = 100, as Simulation.createBox adds it
        scene = new Environment(UnitFactory.forSystem(UnitSystem.MMKS));
        WorldObject wo = new WorldObject("box");
        // WBox takes half sides, so 10, 20, 30 give a 20 x 40 x 60 box.
        wo.setGeometry(new Body(new WParametricData(new WBox(10, 20, 30), new Material2())));
        Transform2 t = new Transform2();
        t.setTranslation(100, 0, 0);
        wo.setTransform(t, true);
        scene.addObject(wo);
        // World transforms are brought up to date before the bounds that fitToBounds uses are
        // computed.
        scene.updateTransforms();
        body = wo.getGeometry();
        renderer.setScene(scene);
        renderer.fitToBounds(scene.computeBounds());
        // Each test therefore starts with one frame already counted.
        surface.refresh();
    }

    @AfterEach
    void tearDown() {
        frame.dispose();
    }

    @Test
    void bodiesAreDrawnEveryFrame() {
        assertTrue(gl.triangles > 0);
        int perFrame = gl.triangles;
        surface.refresh();
        // A second frame draws the same triangles again, so the counts double.
        assertEquals(2 * perFrame, gl.triangles);
    }

    @Test
    void theMaterialListIsCalledEveryFrameFromTheFirst() {
        // The material list is called once in the first frame and once more in every later one.
        assertEquals(1, gl.listCalls);
        surface.refresh();
        assertEquals(2, gl.listCalls);
    }

    @Test
    void aBodyReplacedTwiceIsDrawnAsTheLastOne() {
        WorldObject wo = body.getLink();
        for (int i = 0; i < 2; i++) {
            wo.setGeometry(new Body(new WParametricData(new WBox(10, 20, 30), new Material2())));
            renderer.refresh();
            surface.refresh();
        }
        // After two replacements, the centre pick must return the newest Body, not either of the
        // ones it replaced.
        assertSame(wo.getGeometry(), renderer.pick(new Point(200, 150)).scene);
    }

    @Test
    void triangleStatisticsCountTheDrawnTriangles() {
        RenderStats stats = new RenderStats();
        renderer.collectStats(stats);
        // Six faces of two triangles give 12, matching what the single frame drew.
        assertEquals(12, stats.triangleCount);
        assertEquals(gl.triangles, stats.triangleCount);
        // After the body is hidden and the view refreshed, the stats must fall to zero; reset
        // clears the earlier 12 first.
        body.setVisible(false);
        renderer.refresh();
        surface.refresh();
        stats.reset();
        renderer.collectStats(stats);
        assertEquals(0, stats.triangleCount);
    }

    /** Window position of a world point, through the GL matrices of the camera (column major). */
    static double[] project(PerspectiveCamera camera, double x, double y, double z) {
        // p is the homogeneous world point, e its eye coordinates and c its clip coordinates.
        double[] p = {x, y, z, 1}, e = new double[4], c = new double[4];
        for (int r = 0; r < 4; r++)
            for (int k = 0; k < 4; k++)
                e[r] += camera.viewMatrix[k * 4 + r] * p[k];
        for (int r = 0; r < 4; r++)
            for (int k = 0; k < 4; k++)
                c[r] += camera.projectionMatrix[k * 4 + r] * e[k];
        // Clip coordinates are divided by w and mapped to the 400 x 300 window, with y flipped
        // because window rows grow downward; c[3] is returned so callers can check the point is in
        // front (w > 0). For example, x/w = 0 maps to 200.
        return new double[]{200 * (1 + c[0] / c[3]), 150 * (1 - c[1] / c[3]), c[3]};
    }

    @Test
    void renderModeAndAppearanceChangeHowTheBodyIsDrawn() {
        body.setRenderMode(RenderMode.WIREFRAME);
        renderer.refresh();
        surface.refresh();
        // All 12 triangles of this frame are drawn in line mode.
        assertEquals(12, gl.lineTriangles);
        Material2 glass = new Material2();
        glass.transparency = 0.5f;
        body.setRenderMode(RenderMode.DEFAULT);
        // A material with transparency 0.5 is attached, so the next frame is drawn without depth
        // writes.
        body.attachTo(glass, 1);
        renderer.refresh();
        surface.refresh();
        assertEquals(12, gl.blendedTriangles);
        body.detach();
        renderer.refresh();
        surface.refresh();
        assertEquals(12, gl.blendedTriangles);
        // Once detached, the body adds no blended triangles. The total is four frames of 12
        // (setUp, wireframe, glass, detached) = 48.
        assertEquals(48, gl.triangles);
    }

    /** A material with an 8x8 texture read from a PNG file. */
    static Material2 textured() throws Exception {
        File png = File.createTempFile("texture", ".png");
        png.deleteOnExit();
        // TYPE_INT_RGB has no alpha, so the loaded texture uses three bytes per pixel.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        Material2 textured = new Material2();
        textured.texture = new Texture2(TextureImage.load(png), true, true);
        return textured;
    }

    @Test
    void texturesDrawOnlyWhereTheFacesHaveTextureCoordinates() throws Exception {
        Material2 textured = textured();
        // One four-sided face with a single plane facing +z and a texture coordinate per corner,
        // which draws as 2 triangles.
        Mesh quad = new Mesh(new int[]{4}, new float[]{0, 0, 1, 0}, new float[]{0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0}, null,
                new float[]{0, 0, 1, 0, 1, 1, 0, 1});
        WorldObject box = new WorldObject("textured box"), plate = new WorldObject("plate");
        box.setGeometry(new Body(new WParametricData(new WBox(5, 5, 5), textured)));
        plate.setGeometry(new Body(new GroupedShape(new Group2(quad, textured))));
        scene.addObject(box);
        scene.addObject(plate);
        renderer.refresh();
        // Earlier frames are discarded so that only the next frame is counted.
        gl.triangles = 0;
        surface.refresh();
        RenderStats stats = new RenderStats();
        renderer.collectStats(stats);
        // The original box's 12, the textured box's 12 and the plate's 2.
        assertEquals(12 + 12 + 2, gl.triangles);
        assertEquals(1, stats.textureCount);
        // Both bodies share one material, so one texture of 8 x 8 pixels x 3 bytes = 192 bytes is
        // counted.
        assertEquals(8 * 8 * 3, stats.textureMemory);
    }

    /** A unit quad with a texture coordinate for each corner and one normal for all. */
    static com.belmeza.geometry.model.mesh.Mesh quad(Material2 material) {
        Vertex[] points = new Vertex[4];
        TexCoord[] uv = new TexCoord[4];
        FaceIndex[] corners = new FaceIndex[4];
        for (int i = 0; i < 4; i++) {
            points[i] = new Vertex();
            // Corners 0..3 come out as (0,0), (1,0), (1,1), (0,1); i / 2 is integer division.
            points[i].x = i == 1 || i == 2 ? 1 : 0;
            points[i].y = i / 2;
            uv[i] = new TexCoord(points[i].x, points[i].y);
            // The normals array holds one entry, so the third index must be 0, the only valid
            // value, while the first two pick the corner's own point and coordinate.
            corners[i] = new FaceIndex(i, i, 0);
        }
        Vertex normal = new Vertex();
        normal.z = 1;
        com.belmeza.geometry.model.mesh.Mesh mesh = new com.belmeza.geometry.model.mesh.Mesh(points,
                new Vertex[]{normal}, uv, new FaceIndex[][]{corners}, material);
        // The bounds are filled with the quad's extent, from (0,0,0) to (1,1,0).
        mesh.bounds.addPoint(0, 0, 0);
        mesh.bounds.addPoint(1, 1, 0);
        return mesh;
    }

    @Test
    void indexedMeshesDrawWithOrWithoutTheirTexture() throws Exception {
        Material2 textured = textured();
        com.belmeza.geometry.model.mesh.Mesh projected = quad(textured);
        // This quad keeps a textured material but has no texture coordinates.
        projected.texCoords = null;
        SceneNode root = new SceneNode();
        root.meshes = Arrays.asList(quad(textured), quad(new Material2()), projected);
        WorldObject quads = new WorldObject("quads");
        quads.setGeometry(new Body(new SceneShape(root)));
        scene.addObject(quads);
        renderer.refresh();
        gl.triangles = 0;
        surface.refresh();
        // The box's 12 plus 2 for each quad: textured, untextured, and textured material without
        // coordinates.
        assertEquals(12 + 2 + 2 + 2, gl.triangles);
    }

    @Test
    void bufferModeVboUploadsTheVerticesOnce() {
        RenderSettings settings = new RenderSettings();
        settings.setBufferMode(BufferMode.VBO);
        // A second context is added as another listener on the same canvas, so each display draws
        // once for each of the two contexts.
        RenderContext vboSurface = new RenderContext(settings, canvas, canvas);
        canvas.addGLEventListener(vboSurface);
        new Renderer(settings, vboSurface).setScene(scene);
        gl.triangles = 0;
        canvas.display();
        canvas.display();
        // Two displays x two listeners x 12 triangles = 48, while the vertices of the VBO context
        // are uploaded only once across both frames.
        assertEquals(4 * 12, gl.triangles);
        assertEquals(1, gl.bufferUploads);
    }

    @Test
    void pickFollowsAMovedBody() {
        Transform2 t = new Transform2();
        t.setTranslation(120, 0, 0);
        body.getLink().setTransform(t, true);
        scene.updateTransforms();
        renderer.refresh();
        surface.refresh();
        // Moved to x = 120, the box spans x 110..130, while the camera still looks at x = 100, so
        // the centre pixel misses.
        assertNull(renderer.pick(new Point(200, 150)));
        double[] moved = project((PerspectiveCamera) surface.getCamera(), 120, 0, 0);
        // The cast truncates the projected position to a whole pixel inside the moved box.
        HitResult hit = renderer.pick(new Point((int) moved[0], (int) moved[1]));
        assertNotNull(hit);
        assertSame(body, hit.scene);
    }

    @Test
    void fitFramesTheSceneBounds() {
        PerspectiveCamera camera = (PerspectiveCamera) surface.getCamera();
        double[] center = project(camera, 100, 0, 0);
        // The bounds centre must land within one pixel of the window centre.
        assertEquals(200, center[0], 1);
        assertEquals(150, center[1], 1);
        for (int i = 0; i < 8; i++) {
            // Bits 0, 1 and 2 of i choose the sign of the x, y and z half sides, covering all 8
            // corners; each must be in front of the camera and inside 400 x 300.
            double[] s = project(camera, 100 + ((i & 1) == 0 ? -10 : 10), (i & 2) == 0 ? -20 : 20, (i & 4) == 0 ? -30 : 30);
            assertTrue(s[2] > 0 && s[0] > 0 && s[0] < 400 && s[1] > 0 && s[1] < 300, "corner " + i);
        }
    }

    @Test
    void lookAtWithATiltedUpKeepsTheViewSquare() {
        PerspectiveCamera camera = (PerspectiveCamera) surface.getCamera();
        // The up vector (0,2,2) is neither unit length nor at right angles to the view direction
        // (0,0,-1); once its part along the view is removed, (0,2,0) is left, so world y must
        // appear as screen up.
        camera.lookAt(new Vector3(100, 0, 200), new Vector3(100, 0, 0), new Vector3(0, 2, 2));
        surface.refresh();
        // (100,0,50) lies on the line of sight and so projects to the centre; the other two points
        // are 10 units right of and above the target.
        double[] center = project(camera, 100, 0, 50), right = project(camera, 110, 0, 0), above = project(camera, 100, 10, 0);
        assertEquals(200, center[0], 1e-3);
        assertEquals(150, center[1], 1e-3);
        // At distance 200, the 150 pixels of half height cover 200·tan(fov/2) units, so 10 units
        // take 10·150 / (200·tan(fov/2)) pixels; equal offsets in x and y show the view is not
        // stretched.
        double tenUnits = 10 * 150 / Math.tan(Math.toRadians(camera.getFov() / 2)) / 200;
        assertEquals(tenUnits, right[0] - 200, 1e-2);
        assertEquals(tenUnits, 150 - above[1], 1e-2);
    }

    @Test
    void pickReturnsTheBodyUnderThePoint() {
        HitResult hit = renderer.pick(new Point(200, 150));
        assertNotNull(hit);
        assertSame(body, hit.scene);
        // The window corner (5,5) falls outside the box.
        assertNull(renderer.pick(new Point(5, 5)));
    }

    @Test
    void pickReturnsTheNearestOfNestedBodies() {
        // two small boxes inside the box, behind its front face
        for (int z = 10; z <= 20; z += 10) {
            WorldObject small = new WorldObject("small " + z);
            small.setGeometry(new Body(new WParametricData(new WBox(1, 1, 1), new Material2())));
            Transform2 t = new Transform2();
            t.setTranslation(100, 0, z);
            small.setTransform(t, true);
            scene.addObject(small);
        }
        scene.updateTransforms();
        renderer.refresh();
        surface.refresh();
        // Both small boxes lie inside the large one, so its front face is hit first and the large
        // body is returned.
        assertSame(body, renderer.pick(new Point(200, 150)).scene);
    }

    @Test
    void mouseDragOrbitsAndWheelZooms() throws InterruptedException {
        // The binder is created for its effect on the renderer's mouse handling and is not kept.
        new CameraBinder(renderer);
        PerspectiveCamera camera = (PerspectiveCamera) surface.getCamera();
        float distance = camera.getDistance();
        float eyeX = camera.getEye().x;
        // The animator keeps rendering while the drag is held; the 300 ms sleep gives it time to
        // run.
        surface.getAnimator().start();
        // The left button is pressed at the centre and dragged 60 pixels to the right.
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, 200, 150, 1, false, MouseEvent.BUTTON1));
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, 260, 150, 1, false, MouseEvent.BUTTON1));
        Thread.sleep(300);
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, 260, 150, 1, false, MouseEvent.BUTTON1));
        // The orbit moves the eye sideways while keeping its distance to the target.
        assertNotEquals(eyeX, camera.getEye().x, 1e-3);
        assertEquals(distance, camera.getDistance(), 1e-3);
        // One unit of scrolling moves the camera farther away.
        canvas.dispatchEvent(new MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, 0, 0, 200, 150, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
        assertTrue(camera.getDistance() > distance);
    }

    @Test
    void overlayLabelsDraw() {
        TextLabel label = new TextLabel("Workspaces");
        label.setOffset(10, 20);
        renderer.getGizmoPass().add(label);
        surface.refresh();
        // The raster position comes out at (12, 33), 2 and 13 beyond the offset (10, 20).
        assertEquals(12, gl.rasterX, 1e-3);
        assertEquals(33, gl.rasterY, 1e-3);
        // (15, 25) lies inside the label's area, so the gizmo pass reports the label there.
        assertSame(label, renderer.getGizmoPass().itemAt(15, 25));
    }
}

/*
 * Draws one piece each frame as a sorted pass at priority 150, using the appearance captured at
 * construction and the piece's current link transform. Construction registers the pass in the
 * viewer's sort group; release clears the piece at once and removes the pass later on the GL
 * thread.
 */
package com.belmeza.nativebridge;

import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry2.Transform2;
import com.belmeza.matrix.MatrixHolder;
import com.belmeza.render.PriorityRenderPass;
import com.belmeza.render.RenderContext;
import com.belmeza.render.Renderer;
import com.belmeza.scene.material.MaterialProperties;

import javax.media.opengl.GL;

/**
 * Draws a piece in the viewer until it is released.
 */
class Releaser extends PriorityRenderPass
{
   private final MaterialProperties state = new MaterialProperties();
   private final MatrixHolder transform = new MatrixHolder();
   private final Transform2 world = new Transform2();
   private final Object lock;
   private Piece piece;
   private Renderer viewer;
   
   Releaser(final Object lock, final Renderer viewer, final Piece piece, final Material2 appearance)
   {
      super(150);
      this.lock = lock;
      this.viewer = viewer;
      this.piece = piece;
      state.setFromGeometry(appearance);
      viewer.getQueues().sortGroup.add(this);
   }
   
   Renderer getViewer()
   {
      return viewer;
   }
   
   synchronized void release()
   {
      // Clearing piece first makes any render that runs before the removal task return without
      // drawing.
      piece = null;
      if (viewer != null) {
         final Renderer v = viewer;
         // viewer is nulled so a second release queues nothing; getViewer then returns null.
         viewer = null;
         // removal from the render queue happens on the GL thread
         v.getSurface().enqueue(gl -> v.getQueues().sortGroup.remove(this));
      }
   }
   
   @Override
   public void render(final GL gl, final RenderContext context)
   {
      synchronized (lock) {
         if (piece == null) {
            return;
         }
         if (piece.isDirty()) {
            // Faces are rebuilt only when the piece reports them dirty.
            piece.updateFaces();
         }
         // The transform is read every frame, so a moving link is followed without registering
         // again.
         piece.getSource().getLink().readTransform(world);
         transform.copyFrom(world);
         state.apply(gl, GL.GL_FRONT);
         // Push and pop keep the piece's transform from reaching passes drawn after it.
         gl.glPushMatrix();
         gl.glMultMatrixf(transform.values, 0);
         piece.render(gl, context);
         gl.glPopMatrix();
      }
   }
}

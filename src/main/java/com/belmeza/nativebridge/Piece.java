/*
 * Java owner of one native piece tied to a Body. Construction creates the native piece from a
 * parametric solid or a triangle shaper. It attaches a PieceListener that pushes the Body's world
 * transform into the piece, and replaces the Body's shape with a BoundsProvider. The dirty flag
 * starts true, is set by markDirty and by splits, and is cleared only by updateFaces. Release
 * detaches the listener, releases any Releaser, and frees the handle either now or through the
 * viewer's GL task queue.
 */
package com.belmeza.nativebridge;

import com.belmeza.body.Body;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.geometry.BoundingBox;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry.model.RgbColor;
import com.belmeza.render.RenderContext;
import com.belmeza.render.Renderer;
import com.belmeza.geometry2.Vector3;
import com.belmeza.csg.ParametricHandle;
import com.belmeza.csg.TriangleShaper;
import com.belmeza.csg.WorkSpace;

import javax.media.opengl.GL;

public final class Piece extends TransformableHandle
{
   private final Body source;
   private final Material2 appearance;
   private boolean dirty = true;
   private Releaser releaser;
   private PieceListener listener;
   private WorkSpace workSpace;
    
   Piece(final Body source, final ParametricHandle parametric, final float scale, final Material2 appearance)
   {
      this(WVxLibrary.newPiece(parametric.handle, scale), source, appearance);
   }
   
   Piece(final Body source, final TriangleShaper shaper, final float scale, final Material2 appearance)
   {
      this(WVxLibrary.newPieceTriShaper(shaper.handle, scale), source, appearance);
   }
   
   Piece(final long handle, final Body source, final Material2 appearance)
   {
      // super must run first because the PieceListener built below immediately calls setTransform
      // on this handle.
      super(handle);
       
      this.source = source;
      this.appearance = appearance;
      final WorldObject obj = source.getLink();
      listener = new PieceListener(obj, this);
      obj.addListener(listener);
      setToolColorsEnabled(false);
                      
      // From here on, the Body's bounds are read from the native piece on every getBounds call.
      source.setShape(new BoundsProvider(this));
       
   }

   public void refresh()
   {
      listener.onObjectChanged(source.getLink());
   }
   
   public void setActive(final boolean active)
   {
      WVxLibrary.Piece_setActive(handle, active);
   }
   
   public boolean isActive()
   {
      return WVxLibrary.Piece_isActive(handle);
   }
   
   public Body getSource()
   {
      return source;
   }
   
   public void markDirty()
   {
      dirty = true;
   }
   
   public boolean isDirty()
   {
      return dirty;
   }
   
   public boolean isDisposed()
   {
      return handle == 0L;
   }
   
   @Override
   protected void releaseNative(long handle)
   {
      // The viewer is read before clearReleaser, because clearReleaser nulls the releaser field.
      final Renderer viewer = releaser != null ? releaser.getViewer() : null;
      detachListener();
      clearReleaser();
      final long h = handle;
       
      // With a viewer the native piece is freed later on its GL queue
      if (viewer != null && h != 0L) {
         // The captured handle travels with the task, and the native piece is freed when the
         // surface runs it.
         viewer.getSurface().addTask(new DisposeTask(this, h));
      } else {
         WVxLibrary.disposePiece(handle);
      }
      
   }
   
   public void updateFaces()
   {
      // Passes false as the native force flag; afterward the piece counts as clean.
      WVxLibrary.Piece_updateFaces(handle, false);
      dirty = false;
   }
   
   public void render(final GL gl, final RenderContext state)
   {
      WVxLibrary.Piece_render(handle, state.getPassIndex());
   }
   
   public void setSkip(final int skip)
   {
      WVxLibrary.Piece_setSkip(handle, skip);
      // Faces are rebuilt at once, so changing the skip value also clears the dirty flag.
      updateFaces();
   }
   
   public void setReleaser(final Object source, final Renderer viewer)
   {
      releaser = new Releaser(source, viewer, this, appearance);
   }
   
   public void clearReleaser()
   {
      if (releaser != null) {
         releaser.release();
         releaser = null;
      }
   }
   
   public void detachListener()
   {
      if (listener != null && source.getLink() != null) {
         source.getLink().removeListener(listener);
         listener = null;
      }
   }
   
   public long getTriangleCount()
   {
      return WVxLibrary.Piece_getTriangleCount(handle);
   }
   
   public long getMemoryUsage()
   {
      return WVxLibrary.Piece_getMemoryUsage(handle);
   }
   
   public void setColor(final RgbColor color)
   {
      WVxLibrary.Piece_setColor(handle, color.components[0], color.components[1], color.components[2]);
   }
   
   public void setToolColorsEnabled(final boolean enabled)
   {
      WVxLibrary.Piece_setToolColorsEnabled(handle, enabled);
   }
   
   public Piece splitPlane(final double nx, final double ny, final double nz, final double d, final boolean normalDir, final String name)
   {
      // The native split writes two handles into this array; a false result means no split
      // happened, and null is returned.
      final long[] newPieces = new long[2];
      final boolean res = WVxLibrary.Piece_splitPlane(handle, normalDir, nx, ny, nz, d, newPieces);
      if (!res) {
         return null;
      }
      final WorldObject parentObj = getSource().getLink();
      final WorldObject newObj = parentObj.copy();
      newObj.setName(name);
      
      // The new piece takes the second handle, on a copy of the linked object that carries the
      // given name and a copied appearance.
      final Piece newPiece = new Piece(newPieces[1], newObj.getGeometry(), appearance.copy());
      // If the native side kept this piece's handle as the second part, this piece switches to the
      // first handle. The workspace then drops the old handle and registers the new one under this
      // object's name, and refresh sends the current transform to it.
      if (handle == newPieces[1]) {
         handle = newPieces[0];
         newPiece.handle = newPieces[1];
         if (workSpace != null) {
            WVxLibrary.WorkSpace_removePiece(workSpace.handle, newPiece.handle);
            WVxLibrary.WorkSpace_addPiece(workSpace.handle, getSource().getLink().getName(), handle);
         }
         refresh();
      }
                        
      // Both bodies get a fresh BoundsProvider so that their bounds follow the handles after any
      // swap.
      getSource().setShape(new BoundsProvider(this));
      newPiece.getSource().setShape(new BoundsProvider(newPiece));
       
      if (!newPiece.isDisposed()) {
         markDirty();
      }
      return newPiece;
   }
   
   public Piece splitPiece(final Vector3 point, final String name, final boolean normal)
   {
      final long[] newPieces = new long[2];
      // The split point is narrowed to float, and the new piece again wraps the second handle on a
      // renamed copy of the object.
      final boolean res = WVxLibrary.Piece_splitPiece(handle, (float) point.x, (float) point.y, (float) point.z, normal, newPieces);
      if (!res) {
         return null;
      }
      final WorldObject parentObj = getSource().getLink();
      final WorldObject newObj = parentObj.copy();
      newObj.setName(name);
      
      final Piece newPiece = new Piece(newPieces[1], newObj.getGeometry(), appearance.copy());
      if (!newPiece.isDisposed()) {
         markDirty();
      }
      return newPiece;
   }
   
   public BoundingBox getBoundingVolume()
   {
      final float[] arr = new float[6];
      // The native call fills a center in slots 0 to 2 and half extents in slots 3 to 5; a center
      // x of 1 with a half extent of 2 gives minX -1 and maxX 3.
      WVxLibrary.Piece_getBoudingVolume(handle, arr);
      final BoundingBox box = new BoundingBox();
      box.minX = arr[0] - arr[3];
      box.maxX = arr[0] + arr[3];
      box.minY = arr[1] - arr[4];
      box.maxY = arr[1] + arr[4];
      box.minZ = arr[2] - arr[5];
      box.maxZ = arr[2] + arr[5];
      return box;
   }
   
   /**
    * Only splitPlane uses the workspace, to re-register a swapped handle; a null workspace skips
    * that step.
    */
   public void setWorkSpace(final WorkSpace workSpace)
   {
      this.workSpace = workSpace;
   }
   
   public boolean isRegionEmpty(final Vector3 min, final Vector3 max)
   {
      return WVxLibrary.Piece_isEmpty(handle, (float) min.x, (float) min.y, (float) min.z, (float) max.x, (float) max.y, (float) max.z);
   }
}

/*
 * Represents a native solid piece tied to a Body. It is built from a parametric or triangle-shaper
 * handle, listens for changes to the body's linked world object, and exposes native face updates,
 * rendering, colouring and splitting. Splits return a new Piece for the second half, built on a
 * renamed copy of the linked object. A dirty flag records when faces need updateFaces, and
 * disposal is deferred to the GL surface while a PieceRenderer is attached.
 */
package com.belmeza.csg;

import com.belmeza.dynamics.WorldObject;
import com.belmeza.body.Body;
import com.belmeza.geometry.bounds.OBB;
import com.belmeza.geometry.model.Boundable;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry.model.RgbColor;
import com.belmeza.geometry.parametric.WParametricData;
import com.belmeza.geometry2.Vector3;
import com.belmeza.render.RenderContext;
import com.belmeza.render.Renderer;

import javax.media.opengl.GL;

public final class Piece extends TransformableHandle
{
    private final Body node;
    private ShapeListener listener;
    private boolean dirty = true;

    private PieceRenderer pieceRenderer;
    private WorkSpace workSpace;
    
    /**
     * The source handle is only read during construction, and callers such as PieceBuilder dispose
     * it afterwards.
     */
    Piece(Body node, ParametricHandle handle, float TESSELATION_MAX_LENGTH)
    {
        this(WVxLibrary.newPiece(handle.handle, TESSELATION_MAX_LENGTH), node);
    }

    Piece(Body node, TriangleShaper handle, float TESSELATION_MAX_LENGTH)
    {
        this(WVxLibrary.newPieceTriShaper(handle.handle, TESSELATION_MAX_LENGTH), node);
    }
    
    Piece(long handle, Body node)
    {
        super(handle);

        this.node = node;
        // The listener is registered on the body's link here and removed again by unlinkListener.
        this.listener = new ShapeListener(this.node.getLink(), this);
        this.node.getLink().addListener(this.listener);
        
        setToolColorsEnabled(false);
    }
    
    /**
     * Pushes the linked object's current state to the native piece, as needed after splitPlane
     * changes this object's handle.
     */
    public void rebind()
    {        
        this.listener.onObjectChanged(node.getLink());
    }
    
    public void setActive(boolean active)
    {
        WVxLibrary.Piece_setActive(handle, active);
    }

    public boolean isActive()
    {
        return WVxLibrary.Piece_isActive(handle);
    }

    public Body getNode()
    {
        return node;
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
        return (handle == 0);
    }
    
    public void updateFaces()
    {
        WVxLibrary.Piece_updateFaces(handle, false);
        dirty = false;
    }
    
    public void render(GL gl, RenderContext context)
    {
        WVxLibrary.Piece_render(handle, context.getPassIndex());
    }
    
    /**
     * Setting the skip value also refreshes the faces, which clears the dirty flag.
     */
    public void setSkip(int skip)
    {
        WVxLibrary.Piece_setSkip(handle, skip);
        updateFaces();
    }
    
    public void attach(Object source, Renderer renderer)
    {
        Material2 material;
        
        Boundable boundable = node.getShape();
        if (boundable instanceof WParametricData)
        {
            WParametricData data = (WParametricData)boundable;
            material = data.appearance;
        }
        else
            material = new Material2();

        OBB obb = OBB.fromBox(node.getBoundingBox());                
        this.pieceRenderer = new PieceRenderer(source, renderer, this, material, obb);
        // The body's own visibility is turned off once a PieceRenderer has been made for this
        // piece.
        this.node.setVisible(false);
    }
    
    public void detach()
    {
        if (this.pieceRenderer != null)
        {
            pieceRenderer.release();
            this.pieceRenderer = null;
        }
    }

    /**
     * The listener is set to null after removal, so repeated calls do nothing. With no link, the
     * listener stays registered on the Java side.
     */
    public void unlinkListener()
    {
        if (this.listener != null && node.getLink() != null)
        {
            node.getLink().removeListener(this.listener);
            this.listener = null;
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
    
    public void setColor(RgbColor color)
    {
        WVxLibrary.Piece_setColor(handle, color.components[0], color.components[1], color.components[2]);
    }
    
    public void setToolColorsEnabled(boolean enabled)
    {
        WVxLibrary.Piece_setToolColorsEnabled(handle, enabled);
    }
    
    public Piece splitPlane(double nx, double ny, double nz, double offset, boolean positive, String body)
    {
        long[] result = new long[2];
        // The native call fills result with two piece handles. On a false return no new Piece is
        // made and null is returned.
        if (!WVxLibrary.Piece_splitPlane(handle, positive, nx, ny, nz, offset, result))
            return null;
        
        WorldObject link = getNode().getLink().copy();
        link.setName(body);
        Piece negative = new Piece(result[1], link.getGeometry());
        // If the native side handed this piece's own handle back as the second half, this object
        // takes result[0] instead. The workspace entry for the old handle is then replaced by one
        // for the new handle under this link's name, and rebind refreshes the native piece.
        if (this.handle == result[1])
        {
            this.handle = result[0];
            negative.handle = result[1];
            if (workSpace != null)
            {
                WVxLibrary.WorkSpace_removePiece(workSpace.handle, negative.handle);
                WVxLibrary.WorkSpace_addPiece(workSpace.handle, getNode().getLink().getName(), this.handle);
            }
            
            rebind();
        }
        
        // A 0 handle for the second half means nothing was cut off, so the dirty flag is left as
        // it was.
        if (!negative.isDisposed())
            markDirty();
        
        return negative;
    }
    
    public Piece splitPiece(Vector3 location, String body, boolean positive)
    {
        long[] result = new long[2];
        if (!WVxLibrary.Piece_splitPiece(handle, (float)location.x, (float)location.y, (float)location.z, positive, result))
            return null;
        
        WorldObject link = getNode().getLink().copy();
        link.setName(body);
        Piece negative = new Piece(result[1], link.getGeometry());

        if (!negative.isDisposed())
            markDirty();
        
        return negative;
    }
    
    public void setWorkSpace(WorkSpace workSpace)
    {
        this.workSpace = workSpace;
    }
    
    public boolean isEmptyBetween(Vector3 a, Vector3 b)
    {        
        return WVxLibrary.Piece_isEmpty(handle, (float)a.x, (float)a.y, (float)a.z, (float)b.x, (float)b.y, (float)b.z);
    }
    
    @Override
    protected void releaseNative(long handle)
    {
        // While a renderer is attached, the native piece is disposed as a task on its GL surface
        Renderer renderer = (pieceRenderer != null) ? pieceRenderer.getRenderer() : null;
        // detach sets pieceRenderer to null, which is why the renderer was captured on the line
        // above.
        unlinkListener();
        detach();

        long trash = handle;
        if (renderer != null && trash != 0)
            renderer.getSurface().addTask(new PieceDisposer(this, trash));
        else
            WVxLibrary.disposePiece(handle);
    }
}

/*
 * Owns a native workspace and mirrors its pieces and tools in Java lists, so they can be removed,
 * counted and torn down. Pieces are built from bodies with the workspace tolerance unless another
 * one is given; tools are built only from bodies whose shape is parametric data. WorkSpaceManager
 * drives it: performWork runs the native work, updatePieces marks every piece dirty, and
 * collectStats, getCost and getWeight add up over the pieces and tools. dispose detaches every
 * member on the Java side before the workspace itself is disposed.
 */
package com.belmeza.csg;

import com.belmeza.body.Body;
import com.belmeza.geometry.model.Boundable;
import com.belmeza.geometry.parametric.WParametricData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WorkSpace extends NativeHandle {

    /**
     * Stored as a float; getTolerance widens it to double.
     */
    private final float tolerance;
    private List<Tool> tools = new ArrayList<>();
    private List<Piece> pieces = new ArrayList<>();

    public WorkSpace(float tolerance) {
        super(WVxLibrary.newWorkSpace(tolerance));
        this.tolerance = tolerance;
    }

    public double getTolerance() {
        return tolerance;
    }

    public Piece createPiece(Body node) {
        return createPiece(node, tolerance);
    }

    public Piece createPiece(Body node, float tolerance) {
        final Piece p = PieceBuilder.buildPiece(node, tolerance);
        addPiece(p);
        return p;
    }

    public void addPiece(Piece p) {
        // The piece is registered natively under its world object's name before the list and the
        // piece's back-reference are updated.
        WVxLibrary.WorkSpace_addPiece(handle, p.getNode().getLink().getName(), p.handle);
        pieces.add(p);
        p.setWorkSpace(this);
    }

    public boolean removePiece(Piece p) {
        // Only a piece found in the list is removed natively and unlinked, so removing an unknown
        // or already removed piece returns false and does nothing else.
        final boolean b = pieces.remove(p);
        if (b) {
            WVxLibrary.WorkSpace_removePiece(handle, p.handle);
            p.setWorkSpace(null);
        }
        return b;
    }

    public Tool addTool(Body node) {
        final Boundable bb = node.getShape();
        // Any other kind of shape returns null without logging.
        if (bb instanceof WParametricData) {
            final WParametricData wpd = (WParametricData) bb;
            final ParametricHandle geom = ParametricConverter.create(wpd.parametric,
                    node.getRelativeSize());
            if (geom == null) {
                System.err.println("WVxWorkSpace.addTool: error no parametric built");
                return null;
            }
            final Tool t = new Tool(node, geom, this.tolerance);
            // the tool keeps its own copy of the shape
            geom.dispose();
            // A zero handle is treated as a failed build.
            if (t.handle == 0) {
                System.err.println("WVxWorkSpace.addTool: error no tool built");
                return null;
            }

            // The tool takes its world object's name as its id and the appearance's ambient colour
            // as its colour.
            t.setId(node.getLink().getName());
            t.setColor(wpd.appearance.ambient);

            WVxLibrary.WorkSpace_addTool(handle, t.handle);
            tools.add(t);
            return t;
        }
        return null;
    }

    void updatePieces() {
        for (Piece p : pieces) {
            p.markDirty();
        }
    }

    public boolean removeTool(Tool t) {
        final boolean b = tools.remove(t);
        if (b) {
            WVxLibrary.WorkSpace_removeTool(handle, t.handle);
        }
        return b;
    }

    @Override
    protected void releaseNative(long handle) {
        WVxLibrary.disposeWorkSpace(handle);
    }

    @Override
    public void dispose() {
        // Listeners are detached and handles set to 0 for every tool and piece, and both lists are
        // cleared, before super.dispose runs.
        for (Iterator<Tool> e = tools.iterator(); e.hasNext();) {
            final Tool t = e.next();
            t.detachListener();
            t.handle = 0;
        }
        tools.clear();
        for (Iterator<Piece> e = pieces.iterator(); e.hasNext();) {
            Piece p = e.next();
            p.detach();
            p.unlinkListener();
            p.setWorkSpace(null);
            p.handle = 0;
        }
        pieces.clear();
        super.dispose();
    }

    void collectStats(final Stats stats) {
        // Adds to the given counters instead of resetting them, so one Stats can total several
        // workspaces.
        stats.pieceCount += pieces.size();
        for (Iterator<Piece> e = pieces.iterator(); e.hasNext();) {
            final Piece p = e.next();
            if (p.isActive()) {
                stats.activePieceCount++;
            }
        }
        stats.toolCount += tools.size();
        for (Iterator<Tool> e = tools.iterator(); e.hasNext();) {
            final Tool t = e.next();
            if (t.isActive()) {
                stats.activeToolCount++;
            }
        }
    }

    boolean performWork() {
        return WVxLibrary.WorkSpace_performWork(handle);
    }

    public long getCost() {
        // Cost is the sum of the triangle counts of all pieces, for example pieces of 120 and 80
        // triangles give 200; an empty workspace gives 0.
        long total = 0;
        final Iterator<Piece> e = pieces.iterator();
        while (e.hasNext()) {
            final Piece p = e.next();
            total += p.getTriangleCount();
        }
        return total;
    }

    public long getWeight() {
        // Weight is the sum of each piece's memory usage, and 0 when there are no pieces.
        long total = 0;
        final Iterator<Piece> e = pieces.iterator();
        while (e.hasNext()) {
            final Piece p = e.next();
            total += p.getMemoryUsage();
        }
        return total;
    }
}

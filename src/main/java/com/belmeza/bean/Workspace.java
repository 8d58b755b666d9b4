/*
 * Wraps a native CSG workspace and keeps a Java-side list of the pieces and tools created in it.
 * Creation and removal lock on the Simulation object, ask the native workspace to create or remove
 * the matching native object, keep objects and toolCount in step, and report the change to the
 * simulation's workspace dumper when one is set. destroy tears everything down and releases the
 * native workspace, leaving nativeWorkspace null.
 */
package com.belmeza.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A workspace holding pieces and tools, created with a given precision.
 */
public class Workspace {

    final Simulation simulation;

    com.belmeza.csg.WorkSpace nativeWorkspace;

    public static volatile int instanceCounter;
    /**
     * Workspaces constructed and not yet destroyed: incremented in the constructor, decremented at
     * the end of destroy.
     */
    static int liveCount;

    /**
     * Pieces and tools in creation order; the same list is handed out by getObjects.
     */
    private final List<TrackedObject> objects = new ArrayList<>();
    /**
     * Tools currently registered; removeTool uses it to decide when to start a DelayedGcThread.
     */
    private int toolCount = 0;

    private final double precision;

    int lastIndex = -1;

    Workspace(Simulation simulation, double precision) {
        this.simulation = simulation;
        this.precision = precision;
        // The native workspace takes a float, so precision is narrowed here while getPrecision
        // still returns the full double.
        this.nativeWorkspace = new com.belmeza.csg.WorkSpace((float)precision);

        liveCount++;
    }

    void destroy(com.belmeza.csg.WorkSpaceManager store) {
        for (TrackedObject obj : objects) {
            // Clearing the back-reference first means Tool.dispose sees no workspace and skips
            // workspace.removeTool, which would otherwise remove from this list while it is being
            // iterated.
            obj.workspace = null;

            if (obj instanceof Piece) {
                Piece p = (Piece) obj;
                // The wrapper is disposed only when the native workspace reports that it held the
                // piece.
                if (nativeWorkspace.removePiece(p.body)) {
                    p.dispose();
                }

                continue;
            }

            if (obj instanceof Tool) {
                Tool p = (Tool) obj;

                toolCount--;
                if (nativeWorkspace.removeTool(p.nativeTool)) {
                    p.dispose();
                }
            }
        }

        // Emptied only after the loop, since removing inside the for-each would throw
        // ConcurrentModificationException on the next step.
        objects.clear();

        // The native workspace leaves the manager before it is disposed, and the field is nulled,
        // so a later createPiece or createTool on this workspace throws NullPointerException.
        store.remove(nativeWorkspace);
        nativeWorkspace.dispose();
        nativeWorkspace = null;

        liveCount--;
    }

    /**
     * Create Piece in the workspace using the data from the given object helper.
     *
     * Returns NULL if the object cannot be used to create a piece.
     */
    public Piece createPiece(ObjectHelper obj) {
        if (obj == null) {
            if (Simulation.debugEnabled)
                System.out.println("Workspace.createPiece: null argument!");
            return null;
        }

        synchronized (simulation) {
            com.belmeza.body.Body data = com.belmeza.body.Body.bodyOf(obj.object);
            // bodyOf gave nothing for this object, so no native piece is attempted and null is
            // returned.
            if (data == null) {
                return null;
            }

            com.belmeza.geometry.model.Boundable src = data.getShape();

            Piece piece = null;
            com.belmeza.csg.Piece nativePiece = nativeWorkspace.createPiece(data);
            if (nativePiece != null) {

                piece = addPiece(nativePiece);
                piece.geometry = src;

                if (simulation.workspaceDumper != null) {
                    simulation.workspaceDumper.dumpCreatePiece(piece);
                }
            }

            return piece;
        }
    }

    Piece addPiece(com.belmeza.csg.Piece nativePiece) {
        // The native piece is set up for rendering on the GL thread
        simulation.viewer.getSurface().enqueue(gl -> {
            nativePiece.attach(simulation, simulation.viewer);
        });

        Piece piece = new Piece(this, nativePiece);
        objects.add(piece);
        return piece;
    }

    /**
     * Remove the Piece from the Workspace.
     */
    public void removePiece(Piece piece) {
        if (piece == null) {
            if (Simulation.debugEnabled)
                System.out.println("Workspace.removePiece: null argument!");
            return;
        }

        synchronized (simulation) {
            // remove returns false when the piece is not in this workspace, so a second call for
            // the same piece does nothing and writes no dump record.
            if (objects.remove(piece)) {

                if (simulation.workspaceDumper != null) {
                    simulation.workspaceDumper.dumpRemovePiece(piece);
                }

                piece.workspace = null;

                if (nativeWorkspace.removePiece(piece.body)) {
                }
            }
        }
    }

    /**
     * Create Tool in the workspace using the data from the given object helper.
     *
     * Returns NULL if the object cannot be used to create a tool.
     */
    public Tool createTool(ObjectHelper obj) {
        if (obj == null) {
            if (Simulation.debugEnabled)
                System.out.println("Workspace.createTool: null argument!");
            return null;
        }

        synchronized (simulation) {
            com.belmeza.body.Body data = com.belmeza.body.Body.bodyOf(obj.object);
            if (data == null) {
                return null;
            }

            com.belmeza.csg.Tool nativeTool = nativeWorkspace.addTool(data);
            if (nativeTool == null) {
                return null;
            }

            Tool tool = new Tool(this, nativeTool);
            objects.add(tool);

            if (simulation.workspaceDumper != null) {
                simulation.workspaceDumper.dumpCreateTool(tool);
            }

            toolCount++;
            return tool;
        }
    }

    /**
     * Remove the Tool from the Workspace.
     */
    public void removeTool(Tool tool) {
        if (tool == null) {
            if (Simulation.debugEnabled)
                System.out.println("Workspace.removeTool: null argument!");
            return;
        }

        synchronized (simulation) {
            if (objects.remove(tool)) {

                if (simulation.workspaceDumper != null) {
                    simulation.workspaceDumper.dumpRemoveTool(tool);
                }

                tool.workspace = null;
                toolCount--;

                if (nativeWorkspace.removeTool(tool.nativeTool)) {
                }
            }

            // Checked even when the tool was not in the list, so once no tools are left every call
            // starts a new DelayedGcThread with 500.
            if (toolCount <= 0) {
                new DelayedGcThread(500).start();
            }
        }
    }

    /**
     * Return the precision the workspace was created with.
     */
    public double getPrecision() {
        return precision;
    }

    /**
     * Returns the live list itself, so changes made by callers alter this workspace's bookkeeping.
     */
    List<TrackedObject> getObjects() {
        return objects;
    }
}

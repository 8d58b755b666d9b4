/*
 * Wraps a solid-geometry piece for a workspace and takes the simulation's monitor around most
 * accesses to it. Plane and point splits delegate to the wrapped piece, register any resulting
 * piece with the scene and both workspace lists, then report the split to the workspace dumper
 * when one is set. Collision structures are built by a space partitioner from the body and stored
 * against the body's world object. They are torn down together with any debug scene objects tagged
 * with this piece's marker. dispose removes the piece from its workspace, detaches it and releases
 * the body, leaving body null.
 */
package com.belmeza.bean;

import com.belmeza.bean.partition.SpacePartitioner;
import com.belmeza.collision.GeometryNode;
import com.belmeza.geometry.model.Boundable;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;
import com.belmeza.dynamics.Environment;
import com.belmeza.dynamics.WorldObject;

import java.util.ArrayList;

public class Piece extends TrackedObject<com.belmeza.csg.Piece> {
    
    public static volatile int instanceCounter;
    /**
     * Incremented by each constructor call and decremented by each detach call.
     */
    static int liveCount;
    
    com.belmeza.csg.Piece body;
    /**
     * Identity token set as user data on debug scene objects, and only when
     * Simulation.debugEnabled; disposeCollisionStructure finds them by reference comparison.
     */
    private final EmptyMarker marker = new EmptyMarker();
    /**
     * Written by the recorder as this piece's shape in a creation record; nothing in this class
     * assigns it.
     */
    Boundable geometry;
    
    Piece(Workspace workspace, com.belmeza.csg.Piece body) {
        super(workspace);
        this.body = body;
        liveCount++;
    }

    public void setSkip(int skip) {
        synchronized (simulation) {
            body.setSkip(skip);
        }
    }

    public boolean isActive() {
        synchronized (simulation) {
            return body.isActive();
        }
    }

    public void setActive(boolean activate) {
        synchronized (simulation) {
            body.setActive(activate);
        }
    }

    @Override
    WorldObject getBody() {
        return body.getNode().getLink();
    }

    /**
     * Splits this body by plane and generates a new body and returns it.
     *
     * @param nx x component of plane normal.
     * @param ny y component of plane normal.
     * @param nz z component of plane normal.
     * @param px x component of a point on the plane relative to the body local
     * coordinate system.
     * @param py y component of a point on the plane relative to the body local
     * coordinate system.
     * @param pz z component of a point on the plane relative to the body local
     * coordinate system.
     */
    public Piece splitPlane(String newAlias, double nx, double ny, double nz, double px, double py, double pz, boolean glueCaps) {
        // Plane in the form n·x + d = 0 through point p, so d = -(n·p); for example, normal
        // (0,0,1) through (0,0,5) gives d = -5.
        double d = -(nx * px + ny * py + nz * pz);
        synchronized (simulation) {
            com.belmeza.csg.Piece np = body.splitPlane(nx, ny, nz, d, glueCaps, newAlias);
            Piece nPiece = null;
            // A null or disposed result means no piece was cut off; nPiece stays null and the
            // dumper then records -1 as the new id.
            if (np != null && !np.isDisposed()) {
                // The world object goes into the scene, the piece into the native workspace, and
                // the wrapper returned by workspace.addPiece is what the caller receives.
                simulation.getScene().addObject(np.getNode().getLink());
                workspace.nativeWorkspace.addPiece(np);
                nPiece = workspace.addPiece(np);
            }
            // The split is dumped even when it produced no piece, and the dumper assigns nPiece
            // its id.
            if (simulation.workspaceDumper != null) {
                simulation.workspaceDumper.dumpSplitPlane(this, newAlias, nx, ny, nz, px, py, pz, glueCaps, nPiece);
            }
            return nPiece;
        }
    }

    public Piece splitPoint(String newAlias, double x, double y, double z, boolean glueCaps) {
        synchronized (simulation) {
            Transform2 xf = new Transform2();
            // The point arrives in body-local coordinates and is moved into world coordinates with
            // the body's current transform; the dumper still receives the original local x, y, z.
            body.getNode().getLink().readTransform(xf);
            Vector3 p = new Vector3(x, y, z);
            p.transformPoint(xf);
            com.belmeza.csg.Piece np = body.splitPiece(p, newAlias, glueCaps);
            Piece nPiece = null;
            if (np != null && !np.isDisposed()) {
                simulation.getScene().addObject(np.getNode().getLink());
                workspace.nativeWorkspace.addPiece(np);
                nPiece = workspace.addPiece(np);
            }
            if (simulation.workspaceDumper != null) {
                simulation.workspaceDumper.dumpSplitPoint(this, newAlias, x, y, z, glueCaps, nPiece);
            }
            return nPiece;
        }
    }

    public boolean isEmpty() {
        synchronized (simulation) {
            // True only while the wrapped piece exists but has been disposed underneath; after
            // dispose() body is null, so this returns false.
            return body != null && body.isDisposed();
        }
    }
    
    @Override
    void detach() {
        synchronized (simulation) {
            workspace = null;
            if (body != null) {
                body.unlinkListener();
                body.detach();
            }
            liveCount--;
        }
    }
    
    public void dispose() {
        synchronized (simulation) {
            // A null workspace means detach already ran, so the workspace removal is skipped.
            if (workspace != null) {
                workspace.removePiece(this);
            }
            detach();
            if (body != null) {
                // The collision structure is looked up through the body's node, so it must be torn
                // down before body.dispose() and before body is cleared.
                disposeCollisionStructure();
                body.dispose();
                body = null;
            }
        }
    }

    public void disposeCollisionStructure() {
        synchronized (simulation) {
            if (body != null) {
                WorldObject oNode = body.getNode().getLink();
                GeometryNode r = CollisionData.getStructure(oNode);
                if (r != null) {
                    System.out.println("Destroying piece collision structure....");
                    simulation.getCollisionDetector().remove(r);
                    r.destroy();
                    // Clearing the mapping makes later lookups see no structure, which
                    // updateCollisionStructure and loadCollision rely on.
                    CollisionData.setStructure(oNode, null);
                    new DelayedGcThread(100).start();
                }
            }
            //remove visual representation
            ArrayList<WorldObject> disposed = null;
            // This scan runs even when body is null; matches are collected first and removed in
            // one batch, because removing while walking by index would shift later objects and
            // skip some.
            Environment scene = simulation.scene;
            int c = scene.getObjectCount();
            for (int i = 0; i < c; i++) {
                WorldObject so = scene.getObject(i);
                if (so.getUserData() == marker) {
                    if (disposed == null) {
                        disposed = new ArrayList<>();
                    }
                    disposed.add(so);
                }
            }
            if (disposed != null) {
                simulation.scene.removeObjects(disposed);
            }
        }
    }

    public boolean createCollisionStructure(double rMin) {
        if (body == null) {
            return false;
        }
        // Rejects an rMin below the workspace tolerance: with tolerance 0.01, rMin 0.005 returns
        // false and rMin 0.01 proceeds.
        if (workspace.nativeWorkspace.getTolerance() > rMin) {
            System.out.println("Collision structure pecision must be less or equal than workspace precision!");
            return false;//Error!
        }
        synchronized (simulation) {
            // Any old structure is discarded first, and the partitioner's callback stores the new
            // root through CollisionData.setStructure; the result is true when build returned a
            // node.
            disposeCollisionStructure();
            GeometryNode n = new SpacePartitioner(body, Simulation.debugEnabled ? marker : null, CollisionData::setStructure)
                    .build(rMin);
            return n != null;
        }
    }

    public boolean updateCollisionStructure(double rMin) {
        if (body == null) {
            return false;
        }
        if (workspace.nativeWorkspace.getTolerance() > rMin) {
            System.out.println("Collision structure pecision must be less or equal than workspace precision!");
            return false;//Error!
        }
        synchronized (simulation) {
            GeometryNode n = CollisionData.getStructure(body.getNode().getLink());
            if (n != null) {
                // Rebuilds in place: the callback swaps the fresh tree into the node already
                // stored for the body, so that node object stays in use, then destroys the fresh
                // node.
                new SpacePartitioner(body, Simulation.debugEnabled ? marker : null, (c, o) -> {
                    n.swapWith(o);
                    o.destroy();
                }).build(rMin);
            } else {
                // With no structure yet this becomes a full creation and returns that result.
                return createCollisionStructure(rMin);
            }
            // Returns true whatever the rebuild produced.
            return true;
        }
    }

    public void printCollisionStructure() {
        CollisionData.printStructure(body.getNode().getLink(), false);
    }

    public int loadCollision(String filename, String insertAt) {
        synchronized (simulation) {
            GeometryNode n = CollisionData.getStructure(body.getNode().getLink());
            if (n == null) {
                System.out.println("No collision structure in piece \"" + body.getNode().getLink().getName() + "\"!");
                return 0;
            } else {
                try {
                    // Returns the detector's count, resolving names through a resolver anchored at
                    // node n and insertAt; any exception is printed and yields 0, as does a
                    // missing structure.
                    return simulation.getCollisionDetector().loadCollision(filename, new NamedNodeResolver(this,simulation.getScene(), n, insertAt), false);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        }
    }
    
}

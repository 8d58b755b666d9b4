package com.belmeza.bean;

import com.belmeza.bean.partition.SpacePartitioner;
import com.belmeza.collision.CollisionNode;
import com.belmeza.geometry.model.Geometry;
import com.belmeza.linalg.Matrix;
import com.belmeza.linalg.Vector3;
import com.belmeza.scene.Scene;
import com.belmeza.scene.SceneObject;

import java.util.ArrayList;

public class Piece extends PlacedObject<com.belmeza.nativebridge.Piece> {
    
    public static volatile int instanceCounter;
    static int liveCount;
    
    com.belmeza.nativebridge.Piece body;
    private final CollisionBody marker = new CollisionBody();
    Geometry geometry;
    
    Piece(Workspace workspace, com.belmeza.nativebridge.Piece body) {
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
    SceneObject getBody() {
        return body.getSource().getSceneObject();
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
    public Piece splitPlane(String attachments, double nx, double ny, double nz, double px, double py, double pz, boolean cl) {
        double d = -(nx * px + ny * py + nz * pz);
        synchronized (simulation) {
            com.belmeza.nativebridge.Piece np = body.splitPlane(nx, ny, nz, d, cl, attachments);
            Piece nPiece = null;
            if (np != null && !np.isDisposed()) {
                simulation.getScene().add(np.getSource().getSceneObject());
                workspace.nativeWorkspace.add(np);
                nPiece = workspace.addPiece(np);
            }
            if (simulation.workspaceDumper != null) {
                simulation.workspaceDumper.dumpSplitPlane(this, attachments, nx, ny, nz, px, py, pz, cl, nPiece);
            }
            return nPiece;
        }
    }

    public Piece splitPoint(String attachments, double x, double y, double z, boolean cl) {
        synchronized (simulation) {
            Matrix xf = new Matrix();
            body.getSource().getSceneObject().getTransform(xf);
            Vector3 p = new Vector3(x, y, z);
            p.transformPoint(xf);
            com.belmeza.nativebridge.Piece np = body.splitPiece(p, attachments, cl);
            Piece nPiece = null;
            if (np != null && !np.isDisposed()) {
                simulation.getScene().add(np.getSource().getSceneObject());
                workspace.nativeWorkspace.add(np);
                nPiece = workspace.addPiece(np);
            }
            if (simulation.workspaceDumper != null) {
                simulation.workspaceDumper.dumpSplitPoint(this, attachments, x, y, z, cl, nPiece);
            }
            return nPiece;
        }
    }

    public boolean isEmpty() {
        synchronized (simulation) {
            return body != null && body.isDisposed();
        }
    }
    
    @Override
    void dispose2() {
        synchronized (simulation) {
            workspace = null;
            if (body != null) {
                body.detachListener();
                body.clearReleaser();
            }
            liveCount--;
        }
    }
    
    public void dispose() {
        synchronized (simulation) {
            if (workspace != null) {
                workspace.removePiece(this);
            }
            dispose2();
            if (body != null) {
                disposeCollisionStructure();
                body.destroy();
                body = null;
            }
        }
    }

    public void disposeCollisionStructure() {
        synchronized (simulation) {
            if (body != null) {
                SceneObject oNode = body.getSource().getSceneObject();
                CollisionNode r = CollisionData.getStructure(oNode);
                if (r != null) {
                    System.out.println("Destroying piece collision structure....");
                    simulation.getCollisionDetector().remove(r);
                    r.dispose();
                    CollisionData.setStructure(oNode, null);
                    new DelayedGcThread(100).start();
                }
            }
            //remove visual representation
            ArrayList<SceneObject> disposed = null;
            Scene scene = simulation.scene;
            int c = scene.size();
            for (int i = 0; i < c; i++) {
                SceneObject so = scene.get(i);
                if (so.getUserData() == marker) {
                    if (disposed == null) {
                        disposed = new ArrayList<>();
                    }
                    disposed.add(so);
                }
            }
            if (disposed != null) {
                simulation.scene.removeAll(disposed);
            }
        }
    }

    public boolean createCollisionStructure(double rMin) {
        if (body == null) {
            return false;
        }
        if (workspace.nativeWorkspace.getPrecision() > rMin) {
            System.out.println("Collision structure pecision must be less or equal than workspace precision!");
            return false;//Error!
        }
        synchronized (simulation) {
            disposeCollisionStructure();
            CollisionNode n = new SpacePartitioner(body, Simulation.debugEnabled ? marker : null, CollisionData::setStructure)
                    .build(rMin);
            return n != null;
        }
    }

    public boolean updateCollisionStructure(double rMin) {
        if (body == null) {
            return false;
        }
        if (workspace.nativeWorkspace.getPrecision() > rMin) {
            System.out.println("Collision structure pecision must be less or equal than workspace precision!");
            return false;//Error!
        }
        synchronized (simulation) {
            CollisionNode n = CollisionData.getStructure(body.getSource().getSceneObject());
            if (n != null) {
                new SpacePartitioner(body, Simulation.debugEnabled ? marker : null, (c, o) -> {
                    n.merge(o);
                    o.dispose();
                }).build(rMin);
            } else {
                return createCollisionStructure(rMin);
            }
            return true;
        }
    }

    public void printCollisionStructure() {
        CollisionData.printStructure(body.getSource().getSceneObject(), false);
    }

    public int loadCollision(String filename, String insertAt) {
        synchronized (simulation) {
            CollisionNode n = CollisionData.getStructure(body.getSource().getSceneObject());
            if (n == null) {
                System.out.println("No collision structure in piece \"" + body.getSource().getSceneObject().getName() + "\"!");
                return 0;
            } else {
                try {
                    return simulation.getCollisionDetector().load(filename, new LoadCallback(this,simulation.getScene(), n, insertAt), false);
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        }
    }
    
}

/*
 * Writes a binary log of workspace activity to a timestamped file while recording is on, and each
 * record starts with the elapsed time and an operation code. Starting a dump resets the clock and
 * id counter and replays every existing workspace, piece and tool as creation records. Each
 * created piece or tool then gets an ObjectChangeListener so that its later moves are logged. Ids
 * come from one counter and are stored on the workspace or object, so later records can refer back
 * to them. Stopping closes the file, drops the listeners and passes the file to
 * WorkspaceDumpReader2.read. Each dump method writes nothing while output is null.
 */
package com.belmeza.bean;

import com.belmeza.parametric.io.ParametricMarshaller;
import com.belmeza.geometry.model.Boundable;
import com.belmeza.geometry.parametric.WParametricData;
import com.belmeza.geometry2.Transform2;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.body.Body;
import com.belmeza.render.Renderer;
import com.belmeza.render.overlay.TextLabel;

import java.awt.Color;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

class Recorder {
    
    private final Logger logger = Logger.getLogger("WorkspaceDumper");
    
    final Simulation simulation;

    /**
     * Non-null exactly while a dump is open; RecordToggleListener reads it to tell the started
     * state from the stopped one.
     */
    DataOutputStream output;
    private File dumpFile;

    /**
     * Accumulated through advanceTime, written at the head of every record, and reset to 0 when a
     * dump starts.
     */
    private long elapsedTime;

    /**
     * Shared by workspaces, pieces and tools and pre-incremented, so the first id in a dump is 1;
     * split records use -1 for no piece.
     */
    private int idCounter = 0;

    TextLabel indicator = new TextLabel(" START RECORDING ");

    private Recorder(Simulation sim) {
        this.simulation = sim;

        indicator.setBackgroundColor(Color.GRAY);
        indicator.setTextColor(Color.WHITE);
        indicator.setOffset(-10, 10);

        sim.viewer.getGizmoPass().add(indicator);

        Renderer view = sim.viewer;
        // A click on the indicator label toggles recording through RecordToggleListener.
        view.getComponent().addMouseListener(new RecordToggleListener(this,view));
    }

    final void startDump() {
        try {
            //open dump file
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss");
            // The name is built from local time to the second, so two starts within the same
            // second use the same file name.
            dumpFile = new File("dump-"+formatter.format(LocalDateTime.now())+".bin");
            System.out.println("Writing dump to " + dumpFile.getCanonicalPath());
            // FileOutputStream truncates an existing file of that name; because of the buffer,
            // records reach the disk when the buffer fills or on close.
            output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(dumpFile)));
            //dump existing workspaces
            synchronized (simulation) {
                elapsedTime=0;
                idCounter = 0;
                for (Workspace ws : simulation.getWorkspaces()) {
                    // Each workspace record comes before its objects, so lastIndex is set by the
                    // time the piece and tool records write it.
                    dumpWorkspace(ws);
                    for (TrackedObject obj : ws.getObjects()) {
                        if (obj instanceof Piece) {
                            dumpCreatePiece((Piece)obj);
                        }
                        else if (obj instanceof Tool) {
                            dumpCreateTool((Tool)obj);
                        }
                    }
                }
            }
        } catch (IOException ioe) {
            // Only opening the file can fail here, because each dump method catches its own
            // errors; output then stays null.
            logger.log(Level.SEVERE, null, ioe);
        }
    }

    final void stopDump() {
        if (this.output != null) {
            System.out.println("Closing dump...");
            try {
                // Closing flushes any buffered records to the file.
                output.close();
            } catch (IOException ioe) {
                logger.log(Level.SEVERE, null, ioe);
            }
            // Output is cleared before the listeners are detached, so a change event that arrives
            // meanwhile writes nothing.
            output = null;
            //detach scene object listeners
            synchronized (simulation) {
                for (Workspace ws : simulation.getWorkspaces()) {
                    for (TrackedObject obj : ws.getObjects()) {
                        // Only objects given a listener by a creation record have one to remove.
                        if (obj.transformListener != null) {
                            obj.getBody().removeListener(obj.transformListener);
                            obj.transformListener = null;
                        }
                    }
                }
            }
            if (this.dumpFile != null) {
                try {
                    System.out.println("Reading dump content from " + dumpFile.getCanonicalPath());
                    WorkspaceDumpReader2.read(dumpFile);
                } catch (IOException ioe) {
                    logger.log(Level.SEVERE, null, ioe);
                }
                dumpFile = null;
            }
        }
    }
    
    void advanceTime(long dt) {
        elapsedTime += dt;
    }
    
    private void writeHeader(OpType type) throws IOException {
        // Each header is an 8-byte time followed by the 4-byte ordinal of the OpType; reordering
        // the OpType constants would change what existing files mean.
        output.writeLong(elapsedTime);
        output.writeInt(type.ordinal());
    }

    void dumpWorkspace(Workspace wspc) {
        if (this.output != null) {
            try {
                //in case of change, modify WorkspaceDumpReader2 accordingly
                writeHeader(OpType.CREATE_WORKSPACE);
                output.writeDouble(wspc.getPrecision());
                // The new id is kept on the workspace so that object and removal records can name
                // it.
                wspc.lastIndex = ++idCounter;
                output.writeInt(wspc.lastIndex);
            } catch (IOException ioe) {
                logger.log(Level.SEVERE, null, ioe);
            }
        }
    }

    void dumpRemoveWorkspace(Workspace wspc) {
        if (this.output != null) {
            try {
                //in case of change, modify WorkspaceDumpReader2 accordingly
                writeHeader(OpType.REMOVE_WORKSPACE);
                output.writeInt(wspc.lastIndex);
            } catch (IOException ioe) {
                logger.log(Level.SEVERE, null, ioe);
            }
        }
    }

    void dumpObjectMove(TrackedObject obj) {
        if (this.output != null) {
            //dump all data needed to immediately perform the operation
            Transform2 mat = new Transform2();
            // A record is written only when updateTransform returns true.
            if (obj.updateTransform(mat)) {
                try {
                    //in case of change, modify WorkspaceDumpReader2 accordingly
                    writeHeader(OpType.MOVE_OBJECT);
                    output.writeInt(obj.index);
                    // Twelve doubles are written column by column: three values each for columns
                    // 0, 1 and 2, then m03, m13 and m23.
                    output.writeDouble(mat.m00);
                    output.writeDouble(mat.m10);
                    output.writeDouble(mat.m20);
                    output.writeDouble(mat.m01);
                    output.writeDouble(mat.m11);
                    output.writeDouble(mat.m21);
                    output.writeDouble(mat.m02);
                    output.writeDouble(mat.m12);
                    output.writeDouble(mat.m22);
                    output.writeDouble(mat.m03);
                    output.writeDouble(mat.m13);
                    output.writeDouble(mat.m23);
                } catch (IOException ioe) {
                    logger.log(Level.SEVERE, null, ioe);
                }
            }
        }
    }
    
    void dumpSplitPlane(Piece p, String newAlias, double nx, double ny, double nz, double px, double py, double pz, boolean glueCaps, Piece np) {
        if (this.output != null) {
            //dump all data needed to immediately perform the operation
            try {
                //in case of change, modify WorkspaceDumpReader2 accordingly
                writeHeader(OpType.SPLIT_PLANE);
                // The record keeps the local point p rather than the computed plane offset,
                // matching the arguments of splitPlane.
                output.writeInt(p.index);
                output.writeUTF(newAlias);
                output.writeDouble(nx);
                output.writeDouble(ny);
                output.writeDouble(nz);
                output.writeDouble(px);
                output.writeDouble(py);
                output.writeDouble(pz);
                output.writeBoolean(glueCaps);
                if (np != null) {
                    // The new piece receives its id here, at dump time.
                    np.index = ++idCounter;
                    output.writeInt(np.index);
                } else {
                    output.writeInt(-1);
                }
            } catch (IOException ioe) {
                logger.log(Level.SEVERE, null, ioe);
            }
        }
    }

    void dumpSplitPoint(Piece p, String newAlias, double x, double y, double z, boolean glueCaps, Piece np) {
        if (this.output != null) {
            //dump all data needed to immediately perform the operation
            try {
                //in case of change, modify WorkspaceDumpReader2 accordingly
                writeHeader(OpType.SPLIT_POINT);
                output.writeInt(p.index);
                output.writeUTF(newAlias);
                output.writeDouble(x);
                output.writeDouble(y);
                output.writeDouble(z);
                output.writeBoolean(glueCaps);
                if (np != null) {
                    np.index = ++idCounter;
                    output.writeInt(np.index);
                } else {
                    output.writeInt(-1);
                }
            } catch (IOException ioe) {
                logger.log(Level.SEVERE, null, ioe);
            }
        }
    }

    private void writeGeometry(Boundable geom) throws IOException {
        // The XML stays empty when the geometry is not parametric or marshalling fails, yet a
        // string is still written so that the fields keep their order.
        String xml = "";
        if (geom instanceof WParametricData) {
            try {
                xml = ParametricMarshaller.toXml(((WParametricData)geom).xParametricObject);
            } catch (JAXBException ex) {
                logger.log(Level.SEVERE, null, ex);
            }
        } else {
            logger.log(Level.SEVERE, "Geometry is {0}", geom.getClass().toString());
        }
        // writeUTF throws UTFDataFormatException, an IOException, when the encoded XML exceeds
        // 65535 bytes.
        output.writeUTF(xml);
    }
    
    private void writeObjectRemoval(TrackedObject obj) throws IOException {
        // A removal record names the workspace id and then the object id.
        output.writeInt(obj.workspace.lastIndex);
        output.writeInt(obj.index);
        //disconnect listener from scene object to avoid further changes
        obj.getBody().removeListener(obj.transformListener);
        obj.transformListener = null;
    }
    
    void dumpCreatePiece(Piece p) {
        // These lookups run even when no dump is open.
        Body mtrxData = p.body.getNode();
        WorldObject sobj = mtrxData.getLink();
        if (this.output != null) {
            //dump all data needed to immediately recreate the same object
            try {
                //in case of change, modify WorkspaceDumpReader2 accordingly
                writeHeader(OpType.CREATE_PIECE);
                // Field order is workspace id, name, relative size, geometry XML and new id,
                // followed by a separate MOVE_OBJECT record with the initial transform.
                output.writeInt(p.workspace.lastIndex);
                output.writeUTF(sobj.getName());
                output.writeDouble(mtrxData.getRelativeSize());
                writeGeometry(p.geometry);
                // The id is assigned before dumpObjectMove because the move record writes
                // obj.index.
                p.index = ++idCounter;
                output.writeInt(p.index);
                //transform data
                dumpObjectMove(p);
                //connect listener to scene object
                p.transformListener = new ObjectChangeListener(this, p);
                sobj.addListener(p.transformListener);
            } catch (IOException ioe) {
                logger.log(Level.SEVERE, null, ioe);
            }
        }
    }

    void dumpRemovePiece(Piece p) {
        if (this.output != null) {
            try {
                //in case of change, modify WorkspaceDumpReader2 accordingly
                writeHeader(OpType.REMOVE_PIECE);
                writeObjectRemoval(p);
            } catch (IOException ioe) {
                logger.log(Level.SEVERE, null, ioe);
            }
        }
    }

    void dumpCreateTool(Tool t) {
        Body mtrxData = t.nativeTool.getSource();
        WorldObject sobj = mtrxData.getLink();
        if (this.output != null) {
            //dump all data needed to immediately recreate the same object
            try {
                //in case of change, modify WorkspaceDumpReader2 accordingly
                writeHeader(OpType.CREATE_TOOL);
                output.writeInt(t.workspace.lastIndex);
                output.writeUTF(sobj.getName());
                output.writeDouble(mtrxData.getRelativeSize());
                writeGeometry(mtrxData.getShape());
                // Tools add their swept gap between the geometry and the id, unlike pieces.
                output.writeDouble(t.getSweptGap());
                t.index = ++idCounter;
                output.writeInt(t.index);
                //transform data
                dumpObjectMove(t);
                //connect listener to scene object
                t.transformListener = new ObjectChangeListener(this, t);
                sobj.addListener(t.transformListener);
            } catch (IOException ioe) {
                logger.log(Level.SEVERE, null, ioe);
            }
        }
    }

    void dumpRemoveTool(Tool t) {
        if (this.output != null) {
            try {
                //in case of change, modify WorkspaceDumpReader2 accordingly
                writeHeader(OpType.REMOVE_TOOL);
                writeObjectRemoval(t);
            } catch (IOException ioe) {
                logger.log(Level.SEVERE, null, ioe);
            }
        }
    }

    static Recorder attach(Simulation sim) {
        Recorder recorder = new Recorder(sim);
        // The shutdown hook runs stopDump at JVM exit, so an open dump is flushed and closed.
        Runtime.getRuntime().addShutdownHook(new RecorderShutdownHook(recorder));
        return recorder;
    }

}

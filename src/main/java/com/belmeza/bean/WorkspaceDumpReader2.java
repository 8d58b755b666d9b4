/*
 * Replays a binary dump of workspace operations into a WorkspaceListener. Each record is a long
 * timestamp, an int ordinal indexing OpType.values(), then the fields of that operation in the
 * order WorkspaceDumpWriter emits them. play walks the whole stream in one call, while playNext
 * stops at each change of timestamp so a caller can step through the dump one tick at a time; both
 * fire onTick once per run of equal consecutive timestamps.
 */
package com.belmeza.bean;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import com.belmeza.geometry2.Transform2;

@SuppressWarnings("all")
public class WorkspaceDumpReader2 {

    private final DataInputStream stream;
    private final WorkspaceListener listener;

    public static void main(String[] args) throws IOException {
        // The first argument names the dump file; without one a built-in default path is used.
        File dump = new File(args.length > 0 ? args[0] : "C:\\dev\\TPA\\sax\\dump-20190906-115007.bin");
        read(dump);
    }

    public static void read(File dump) throws IOException {
        // try-with-resources closes the file after playback, including when a read throws.
        try (DataInputStream stream = new DataInputStream(new BufferedInputStream(new FileInputStream(dump)))) {
            WorkspaceDumpReader2 reader = new WorkspaceDumpReader2(stream, new PrintingListener());
            reader.play();
        }
    }

    public WorkspaceDumpReader2(DataInputStream stream, WorkspaceListener listener) {
        this.stream = stream;
        this.listener = listener;
    }

    public void play() throws IOException {
        // Starting at -1 makes the first record fire onTick unless its own timestamp is -1.
        long lastTime = -1;
        // available() is the end test; a record cut off part-way makes the next read throw
        // EOFException.
        while (stream.available() != 0) {
            long time = stream.readLong();
            // Consecutive records with the same timestamp share one onTick, e.g. times 10, 10, 20
            // give ticks for 10 and 20 only.
            if (time != lastTime) {
                listener.onTick(time);

                lastTime = time;
            }

            int opIndex = stream.readInt();
            // An ordinal outside OpType's range throws ArrayIndexOutOfBoundsException, and
            // reordering the enum would make old dumps decode as the wrong operations.
            OpType op = OpType.values()[opIndex];

            switch (op) {
                case CREATE_WORKSPACE:
                    readCreateWorkspace();
                    break;

                case REMOVE_WORKSPACE:
                    readRemoveWorkspace();
                    break;

                case CREATE_PIECE:
                    readCreatePiece();
                    break;

                case REMOVE_PIECE:
                    readRemovePiece();
                    break;

                case CREATE_TOOL:
                    readCreateTool();
                    break;

                case REMOVE_TOOL:
                    readRemoveTool();
                    break;

                case MOVE_OBJECT:
                    readMoveObject();
                    break;

                case SPLIT_PLANE:
                    readSplitPlane();
                    break;

                case SPLIT_POINT:
                    readSplitPoint();
                    break;
            }
        }
    }

    /**
     * Pass -1 on the first call and afterwards the value the previous call returned. A lastTime
     * other than -1 means the next record's timestamp was already consumed, so the loop reads that
     * record's operation first, then the following timestamp; an equal time keeps looping, a new
     * time fires onTick and is returned with its operation still unread. With records (10,A),
     * (10,B), (20,C): playNext(-1) returns 10, playNext(10) applies A and B and returns 20,
     * playNext(20) applies C and returns -1.
     */
    public long playNext(long lastTime) throws IOException {
        while (true) {
            if (lastTime != -1) {
                int opIndex = stream.readInt();
                OpType op = OpType.values()[opIndex];

                switch (op) {
                    case CREATE_WORKSPACE:
                        readCreateWorkspace();
                        break;

                    case REMOVE_WORKSPACE:
                        readRemoveWorkspace();
                        break;

                    case CREATE_PIECE:
                        readCreatePiece();
                        break;

                    case REMOVE_PIECE:
                        readRemovePiece();
                        break;

                    case CREATE_TOOL:
                        readCreateTool();
                        break;

                    case REMOVE_TOOL:
                        readRemoveTool();
                        break;

                    case MOVE_OBJECT:
                        readMoveObject();
                        break;

                    case SPLIT_PLANE:
                        readSplitPlane();
                        break;

                    case SPLIT_POINT:
                        readSplitPoint();
                        break;
                }
            }

            // Returning -1 signals that no records remain.
            if (stream.available() == 0) {
                return -1;
            }

            long time = stream.readLong();
            if (time != lastTime) {
                listener.onTick(time);
                return time;
            }
        }
    }

    private void readCreateWorkspace() throws IOException {
        double precision = stream.readDouble();
        int alias = stream.readInt();

        listener.onCreateWorkspace(precision, alias);
    }

    private void readRemoveWorkspace() throws IOException {
        int alias = stream.readInt();
        listener.onRemoveWorkspace(alias);
    }

    private void readCreatePiece() throws IOException {
        int workspaceIdx = stream.readInt();

        // readUTF takes a two-byte length followed by modified UTF-8, the form writeUTF produces.
        String alias = stream.readUTF();
        double scale = stream.readDouble();
        String geomAlias = stream.readUTF();
        // Fields are read in exactly the writer's order; reading one out of place shifts every
        // later record.
        int newIndex = stream.readInt();

        listener.onCreatePiece(workspaceIdx, alias, scale, geomAlias, newIndex);
    }

    private void readRemovePiece() throws IOException {
        int workspaceIdx = stream.readInt();

        int pieceIdx = stream.readInt();

        listener.onRemovePiece(workspaceIdx, pieceIdx);
    }

    private void readCreateTool() throws IOException {
        int workspaceIdx = stream.readInt();

        String alias = stream.readUTF();
        double scale = stream.readDouble();
        String geomAlias = stream.readUTF();
        double sweptGap = stream.readDouble();
        int newIndex = stream.readInt();

        listener.onCreateTool(workspaceIdx, alias, scale, geomAlias, sweptGap, newIndex);
    }

    private void readRemoveTool() throws IOException {
        int workspaceIdx = stream.readInt();

        int pieceIdx = stream.readInt();

        listener.onRemoveTool(workspaceIdx, pieceIdx);
    }

    private void readMoveObject() throws IOException {
        int objectIndex = stream.readInt();

        // Twelve doubles fill the first three rows one column at a time, the fourth column last;
        // any other Transform2 fields keep what the constructor set.
        Transform2 mat = new Transform2();
        mat.m00 = stream.readDouble();
        mat.m10 = stream.readDouble();
        mat.m20 = stream.readDouble();

        mat.m01 = stream.readDouble();
        mat.m11 = stream.readDouble();
        mat.m21 = stream.readDouble();

        mat.m02 = stream.readDouble();
        mat.m12 = stream.readDouble();
        mat.m22 = stream.readDouble();

        mat.m03 = stream.readDouble();
        mat.m13 = stream.readDouble();
        mat.m23 = stream.readDouble();

        listener.onMoveObject(objectIndex, mat);
    }

    private void readSplitPlane() throws IOException {
        int pieceIndex = stream.readInt();

        String newAlias = stream.readUTF();

        double nx = stream.readDouble();
        double ny = stream.readDouble();
        double nz = stream.readDouble();
        double px = stream.readDouble();
        double py = stream.readDouble();
        double pz = stream.readDouble();
        // The boolean is a single byte, read after the six coordinates and before the new piece
        // index.
        boolean glueCaps = stream.readBoolean();

        int newIndex = stream.readInt();

        listener.onSplitPlane(pieceIndex, newAlias, nx, ny, nz, px, py, pz, glueCaps, newIndex);
    }

    private void readSplitPoint() throws IOException {
        int pieceIndex = stream.readInt();

        String newAlias = stream.readUTF();

        double px = stream.readDouble();
        double py = stream.readDouble();
        double pz = stream.readDouble();
        boolean glueCaps = stream.readBoolean();

        int newIndex = stream.readInt();

        listener.onSplitPoint(pieceIndex, newAlias, px, py, pz, glueCaps, newIndex);
    }
}

/*
 * Serialises workspace operations into the record format read by WorkspaceDumpReader2: every
 * record starts with writeHeader, which stamps the current time and the OpType ordinal, followed
 * by the operation's fields in the reader's order. Time is a running total moved on by the caller,
 * so records written between two advanceTime calls share one timestamp and replay as a single
 * tick.
 */
package com.belmeza.bean;

import java.io.DataOutputStream;
import java.io.IOException;

import com.belmeza.geometry2.Transform2;

class WorkspaceDumpWriter {

    private DataOutputStream out;
    /**
     * Starts at 0 and changes only through advanceTime, e.g. deltas of 16 and 17 put later records
     * at 33.
     */
    private long time;

    WorkspaceDumpWriter(DataOutputStream out) {
        this.out = out;
    }

    void advanceTime(long delta) {
        this.time += delta;
    }

    void writeHeader(OpType op) throws IOException {
        this.out.writeLong(time);
        // The header is 12 bytes: 8 for the time and 4 for the ordinal.
        this.out.writeInt(op.ordinal());
    }

    /**
     * Parameters are index then precision, but the bytes go out precision first, as
     * readCreateWorkspace expects.
     */
    void writeCreateWorkspace(int index, double precision) throws IOException {
        writeHeader(OpType.CREATE_WORKSPACE);
        out.writeDouble(precision);
        out.writeInt(index);
    }

    void writeRemoveWorkspace(int alias) throws IOException {
        writeHeader(OpType.REMOVE_WORKSPACE);
        out.writeInt(alias);
    }

    void writeMoveObject(int objectIndex, Transform2 matrix) throws IOException {
        writeHeader(OpType.MOVE_OBJECT);
        out.writeInt(objectIndex);
        out.writeDouble(matrix.m00);
        out.writeDouble(matrix.m10);
        out.writeDouble(matrix.m20);
        out.writeDouble(matrix.m01);
        out.writeDouble(matrix.m11);
        out.writeDouble(matrix.m21);
        out.writeDouble(matrix.m02);
        out.writeDouble(matrix.m12);
        out.writeDouble(matrix.m22);
        out.writeDouble(matrix.m03);
        out.writeDouble(matrix.m13);
        out.writeDouble(matrix.m23);
    }

    void writeSplitPlane(int pieceIndex, String newPieceAlias, double nx, double ny, double nz, double px, double py, double pz, boolean glueCaps, int newIndex) throws IOException {
        writeHeader(OpType.SPLIT_PLANE);
        out.writeInt(pieceIndex);
        out.writeUTF(newPieceAlias);

        out.writeDouble(nx);
        out.writeDouble(ny);
        out.writeDouble(nz);
        out.writeDouble(px);
        out.writeDouble(py);
        out.writeDouble(pz);
        out.writeBoolean(glueCaps);

        out.writeInt(newIndex);
    }

    void writeCreatePiece(int workspaceIndex, String pieceAlias, double scale, String geomAlias, int newPieceIndex) throws IOException {
        writeHeader(OpType.CREATE_PIECE);
        out.writeInt(workspaceIndex);
        out.writeUTF(pieceAlias);
        out.writeDouble(scale);
        out.writeUTF(geomAlias);
        out.writeInt(newPieceIndex);
    }

    /**
     * A remove-piece record is 20 bytes: the header plus two ints.
     */
    void writeRemovePiece(int workspaceIndex, int pieceIndex) throws IOException {
        writeHeader(OpType.REMOVE_PIECE);
        out.writeInt(workspaceIndex);
        out.writeInt(pieceIndex);
    }
}

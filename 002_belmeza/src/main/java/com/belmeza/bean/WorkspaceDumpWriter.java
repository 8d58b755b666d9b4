package com.belmeza.bean;

import java.io.DataOutputStream;
import java.io.IOException;

import com.belmeza.linalg.Matrix;

class WorkspaceDumpWriter {

    private DataOutputStream out;
    private long time;

    WorkspaceDumpWriter(DataOutputStream out) {
        this.out = out;
    }

    void advanceTime(long delta) {
        this.time += delta;
    }

    void writeHeader(OpType op) throws IOException {
        this.out.writeLong(time);
        this.out.writeInt(op.ordinal());
    }

    void writeCreateWorkspace(int index, double precision) throws IOException {
        writeHeader(OpType.CREATE_WORKSPACE);
        out.writeDouble(precision);
        out.writeInt(index);
    }

    void writeRemoveWorkspace(int alias) throws IOException {
        writeHeader(OpType.REMOVE_WORKSPACE);
        out.writeInt(alias);
    }

    void writeMoveObject(int objectIndex, Matrix matrix) throws IOException {
        writeHeader(OpType.MOVE_OBJECT);
        out.writeInt(objectIndex);
        out.writeDouble(matrix.a);
        out.writeDouble(matrix.e);
        out.writeDouble(matrix.i);
        out.writeDouble(matrix.b);
        out.writeDouble(matrix.f);
        out.writeDouble(matrix.j);
        out.writeDouble(matrix.c);
        out.writeDouble(matrix.g);
        out.writeDouble(matrix.k);
        out.writeDouble(matrix.d);
        out.writeDouble(matrix.h);
        out.writeDouble(matrix.l);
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

    void writeRemovePiece(int workspaceIndex, int pieceIndex) throws IOException {
        writeHeader(OpType.REMOVE_PIECE);
        out.writeInt(workspaceIndex);
        out.writeInt(pieceIndex);
    }
}

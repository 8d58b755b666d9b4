/*
 * Callbacks for decoded dump records: onTick reports a new timestamp, and each other method
 * receives one operation's fields, with newIndex the index that operation produced. The dump
 * reader drives it; PrintingListener and EventCounter implement it.
 */
package com.belmeza.bean;

public interface WorkspaceListener {

    void onTick(long time);

    void onCreateWorkspace(double precision, int alias);

    void onRemoveWorkspace(int alias);

    void onCreatePiece(int workspaceIdx, String alias, double scale, String geomAlias, int newIndex);

    void onRemovePiece(int workspaceIdx, int pieceIdx);

    void onCreateTool(int workspaceIdx, String alias, double scale, String geomAlias, double gap, int newIndex);

    void onRemoveTool(int workspaceIdx, int pieceIdx);

    void onMoveObject(int objectIndex, com.belmeza.geometry2.Transform2 mat);

    void onSplitPlane(int pieceIndex, String newAlias, double nx, double ny, double nz, double px, double py, double pz, boolean glueCaps, int newIndex);

    void onSplitPoint(int pieceIndex, String newAlias, double px, double py, double pz, boolean glueCaps, int newIndex);

}

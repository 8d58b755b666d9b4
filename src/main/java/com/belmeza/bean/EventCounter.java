/*
 * Counts replayed dump events: onTick increments the tick counter, and each of the nine operation
 * callbacks ignores its arguments and increments one shared operation counter, so the two getters
 * report how many time changes and how many operation records a source such as the dump reader
 * delivered.
 */
package com.belmeza.bean;

@SuppressWarnings("all")
class EventCounter implements WorkspaceListener {

    /**
     * Number of onTick calls; the reader fires one per change of timestamp, not one per record.
     */
    private int tickCount;
    /**
     * Total of all non-tick callbacks regardless of kind, e.g. two creates and one move give 3.
     */
    private int opCount;

    public int getTickCount() {
        return tickCount;
    }

    public int getOpCount() {
        return opCount;
    }

    @Override
    public void onTick(long time) {
        tickCount++;
    }

    @Override
    public void onCreateWorkspace(double precision, int alias) {
        opCount++;
    }

    @Override
    public void onRemoveWorkspace(int alias) {
        opCount++;
    }

    @Override
    public void onCreatePiece(int workspaceIdx, String alias, double scale, String geomAlias, int newIndex) {
        opCount++;
    }

    @Override
    public void onRemovePiece(int workspaceIdx, int pieceIdx) {
        opCount++;
    }

    @Override
    public void onCreateTool(int workspaceIdx, String alias, double scale, String geomAlias, double gap, int newIndex) {
        opCount++;
    }

    @Override
    public void onRemoveTool(int workspaceIdx, int pieceIdx) {
        opCount++;
    }

    @Override
    public void onMoveObject(int objectIndex, com.belmeza.geometry2.Transform2 mat) {
        opCount++;
    }

    @Override
    public void onSplitPlane(int pieceIndex, String newAlias, double nx, double ny, double nz, double px, double py, double pz, boolean glueCaps, int newIndex) {
        opCount++;
    }

    @Override
    public void onSplitPoint(int pieceIndex, String newAlias, double px, double py, double pz, boolean glueCaps, int newIndex) {
        opCount++;
    }
}

/*
 * Writes one line to standard output for each event a dump reader delivers, turning the callback
 * arguments back into a readable call such as Workspace(0).CreatePiece(...) -> 3. Ticks print as a
 * separator line carrying the timestamp, and every other line that has a produced index ends with
 * it after the arrow.
 */
package com.belmeza.bean;

import com.belmeza.geometry2.Transform2;

@SuppressWarnings("all")
class PrintingListener implements WorkspaceListener {

    @Override
    public void onTick(long time) {
        System.out.println("=== Tick: " + time + " ms ===");
    }

    @Override
    public void onCreateWorkspace(double precision, int alias) {
        System.out.printf("CreateWorkspace(precision=%f) -> %d%n", precision, alias);
    }

    @Override
    public void onRemoveWorkspace(int alias) {
        System.out.printf("RemoveWorkspace(%d)%n", alias);
    }

    @Override
    public void onCreatePiece(int workspaceIdx, String alias, double scale, String geomAlias, int newIndex) {
        // geomAlias is printed under the label xml, and doubles use %f, so they always show six
        // decimals, e.g. a scale of 2 prints as 2.000000.
        System.out.printf("Workspace(%d).CreatePiece(name=%s, scale=%f, xml=%s) -> %d%n", workspaceIdx, alias, scale, geomAlias, newIndex);
    }

    @Override
    public void onRemovePiece(int workspaceIdx, int pieceIdx) {
        System.out.printf("Workspace(%d).RemovePiece(%d)%n", workspaceIdx, pieceIdx);
    }

    @Override
    public void onCreateTool(int workspaceIdx, String alias, double scale, String geomAlias, double gap, int newIndex) {
        System.out.printf("Workspace(%d).CreateTool(name=%s, scale=%f, xml=%s, sweptGap=%f) -> %d%n", workspaceIdx, alias, scale, geomAlias, gap, newIndex);
    }

    @Override
    public void onRemoveTool(int workspaceIdx, int toolIdx) {
        System.out.printf("Workspace(%d).RemoveTool(%d)%n", workspaceIdx, toolIdx);
    }

    @Override
    public void onMoveObject(int objectIndex, Transform2 mat) {
        // The matrix is printed column by column in the same order the reader decodes it: m00 m10
        // m20 in the first bracket, m03 m13 m23 in the fourth.
        System.out.printf("Object(%d).Move([%f %f %f] [%f %f %f] [%f %f %f] [%f %f %f])%n", objectIndex, mat.m00, mat.m10, mat.m20, mat.m01, mat.m11, mat.m21, mat.m02, mat.m12, mat.m22, mat.m03, mat.m13, mat.m23);
    }

    @Override
    public void onSplitPlane(int pieceIndex, String newAlias, double nx, double ny, double nz, double px, double py, double pz, boolean glueCaps, int newIndex) {
        // glueCaps appears under the label cut and prints as true or false through %b.
        System.out.printf("Piece(%d).SplitPlane(newPieceName=%s, normal=[%f %f %f], point[%f %f %f], cut=%b) -> %d%n", pieceIndex, newAlias, nx, ny, nz, px, py, pz, glueCaps, newIndex);
    }

    @Override
    public void onSplitPoint(int pieceIndex, String newAlias, double px, double py, double pz, boolean glueCaps, int newIndex) {
        System.out.printf("Piece(%d).SplitPoint(newPieceName=%s, point[%f %f %f], cut=%b) -> %d%n", pieceIndex, newAlias, px, py, pz, glueCaps, newIndex);
    }
}

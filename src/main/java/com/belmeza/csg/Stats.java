/*
 * Counters that the collectStats and addStats methods add to; reset zeroes them so that one
 * instance can be reused for a fresh tally.
 */
package com.belmeza.csg;

public class Stats {

    public int pieceCount;
    public int activePieceCount;
    public int toolCount;
    public int activeToolCount;
    public int workSpaceCount;

    public void reset() {
        pieceCount = 0;
        activePieceCount = 0;
        toolCount = 0;
        activeToolCount = 0;
        workSpaceCount = 0;
    }
}

package com.belmeza.bean.partition;

/**
 * Counts are fixed at construction; strides start at 1 and stay writable so they can be set
 * afterwards.
 */
class GridLevel
{
    /** Count of boxes along x, y and z at this hierarchy level. */
    final int countX, countY, countZ;
    /** Maximum span summed to increase (i, j, k). */
    int strideX = 1;
    int strideY = 1;
    int strideZ = 1;

//////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Creates a grid level with specified count values.
     *
     * @param countX number of grids along X in this level assembly
     * @param countY number of grids along Y in this level assembly
     * @param countZ number of grids along Z in this level assembly
     */
    public GridLevel(int countX, int countY, int countZ)
    {
        // No range check here: zero or negative counts are stored unchanged.
        this.countX = countX;
        this.countY = countY;
        this.countZ = countZ;
    }
}

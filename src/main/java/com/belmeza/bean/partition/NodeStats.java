/*
 * Counts of empty, full and mixed partition nodes on one tree level.
 */
package com.belmeza.bean.partition;

class NodeStats
{
    int emptyCount;
    int fullCount;
    int mixedCount;

    @Override
    public String toString()
    {
        return "emptyCount=" + emptyCount + ", fullCount=" + fullCount + ", mixedCount=" + mixedCount;
    }
}

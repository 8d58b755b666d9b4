/*
 * One grouping level: size is children per axis, stride is leaf cells spanned per child, set by
 * Partitioner.
 */
package com.belmeza.bean.partition;

class PartitionLevel {
	final int sizeX, sizeY, sizeZ;
	int strideX = 1, strideY = 1, strideZ = 1;
	
	public PartitionLevel(int sizeX, int sizeY, int sizeZ) {
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.sizeZ = sizeZ;
	}
}

/*
 * Leaf cell of a spatial partition that reports a collision only when its box test passes and the
 * piece still has material inside the cell.
 */
package com.belmeza.bean.partition;

import com.belmeza.collision2.Box2;
import com.belmeza.collision2.Geometry;
import com.belmeza.geometry2.Vector3;
import com.belmeza.csg.Piece;

public class LeafBox extends Box2 {
	/**
	 * Counters shared by all instances: box tests attempted, and box tests that pass on to the
	 * emptiness check.
	 */
	static int testCount;
	static int hitCount;
	
	private Piece detector;
	private final Vector3 cellCenter, halfSize;
	
	private final Vector3 minCorner = new Vector3();
	private final Vector3 maxCorner = new Vector3();
	private final Vector3 scratch = new Vector3();
	
	/**
	 * Set by markDirty; the corners are recomputed lazily on the next box test that passes.
	 */
	private boolean dirty = true;
	
	LeafBox(Piece detector, Vector3 center, Vector3 halfSize) {
		super(center, halfSize.x, halfSize.y, halfSize.z);
		this.detector = detector;
		
		cellCenter = center;
		this.halfSize = halfSize;
	}
	
	void markDirty(boolean dirty) {
		// The OR keeps a pending true, so passing false never clears it.
		this.dirty |= dirty;
	}
	
	@Override
	public boolean collidesWith(Geometry g) {
		++testCount;
		if(super.collidesWith(g)) {
			if(dirty) {
				scratch.set(cellCenter);
				minCorner.setDifference(scratch, halfSize);
				// For example, center (1,1,1) with half size (0.5,0.5,0.5) gives corners
				// (0.5,0.5,0.5) and (1.5,1.5,1.5).
				maxCorner.setSum(scratch, halfSize);
				dirty = false;
			}
			++hitCount;
			return !detector.isEmptyBetween(minCorner, maxCorner);
		}
		return false;
	}
	
	/**
	 * @return true if the piece has no material in this box
	 */
	boolean isEmpty() {
		// Recomputes the corners on every call and leaves the dirty flag untouched.
		scratch.set(cellCenter);
		minCorner.setDifference(scratch, halfSize);
		maxCorner.setSum(scratch, halfSize);
		return detector.isEmptyBetween(minCorner, maxCorner);
	}
	
	@Override
	public void clearUserData() {
		super.clearUserData();
		detector = null;
	}
}

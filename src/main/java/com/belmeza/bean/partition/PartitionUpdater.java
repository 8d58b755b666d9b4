/*
 * Keeps a partition tree's geometry in step with its world object's transform. Construction links
 * the tree and applies the current transform once. Each change reapplies the transform to every
 * node depth-first, marks leaf boxes dirty so their corners are recomputed, logs the node count
 * and elapsed time, and re-enables the root. Removal detaches the listener and drops the tree.
 */
package com.belmeza.bean.partition;

import java.util.List;

import com.belmeza.collision.GeometryNode;
import com.belmeza.collision2.Geometry;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.dynamics.WorldObjectListener;
import com.belmeza.geometry2.Transform2;

class PartitionUpdater implements WorldObjectListener {
	private PartitionNode root;
	private int updateCount;
	
	PartitionUpdater(WorldObject obj, PartitionNode root) {
		this.root = root;
		
		root.linkTree();
		final Transform2 loc = new Transform2();
		obj.readTransform(loc);
		updateNode(loc, root);
	}
	
	@Override
	public void onObjectChanged(WorldObject obj) {
		final Transform2 loc = new Transform2();
		obj.readTransform(loc);
		
		// Starting negative and then adding the end time leaves the elapsed milliseconds.
		long millis = -System.currentTimeMillis();
		updateCount = 0;
		updateNode(loc, root);
		millis += System.currentTimeMillis();
		System.out.println("Updated #" + updateCount + " in " +
				millis + " ms");
		root.setEnabled(true);
	}
	
	@Override
	public void onObjectRemoved(WorldObject obj) {
		obj.removeListener(this);
		root = null;
	}
	
	private void updateNode(Transform2 loc, GeometryNode node) {
		// Counts every visited node, with or without geometry.
		++updateCount;
		final Geometry g = node.getGeometry();
		if(g != null) {
			g.applyTransform(loc);
			if(g instanceof LeafBox) {
				((LeafBox)g).markDirty(true);
			}
		}
		final List<GeometryNode> children = node.getChildren();
		if(children != null) {
			for(int i = 0, cc = children.size(); i < cc; ++i) {
				updateNode(loc, children.get(i));
			}
		}
	}
}

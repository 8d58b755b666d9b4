package com.belmeza.bean.partition;

import com.belmeza.collision.GeometryNode;
import com.belmeza.collision2.Geometry;

class PartitionNode extends GeometryNode {
	private PartitionNode parent;
	
	PartitionNode(Geometry geom) {
		super(geom);
	}
	
	void attachAll() {
		attachSubtree(this);
	}
	
	private void attachSubtree(PartitionNode node) {
		node.parent = this;
		if(node.getChildren() != null) {
			for(GeometryNode child : node.getChildren()) {
				if(child instanceof PartitionNode) attachSubtree((PartitionNode)child);
			}
		}
	}
	
	@Override
	public boolean isAnyEnabled() {
		return parent.enabled;
	}
	
	@Override
	public void setEnabled(boolean value) {
		parent.enabled = value;
	}
	
	@Override
	public void destroy() {
		super.destroy();
		parent = null;
	}
	
	@Override
	public void swapWith(GeometryNode o) {
		super.swapWith(o);
		final PartitionNode other = (PartitionNode)o;
		other.attachAll();
		this.attachAll();
	}
}

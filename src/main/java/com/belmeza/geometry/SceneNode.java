/*
 * Tree node with an optional name, child nodes and Group2 items. The public lists stay null until
 * a getter creates them, and SceneFlattener allows for that.
 */
package com.belmeza.geometry;

import com.belmeza.geometry.model.Group2;

import java.util.ArrayList;
import java.util.List;

public class SceneNode {

	public String name;
	public List<SceneNode> children;
	public List<Group2> items;
	
	public SceneNode(String name) {
		this.name = name;
	}
	
	public SceneNode() {
	}
	
	public List<SceneNode> getChildren() {
		if (children == null)
			children = new ArrayList<SceneNode>();
		return children;
	}
	
	public List<Group2> getItems() {
		if (items == null)
			items = new ArrayList<Group2>();
		return items;
	}
	
}

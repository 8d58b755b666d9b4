/*
 * Turns a SceneNode tree into one flat list of Group2 items by depth-first traversal. Each entry
 * is a new Group2 with the original's geometry and material, named with the dotted path of the
 * named nodes above it. The path field holds the current prefix while the recursion runs.
 */
package com.belmeza.geometry;

import com.belmeza.geometry.model.Group2;

import java.util.ArrayList;
import java.util.List;

public class SceneFlattener {

	private List<Group2> items = new ArrayList<Group2>();
	private String path;
	
	public SceneFlattener(SceneNode node) {
		collect(node);
	}
	
	public List<Group2> getItems() {
		return items;
	}
	
	private void collectChildren(List<SceneNode> children) {
		if (children != null)
			for (int i = 0, count = children.size(); i < count; i++)
				collect(children.get(i));
	}
	
	/**
	 * Example: root "a" with a child "b" holding one item names that item "a.b". An unnamed node
	 * adds nothing to the path, and items on an unnamed root get a null name. Restoring oldPath on
	 * return keeps siblings from inheriting each other's names.
	 */
	private void collect(SceneNode node) {
		String oldPath = path;
		if (node.name != null)
			path = (path != null) ? path+"."+node.name : node.name;
		if (node.items != null)
			for (Group2 group: node.items) {
				Group2 g2 = new Group2(
					group.geometry,
					group.material);
				g2.name = path;
				items.add(g2);
			}
		collectChildren(node.children);
		path = oldPath;
	}

	
	/**
	 * A null root gives null rather than an empty list.
	 */
	public static List<Group2> flatten(SceneNode node) {
		return (node != null) ? new SceneFlattener(node).getItems() : null;
	}
	
}

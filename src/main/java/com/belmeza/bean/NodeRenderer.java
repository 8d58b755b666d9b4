/*
 * Labels object-browser tree nodes. The superclass call supplies the normal selection look, then
 * the text is replaced according to the node's user object.
 */
package com.belmeza.bean;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import com.belmeza.dynamics.Environment;
import com.belmeza.dynamics.WorldObject;

class NodeRenderer extends DefaultTreeCellRenderer {
	final ObjectBrowser browser;
	
	NodeRenderer(ObjectBrowser browser) {
		this.browser = browser;
	}
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		final JLabel comp = (JLabel)super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		
		String text;
		final Object obj = ((DefaultMutableTreeNode)value).getUserObject();
		if(obj instanceof Environment) {
			final Environment scene = (Environment)obj;
			// Environment nodes show the name of their unit system.
			text = scene.getUnitSystem().getSystem().toString();
		}
		else if(obj instanceof WorldObject) {
			final WorldObject node = (WorldObject)obj;
			text = node.getName();
		}
		else {
			// A root built without an environment has no user object, so it ends up here.
			text = "(empty)";
		}
		comp.setText(text);
		
		return comp;
	}
}

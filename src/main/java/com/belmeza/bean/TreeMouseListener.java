/*
 * Turns a click in the viewer into a tree selection. The picked hit's linked world object is
 * looked up in the browser's tree, falling back to the root node when it is not found. Expanding
 * and selecting the path then fires SelectionListener, which shows the details and the highlight.
 * A click that picks nothing changes nothing.
 */
package com.belmeza.bean;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.belmeza.render.Renderer;
import com.belmeza.raytrace.HitResult;

class TreeMouseListener extends MouseAdapter {
	final Renderer canvas;
	final ObjectBrowser browser;
	
	TreeMouseListener(ObjectBrowser browser, Renderer canvas) {
		this.browser = browser;
		this.canvas = canvas;
	}
	
	@Override
	public void mouseClicked(MouseEvent event) {
		final HitResult hit = canvas.pick(event.getPoint());
		if(hit != null) {
			DefaultMutableTreeNode select = browser.getRootNode();
			DefaultMutableTreeNode node = browser.findNode(hit.scene.getLink(), select);
			if(node != null) select = node;
			
			final TreePath path = new TreePath(select.getPath());
			browser.tree.expandPath(path);
			browser.tree.setSelectionPath(path);
		}
	}
}

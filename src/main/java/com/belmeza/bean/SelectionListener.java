/*
 * Forwards tree selection changes to the object browser's details. It reads the tree's current
 * selection rather than the event, and passes null when nothing is selected, which clears the
 * details and the highlight.
 */
package com.belmeza.bean;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class SelectionListener implements TreeSelectionListener {
	final ObjectBrowser browser;
	
	SelectionListener(ObjectBrowser browser) {
		this.browser = browser;
	}
	
	@Override
	public void valueChanged(TreeSelectionEvent event) {
		final TreePath path = browser.tree.getSelectionPath();
		
		DefaultMutableTreeNode node = null;
		if(path != null) {
			node = (DefaultMutableTreeNode)path.getLastPathComponent();
		}
		browser.updateDetails(node);
	}
}

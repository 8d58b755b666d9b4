/*
 * Rebuilds the object browser's tree from the current scene whenever the Refresh button fires.
 */
package com.belmeza.bean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {
	final ObjectBrowser browser;
	
	RefreshListener(ObjectBrowser browser) {
		this.browser = browser;
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		browser.refresh();
	}
}

/*
 * Base mouse and keyboard handler for camera controllers. AWT callbacks record key states,
 * modifiers, the pressed button and the drag position, and each update call turns that record into
 * movement. attach registers the handler on the host component and with the renderer's listeners,
 * and detach removes it from both. Subclasses override updateKeyboard and applyDelta, and update
 * runs keyboard handling before the mouse delta.
 */
package com.belmeza.camera;

import com.belmeza.render.RenderContext;
import com.belmeza.render.core.UpdateListener;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class InputHandler implements UpdateListener, KeyListener, MouseListener,	MouseMotionListener, MouseWheelListener {

protected final RenderContext host;

protected int mouseButton = 0;
protected int modifiers = 0;

/**
 * Counts the keys currently down. It changes only on a state transition, so a key that repeats its
 * press events is counted once.
 */
protected int pressedKeyCount = 0;

protected Point currentPoint = null;
protected Point lastPoint = null;

protected final Dimension dragDelta = new Dimension();

/** the number of potential key states */
protected final int keyCount = 250;

/** the state of each key */
protected boolean[] keyStates = new boolean[keyCount];

protected boolean enabled = true;

protected final boolean keyListenerEnabled;

public InputHandler(RenderContext context) {
	host = context;
	keyListenerEnabled = true;
}

public void attach() {
	Component c = host.getComponent();
	if (c != null) {
		if (keyListenerEnabled) {
			c.addKeyListener(this);
		}
		c.addMouseListener(this);
		c.addMouseMotionListener(this);
		c.addMouseWheelListener(this);
	}
	host.getRenderer().addListener(this);
}

public void detach() {
	Component c = host.getComponent();
	if (c != null) {
		if (keyListenerEnabled) {
			c.removeKeyListener(this);
		}
		c.removeMouseListener(this);
		c.removeMouseMotionListener(this);
		c.removeMouseWheelListener(this);
	}
	host.getRenderer().removeListener(this);
}

public synchronized void keyPressed(KeyEvent e) {
	modifiers = e.getModifiersEx();
	// Key codes of 250 or more are ignored because keyStates has only keyCount entries.
	if ((e.getKeyCode() < keyCount) && !keyStates[e.getKeyCode()]) {
		keyStates[e.getKeyCode()] = true;
		pressedKeyCount++;
	}
}

public synchronized void keyReleased(KeyEvent e) {
	modifiers = e.getModifiersEx();
	if ((e.getKeyCode() < keyCount) && keyStates[e.getKeyCode()]) {
		keyStates[e.getKeyCode()] = false;
		pressedKeyCount--;
	}
}

public synchronized void keyTyped(KeyEvent e) {
}

protected void updateKeyboard() {

}

/**
 * The delta is the previous position minus the current one, so last (100,50) and current (110,45)
 * give (-10,5). With no press in progress the delta is (0,0). applyDelta runs on every update,
 * even with a zero delta or no button held.
 */
private synchronized void computeDelta() {
	if (lastPoint != null) {
		dragDelta.width = lastPoint.x - currentPoint.x;
		dragDelta.height = lastPoint.y - currentPoint.y;
	} else {
		dragDelta.width = 0;
		dragDelta.height = 0;
	}
	// Consuming the point here means a drag that has not moved since the last update reports a
	// zero delta.
	lastPoint = currentPoint;
	applyDelta(dragDelta, mouseButton);
}

protected void applyDelta(Dimension delta, int button) {

}

public synchronized void mouseDragged(MouseEvent e) {
	currentPoint = e.getPoint();
	host.setInputEnabled(true);
}

public void mouseMoved(MouseEvent e) {
}

public void mouseClicked(MouseEvent e) {
}

public void mouseEntered(MouseEvent e) {
}

public void mouseExited(MouseEvent e) {
}

public synchronized void mousePressed(MouseEvent e) {
	// Setting both points makes the first update after a press report no movement.
	lastPoint = currentPoint = e.getPoint();
	mouseButton = e.getButton();
}

public synchronized void mouseReleased(MouseEvent e) {
	lastPoint = null;
	mouseButton = 0;
	host.setInputEnabled(false);
}

public void mouseWheelMoved(MouseWheelEvent e) {
}

public void update() {
	updateKeyboard();
	computeDelta();
}

public void render() {
}

}

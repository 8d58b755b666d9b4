/*
 * Creates the dump player for the frame when the window opens, and ends the whole process when the
 * window is being closed.
 */
package com.belmeza.bean;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PlayerWindowListener extends WindowAdapter
{
	final Frame frame;
	
	PlayerWindowListener(Frame frame)
	{
		this.frame = frame;
	}
	
	@Override
	public void windowOpened(WindowEvent windowEvent)
	{
		System.out.println("Window opened");
		new WsDumpPlayer(frame);
	}
	
	@Override
	public void windowClosing(WindowEvent windowEvent) { System.exit(0); }
	
}

/*
 * Re-fits the simulation view to the frame whenever the frame is resized, by asking the player to
 * lay itself out again.
 */
package com.belmeza.bean;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PlayerResizeListener extends ComponentAdapter
{
	final WsDumpPlayer player;
	
	PlayerResizeListener(WsDumpPlayer player)
	{
		this.player = player;
	}
	
	@Override
	public void componentResized(ComponentEvent event)
	{
		player.updateLayout();
	}
	
}

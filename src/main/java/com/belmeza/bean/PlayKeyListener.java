/*
 * Advances the dump player one step each time F5 is pressed; every other key is ignored.
 */
package com.belmeza.bean;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PlayKeyListener extends KeyAdapter
{
	final WsDumpPlayer player;

	PlayKeyListener(WsDumpPlayer player)
	{
		this.player = player;
	}

	@Override
	public void keyPressed(KeyEvent e)
	{
		switch(e.getKeyCode())
		{
			case KeyEvent.VK_F5:
				player.playNext();
				break;
		}
	}
}

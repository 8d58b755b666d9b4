/*
 * Advances the dump player one step when a mouse click lands on the player's hint label, as found
 * by the renderer gizmo pass hit test.
 */
package com.belmeza.bean;

import com.belmeza.render.Renderer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PlayButtonListener extends MouseAdapter
{
	final Renderer view;
	final WsDumpPlayer player;

	PlayButtonListener(WsDumpPlayer player, Renderer viewer)
	{
		this.player = player;
		this.view = viewer;
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		if(view.getGizmoPass().itemAt(e.getX(), e.getY()) == player.hintLabel)
			player.playNext();
	}
}

package com.belmeza.bean;

import com.belmeza.view.Viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PlayButtonListener extends MouseAdapter
{
	final Viewer view;
	final WsDumpPlayer player;

	PlayButtonListener(WsDumpPlayer player, Viewer viewer)
	{
		this.player = player;
		this.view = viewer;
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		if(view.getOverlay().findAt(e.getX(), e.getY()) == player.hintLabel)
			player.playNext();
	}
}

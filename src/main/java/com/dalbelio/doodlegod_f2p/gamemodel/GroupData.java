/*
 * Holds one element group's display data; a group is visible only when some element in the game's
 * element map names it as its group and counts in the total.
 */
package com.dalbelio.doodlegod_f2p.gamemodel;

import com.dalbelio.doodlegod_f2p.MyGame;

import org.daltania.engine.sprite.Sprite;

public class GroupData {
	public String name = "", res = "";
	public boolean found, open;
	public int news;
	public Sprite[] image = new Sprite[1];

	public GroupData() {
	}

	public boolean IsCountedInTotal() {
		for (ElementData e : MyGame.getInstance().gElements.values())
			if (e.group.equals(name) && e.IsCountedInTotal()) return true;
		return false;
	}

	public boolean Visible() {
		return IsCountedInTotal();
	}
}

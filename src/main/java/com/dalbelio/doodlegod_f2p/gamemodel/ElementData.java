/*
 * Holds one element's data. The copy constructor copies every field, sharing the image sprite.
 * Visible hides adult elements while MyGame is in kids-safe mode, and IsCountedInTotal also
 * requires the element's quest to be the current one.
 */
package com.dalbelio.doodlegod_f2p.gamemodel;

import com.dalbelio.doodlegod_f2p.MyGame;

import org.daltania.engine.sprite.Sprite;

public class ElementData {
	public String name = "", group = "", filename = "";
	public boolean found, news, adult;
	public int count, quest;
	public Sprite image;
	public int m_texPage, m_xindex, m_yindex;

	public ElementData() {
	}

	public ElementData(ElementData o) {
		name = o.name; group = o.group; filename = o.filename;
		found = o.found; news = o.news; adult = o.adult;
		// The image reference is shared, not a new sprite.
		count = o.count; quest = o.quest; image = o.image;
		m_texPage = o.m_texPage; m_xindex = o.m_xindex; m_yindex = o.m_yindex;
	}

	public boolean IsCountedInTotal() {
		return MyGame.getInstance().mQuest == quest && Visible();
	}

	public boolean Visible() {
		return !(adult && MyGame.getInstance().mKidsSafe);
	}
}

/*
 * Hint screen. mElement is set, then setup looks the element up in the game maps and loads its
 * group's icon on demand. draw shows the element name, the group icon and the group name, skipping
 * the last two when the element or its group is unknown.
 */
package com.dalbelio.doodlegod_f2p.layout;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.gamemodel.ElementData;
import com.dalbelio.doodlegod_f2p.gamemodel.GroupData;

import javax.microedition.khronos.opengles.GL10;

/** Layout 25: the element to try to create and its group; a tap goes back to the groups. */
public class LayoutHint extends LayoutBase {
	MyGame m_game;
	public String mElement = "";
	GroupData mGroup;

	public LayoutHint(MyGame game) {
		m_game = game;
	}

	@Override
	public void setup(int aLayout) {
		ElementData e = m_game.gElements.get(mElement);
		mGroup = e == null ? null : m_game.gGroups.get(e.group);
		// The sprite is stored on the GroupData itself, so later group draws reuse it rather than
		// creating another.
		if (mGroup != null && mGroup.image[0] == null)
			mGroup.image[0] = m_game.getEngine().createSprite(mGroup.res);
	}

	@Override
	public void draw(GL10 gl) {
		m_game.font.setColor(0xffffff);
		m_game.font.drawString(gl, "Try to create:", 90, 120);
		m_game.font.drawString(gl, mElement, m_game.SCR_W / 2 - m_game.font.stringWidth(mElement) / 2, 160);
		if (mGroup != null && mGroup.image[0] != null)
			mGroup.image[0].onDraw(gl, m_game.SCR_W / 2 - 48, 190, 96, 96);
		m_game.fontAuthor.setColor(0xffffff);
		if (mGroup != null)
			m_game.fontAuthor.drawString(gl, "group: " + mGroup.name, 100, 310);
	}

	@Override
	public boolean click(int x, int y) {
		m_game.ChangeLayout(1);
		return true;
	}

	@Override
	public String getTitle() {
		return "Hint:";
	}

	@Override
	public int getLayout() {
		return 25;
	}
}

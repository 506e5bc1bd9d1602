package com.dalbelio.doodlegod_f2p.layout;

/** Layout 13: MainMenu draws the main menu itself. */
public class LayoutMainMenu extends LayoutBase {
	@Override
	public int getLayout() { return 13; }
	@Override
	public boolean HasToolbar() { return false; }
}

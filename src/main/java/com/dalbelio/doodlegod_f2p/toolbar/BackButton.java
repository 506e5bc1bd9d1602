/*
 * Toolbar back button that draws the toolbar's shared tap sprite while its tap timeout is
 * positive. It then draws either its normal image or, when the game layout is 1, the second sprite
 * given to Load2.
 */
package com.dalbelio.doodlegod_f2p.toolbar;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.sprite.Sprite;

public class BackButton extends ToolbarButton {
	Sprite mImageMenu;

	BackButton(int aButton, int aNum)
	{
		super(aButton, aNum);
	}
	
	void Load2(String file, String file2)
	{
		super.Load(file);
		mImageMenu=MyGame.getInstance().getEngine().createSprite(file2);
	}
	
	@Override
	void Draw(GL10 gl)
	{
		// The tap sprite is drawn before the button image, so the image lies on top of it.
		if (mTapTimeout>0)
			MyGame.m_instance.m_toolbar.imageTap.onDraw(gl, x, y);
		// layout 1 shows the menu image instead of the back image
		if (MyGame.m_instance.getLayout()==1)
			mImageMenu.onDraw(gl, x, y);
		else
			mImage.onDraw(gl, x, y);
	}
}

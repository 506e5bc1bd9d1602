/*
 * Hint button that adds its "on" sprite only when the toolbar hint timeout is exactly zero.
 * Otherwise it writes the remaining time in white as m:ss under the button, counting 60 frames per
 * second.
 */
package com.dalbelio.doodlegod_f2p.toolbar;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.sprite.Sprite;

class HintButton extends ToolbarButton {
	
	Sprite mImageOn;
	
	HintButton(int aButton, int aNum)
	{
		super(aButton, aNum);
	}
	
	void Load2(String file, String file2)
	{
		super.Load(file);
		mImageOn=MyGame.getInstance().getEngine().createSprite(file2);
	}
	
	@Override
	void Draw(GL10 gl)
	{
		super.Draw(gl);
		if (MyGame.m_instance.m_toolbar.mHintTimeout==0)
			mImageOn.onDraw(gl, x, y);
		else
		{
			int sec=MyGame.m_instance.m_toolbar.mHintTimeout/60;
			int min=sec/60;
			sec=sec%60;
			String buf;
			if (sec>=10) buf=min+":"+sec;
			else buf=min+":0"+sec;
			// The text is centered on the button and shifted 2 units right.
			float sw=MyGame.m_instance.fontSmall.stringWidth(buf);
			MyGame.getInstance().fontSmall.setColor(0xFFFFFF);
			MyGame.getInstance().fontSmall.drawString(gl, buf,x+w/2-sw/2+2,y+h-12);
		}
	}
}

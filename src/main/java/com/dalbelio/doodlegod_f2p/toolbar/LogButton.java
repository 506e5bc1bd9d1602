/*
 * Toolbar button that draws normally, then has the layout draw the log's news at the button's
 * right edge, passing a scale of 0.6.
 */
package com.dalbelio.doodlegod_f2p.toolbar;

import com.dalbelio.doodlegod_f2p.MyGame;

import javax.microedition.khronos.opengles.GL10;

class LogButton extends ToolbarButton {

	LogButton(int aButton, int aNum)
	{
		super(aButton, aNum);
	}
	
	@Override
	void Draw(GL10 gl)
	{
		super.Draw(gl);
		MyGame.m_instance.m_layout.DrawNews(gl, MyGame.m_instance.m_logDG.getLogNews(), x+w, y, 0.6f);
	}
}

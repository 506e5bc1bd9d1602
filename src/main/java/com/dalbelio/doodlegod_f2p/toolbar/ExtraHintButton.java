/*
 * Toolbar button whose drawing is exactly the base ToolbarButton drawing.
 */
package com.dalbelio.doodlegod_f2p.toolbar;

import javax.microedition.khronos.opengles.GL10;

public class ExtraHintButton extends ToolbarButton {

	ExtraHintButton(int aButton, int aNum)
	{
		super(aButton, aNum);
	}
	
	@Override
	void Draw(GL10 gl)
	{
		super.Draw(gl);
	}
}

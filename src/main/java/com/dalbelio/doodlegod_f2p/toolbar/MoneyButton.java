/*
 * Money counter button. Update counts down its add and flicker timeouts and eases a negative
 * counter toward zero. Draw picks the sprites from those values and prints the money minus the
 * counter.
 */
package com.dalbelio.doodlegod_f2p.toolbar;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.animation.AnimationBase;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.sprite.Sprite;

public class MoneyButton extends ToolbarButton {

	Sprite mImageOn;
	Sprite mImageOff;
	Sprite mImageCounter;
	float mMoneyAddTimeout;
	float mMoneyFlickerTimeout;
	float mMoneyCounter;
	
	MoneyButton(int aButton, int aNum)
	{
		super(aButton, aNum);
		mMoneyAddTimeout=0;
		mMoneyCounter=0;
	}
	
	@Override
	void Draw(GL10 gl)
	{
		// Flicker wins over every other state; the "on" sprite blinks as the timeout's hundredths
		// pass through odd and even whole values.
		if (mMoneyFlickerTimeout>0)
		{
			if ((int)((mMoneyFlickerTimeout*100)%2)>0)
			{
				mImageOn.onDraw(gl, x, y);
				mImageOff.onDraw(gl, x, y);
			}
			else
			{
				mImageOff.onDraw(gl, x, y);
			}
		}
		else
		if ((mMoneyAddTimeout>0)||(MyGame.getInstance().mMoney==0))
		{
			mImageOn.onDraw(gl, x, y);
			mImageOff.onDraw(gl, x, y);
		}
			else
			super.Draw(gl);
		
		if (mMoneyCounter!=0) 
			mImageCounter.onDraw(gl, x, y);
		
		MyGame.getInstance().fontAuthor.setColor(255, 255, 255, 255);
		String buf="";
		// A negative counter shows more than the real money: with a counter of -100 and 500 coins,
		// 600 is shown, falling toward 500 as the counter decays.
		buf+=(MyGame.getInstance().mMoney-(int)mMoneyCounter);
		float sw=MyGame.getInstance().fontAuthor.stringWidth(buf);
		MyGame.getInstance().fontAuthor.drawString(gl, buf,x+w/2-sw/2,y+h-8+6);
		
	}
	
	void Load2(String file, String fileOff, String file2, String file3)
	{
		super.Load(file);
		mImageOn=MyGame.getInstance().getEngine().createSprite(file2);
		mImageOff=MyGame.getInstance().getEngine().createSprite(fileOff);
		mImageCounter=MyGame.getInstance().getEngine().createSprite(file3);
	}
	
	@Override
	void Update()
	{
		super.Update();
		// timeouts count down one 1/60 s frame per update
		if (mMoneyAddTimeout>0)
		mMoneyAddTimeout-=AnimationBase.ANIM_UPDATE;

		if (mMoneyFlickerTimeout>0)
		mMoneyFlickerTimeout-=AnimationBase.ANIM_UPDATE;
		
		// A counter above -1, positive ones included, snaps to 0. A lower one shrinks by a
		// twentieth per update: -100, then -95, then -90.25.
		if (mMoneyCounter>-1)
		mMoneyCounter=0;
		else
		if (mMoneyCounter<0)
		{
			mMoneyCounter-=(mMoneyCounter/20);
		}
		
	}
}

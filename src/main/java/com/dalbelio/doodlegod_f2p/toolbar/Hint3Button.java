/*
 * Hint button with a pop-up holding two hint rows, laid out from the button position when it
 * loads. In the pay-to-play version, the glow and "on" sprites follow the player's money, and
 * picking a row spends 10 or 20 coins. Otherwise they follow the toolbar hint cooldown, which is
 * also shown as an m:ss label. A pick then restarts the cooldown and saves the config.
 * ClickAdvanced consumes taps while the pop-up is open and closes it.
 */
package com.dalbelio.doodlegod_f2p.toolbar;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.ofRectangle;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.sprite.Sprite;

class Hint3Button extends ToolbarButton {
	
	Sprite mImageOn;
	
	Sprite mImageAdvanced;
	Sprite mImageGlow1;
	Sprite mImageGlow2;
	boolean mAdvanced;
	/**
	 * Top-left corner of the pop-up, set in Load2 from x and y, so Load2 must run after the button
	 * has its position.
	 */
	int xx,yy;
	String m_hints;
	/**
	 * Text of the label created last; kept so the font label is rebuilt only when the text
	 * changes.
	 */
	String m_lastHintStr;
	int m_hintStrW;

	Hint3Button(int aButton, int aNum)
	{
		super(aButton, aNum);
	mAdvanced=false;
	m_hints="HINTS:";
	m_lastHintStr="";
	m_hintStrW=0;
	}
	
	void Load2(String file, String file2)
	{
		super.Load(file);
		mImageOn=MyGame.getInstance().getEngine().createSprite(file2);
		
		if (MyGame.m_instance.m_isPayToPlayVersion)
		{
			mImageAdvanced=MyGame.getInstance().getEngine().createSprite("toolbar/hint_advanced_m.png");
			xx=(int)x-40;
			yy=(int)y-110;
		}
		else
		{
			mImageAdvanced=MyGame.getInstance().getEngine().createSprite("toolbar/hint_advanced.png");
			xx=(int)x-40;
			yy=(int)y-115;
		}
		
		mImageGlow1=MyGame.getInstance().getEngine().createSprite("toolbar/hint_glow_01.png");
		mImageGlow2=MyGame.getInstance().getEngine().createSprite("toolbar/hint_glow_02.png");
	}
	
	@Override
	void Draw(GL10 gl)
	{
		super.Draw(gl);
		MyGame game=MyGame.getInstance();
		if (game.m_isPayToPlayVersion)
		{
			// 10 coins buys the lower hint and 20 the upper, matching the charges in
			// ClickAdvanced.
			if (game.mMoney>=10)
			{
				mImageOn.onDraw(gl, x, y);
			}
			
			if (mAdvanced)
			{
				mImageAdvanced.onDraw(gl, xx, yy);

				if (game.mMoney>=10)
				mImageGlow1.onDraw(gl, xx-1, yy+45);
				
				if (game.mMoney>=20)
				mImageGlow2.onDraw(gl, xx-1, yy-5);
			}
		}
		else
		{
			// With the cooldown over, both glows and the "on" sprite are shown.
			if (game.m_toolbar.mHintTimeout<=0)
			{
				mImageOn.onDraw(gl, x, y);
			}
			
			if (mAdvanced)
			{
				mImageAdvanced.onDraw(gl, xx, yy);
				
				if (game.m_toolbar.mHintTimeout<=0)
			mImageGlow1.onDraw(gl, xx-1, yy+45);
				
				if (game.m_toolbar.mHintTimeout<=0)
				mImageGlow2.onDraw(gl, xx-1, yy-5);
			}
			
			// remaining cooldown as m:ss, timeout is counted in frames
			String buf="";
			if (game.m_toolbar.mHintTimeout>0)
			{
				// Timeout is in frames at 60 per second: 4500 frames gives 75 s, so min 1, sec 15
				// and the text "1:15"; 3900 frames gives 65 s, shown as "1:05".
				int sec=game.m_toolbar.mHintTimeout/60;
				int min=sec/60;
				sec=sec%60;
				if (sec>=10) buf=min+":"+sec;
				else buf=min+":0"+sec;
			}
			
			// When the cooldown is over, buf stays empty and the label is swapped for an empty
			// one.
			if (!buf.equals(m_lastHintStr))
			{
				game.fontSmall.deleteLabel(m_lastHintStr);
				game.fontSmall.initLabel(gl, buf);
				m_hintStrW=MyGame.m_instance.fontSmall.getLabelWidth(buf);
				m_lastHintStr=buf;
			}
			
			// The label is centered under the button using the cached width.
			game.fontSmall.drawLabel(gl, m_lastHintStr, (int)((x+w/2-m_hintStrW/2)+2), y+h-8+4);
		}
	}
	
	/**
	 * Returns false when the pop-up is closed, or when the tap hits the hint button itself, which
	 * leaves the pop-up open. Any other tap closes it and returns true, even outside both rows.
	 */
	boolean ClickAdvanced(int x, int y)
	{
		if (mAdvanced)
		{
			if (MyGame.m_instance.m_toolbar.btnHint3.Click(x,y)) return false;
			
			mAdvanced=false;
			
			MyGame game=MyGame.getInstance();
			
			if (game.m_isPayToPlayVersion)
			{
				// The upper row asks for hint 1 at 20 coins and the lower row for hint 0 at 10.
				// Too little money only flickers the money display.
				ofRectangle hint2=new ofRectangle(xx+11, yy+20, 131, 45);
				ofRectangle hint1=new ofRectangle(xx+11, yy+67, 131, 45);
				if (hint2.pick(x, y))
				{
					if (game.mMoney>=20)
					{
						game.ShowHint(1);
						game.m_toolbar.AddMoney(-20);
					}
					else
					{
						game.m_toolbar.FlickerMoney();
					}
					return true;
				}
				else
				if (hint1.pick(x, y))
				{
					if (game.mMoney>=10)
					{
						game.ShowHint(0);
						game.m_toolbar.AddMoney(-10);
					}
					else
					{
						game.m_toolbar.FlickerMoney();
					}
					return true;
				}
			}
			else
			{
				// Same rows, narrower; a pick during the cooldown is swallowed and does nothing.
				ofRectangle hint2=new ofRectangle(xx+11, yy+20, 115, 45);
				ofRectangle hint1=new ofRectangle(xx+11, yy+67, 115, 45);
				
				if (hint2.pick(x, y))
				{
					if (MyGame.m_instance.m_toolbar.mHintTimeout<=0)
					{
						MyGame.m_instance.ShowHint(1);
						MyGame.getInstance().m_toolbar.InitHint();
						MyGame.getInstance().m_config.SaveConfig();
					}
					return true;
				}
				else
				if (hint1.pick(x, y))
				{
					if (MyGame.m_instance.m_toolbar.mHintTimeout<=0)
					{
						MyGame.getInstance().ShowHint(0);
						MyGame.getInstance().m_toolbar.InitHint();
						MyGame.getInstance().m_config.SaveConfig();
					}
					return true;
				}
			}
			
			return true;
		}
		else
		{
			return false;
		}
	}
}

/*
 * Base toolbar button. The constructor places it in one of five 64-pixel slots, and Load sizes its
 * hit box from the sprite. Click tests taps and starts a short highlight, which Update fades and
 * Draw shows using the toolbar's shared tap image.
 */
package com.dalbelio.doodlegod_f2p.toolbar;

import com.dalbelio.doodlegod_f2p.MyGame;
import com.dalbelio.doodlegod_f2p.rendered.Rendered;
import com.dalbelio.doodlegod_f2p.utils.Constants;

import javax.microedition.khronos.opengles.GL10;

import org.daltania.engine.sprite.Sprite;

public class ToolbarButton extends Rendered implements Constants {

    
    Sprite mImage;
    int mButton;
    float mTapTimeout;
    public ToolbarButton( int aButton, int aNum) {
        
 
        this.mButton = aButton;
      
        mTapTimeout = 0;
        // Example: SCR_W 480 gives slot 0 at x 80 and slot 4 at 336, a 320-pixel row centred on
        // the screen.
        x = (MyGame.getInstance().SCR_W / 2) - 160 + aNum * 64;
        y = MyGame.getInstance().SCR_H - 64;
        if (MyGame.getInstance().getEngine().m_useHD)
            y = MyGame.getInstance().SCR_H - 80;
      

    }
    
    /**
     * Must run before Click or Draw, because it sets mImage and the hit box size w and h.
     */
    void Load(String file) {
            
        mImage = MyGame.getInstance().getEngine().createSprite(file);
        w = mImage.getWidth();
        h = mImage.getHeight();
    }
    
    void Draw(GL10 gl) {
        if (mTapTimeout > 0) {
            MyGame.m_instance.m_toolbar.imageTap.onDraw(gl, x, y);
        }


        mImage.onDraw(gl, x, y);
    }
    void Update() {
        if (mTapTimeout > 0) {
            // Takes 0.1 / 6 per update, so a TAP_TIMEOUT of 0.1 lasts six updates.
            mTapTimeout -= 0.1f / 6.0f;
        }
    }
    
    /**
     * Bounds are inclusive, so the hit area is w + 1 by h + 1 pixels.
     */
    boolean Click(int cx, int cy) {
        if (cx >= x && cx <= x + w) {
            if (cy >= y && cy <= y + h) {
                
                mTapTimeout = Toolbar.TAP_TIMEOUT;
                
                return true;
            }
        }
        return false;
    }


}

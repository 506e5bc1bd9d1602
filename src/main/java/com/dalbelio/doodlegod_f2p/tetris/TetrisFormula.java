/*
 * Groups sub-graphics and remembers a description of each one from the moment it was added, keyed
 * by the graphic. Scaling the group scales every member and pushes it away from the group center
 * in proportion to how far the new scale is from the member's recorded scaleX.
 * offsetInitialPosition shifts the recorded centers and moves the members to them. A graphic must
 * go through Add before setScale runs, or its recorded description is missing.
 */
package com.dalbelio.doodlegod_f2p.tetris;

import com.dalbelio.doodlegod_f2p.moregames.utils.FMyPoint;
import com.dalbelio.doodlegod_f2p.moregames.utils.GraphicDesc;
import com.dalbelio.doodlegod_f2p.moregames.utils.MetaGraphic;
import com.dalbelio.doodlegod_f2p.moregames.utils.MyGraphic;

import java.util.HashMap;
import java.util.Map;

public class TetrisFormula extends MetaGraphic {

Map<MyGraphic, GraphicDesc> mInitialDescs=new HashMap<>();
boolean mbConstrainDistances=true;

TetrisFormula() {}


void Add(MyGraphic pG) {
   mInitialDescs.put(pG, new GraphicDesc());
   pG.GetDesc(mInitialDescs.get(pG));
   mSubGraphics.add(pG);
   }

void Remove(MyGraphic pG) {
	int index = mSubGraphics.indexOf(pG);
	if(index >= 0)
		mSubGraphics.remove(pG);
	// The recorded description is dropped even when the graphic was not in the sub-graphic list.
	mInitialDescs.remove(pG);
   }

void offsetInitialPosition(FMyPoint offset)
{
	for (Map.Entry<MyGraphic, GraphicDesc> en : mInitialDescs.entrySet())
    {
        GraphicDesc gd = en.getValue();
        // The shift is written into the stored description, so repeated calls add up.
        gd.center.add(offset);

        en.getKey().setCenter(gd.center);
    }
}

@Override
public void setScale(float scale) {
    super.setScale(scale);
    for (MyGraphic pgr : mSubGraphics) {
        pgr.setScale(scale);
        // Example: new scale 1.5 and recorded scaleX 1.0 give 0.5, so a member centered 20 units
        // right of the group center gets an offset of 10 units further right.
        float scaleDif = scale - mInitialDescs.get(pgr).scaleX;
        FMyPoint offset = pgr.getCenter().sub(getCenter());
        offset = offset.mul(scaleDif);
        pgr.setOffset(offset);
    }
}
}

/*
 * Aim marker cell drawn at partial alpha that fades in or out over 0.3 of the effector time range
 * whenever its visibility flips.
 */
package com.dalbelio.doodlegod_f2p.tetris;

import com.dalbelio.doodlegod_f2p.moregames.utils.AlphaEffector;
import com.dalbelio.doodlegod_f2p.moregames.utils.Range;

class RenderedTetrisElementAim extends RenderedTetrisElement {
boolean mbVisible=true;
/**
 * Alpha the cell rests at while shown; the constructor applies it, and both fade ranges start or
 * end at it.
 */
static int sAimCellVisibleAlpha=50;
public RenderedTetrisElementAim() { this(null);}
public RenderedTetrisElementAim(ElementPtr edata) {
    super(edata);
    this.setAlpha(sAimCellVisibleAlpha);
    }

void SetVisible(boolean bShow) {
    // A call with the same value as the current state does nothing, so a running fade is not
    // restarted.
    if (bShow!=mbVisible) {
        float dur=0.3f;
        finishEffectors();
        if (bShow) {
            cleanAddEffector(new AlphaEffector(new Range(0, dur), new Range(0, sAimCellVisibleAlpha)));
            }
        else {
            cleanAddEffector(new AlphaEffector(new Range(0, dur), new Range(sAimCellVisibleAlpha, 0)));
            }
        mbVisible=bShow;
        }
    }
    };

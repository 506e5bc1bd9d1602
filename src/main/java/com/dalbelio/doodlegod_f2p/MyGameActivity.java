/*
 * The engine's activity gets a MyGame as the game it runs.
 */
package com.dalbelio.doodlegod_f2p;

import org.daltania.engine.Game;
import org.daltania.engine.GameActivity;

public class MyGameActivity extends GameActivity {
	@Override
	protected Game createGame() {
		return new MyGame();
	}
}

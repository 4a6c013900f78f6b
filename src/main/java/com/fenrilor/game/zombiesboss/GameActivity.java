/*
 * Makes the sound manager before the view, because the view reads it from a static field as soon
 * as it has a size. It then forwards resume and pause to the view and releases the sounds at the
 * end. Every onCreate stores a new manager in SLDemoApplication.soundManager, replacing the one
 * from an earlier start in the same process.
 */
package com.fenrilor.game.zombiesboss;

import android.app.Activity;
import android.os.Bundle;

import com.fenrilor.game.zombiesboss.entities.SoundManager;

/**
 * The launcher activity: loads the sounds and shows the game view, pauses the game when it goes to
 * the background and releases the sounds when it is destroyed.
 */
public final class GameActivity extends Activity {

	private GameView gameView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the view is made: GameView.onSizeChanged and GameView.pause both use
		// this static manager.
		SLDemoApplication.soundManager = new SoundManager(getApplicationContext());
		gameView = new GameView(this);
		setContentView(gameView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameView.resume();
	}

	@Override
	protected void onPause() {
		// The frame task and the music are stopped before the activity itself pauses.
		gameView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The static field keeps pointing at this released manager until the next onCreate
		// replaces it.
		SLDemoApplication.soundManager.release();
		super.onDestroy();
	}
}

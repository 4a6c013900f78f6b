/*
 * Owns the UiModel and runs it on the UI thread with postDelayed. frameTask calls nextFrame, which
 * updates the model, checks for game over, invalidates and posts itself again. The model exists
 * only after the first non-zero size, so resume() does nothing before then, and onSizeChanged
 * starts the loop itself. The running flag keeps a second task from being posted and makes any
 * task still queued return early. Touches reach the model only once it exists.
 */
package com.fenrilor.game.zombiesboss;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.fenrilor.game.zombiesboss.entities.Position;
import com.fenrilor.game.zombiesboss.entities.SoundManager;
import com.fenrilor.game.zombiesboss.entities.UiModel;

/**
 * Creates the game once the view has its size, then runs about 30 frames a second: each frame
 * updates the model and redraws it. A touch down is a button press, its release lets go.
 */
public final class GameView extends View {

	/**
	 * 33 ms per frame, about 30 frames a second; the tests advance the looper in the same steps.
	 */
	private static final long FRAME_MILLIS = 33;

	private UiModel model;
	private boolean running;
	private final Runnable frameTask = new Runnable() {
		@Override
		public void run() {
			nextFrame();
		}
	};

	public GameView(Context context) {
		super(context);
	}

	public UiModel getModel() {
		return model;
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		// Only the first non-zero size builds the model; later size changes keep the running game
		// untouched.
		if (model == null && width > 0 && height > 0) {
			model = new UiModel(new Position(width, height), getContext());
			SLDemoApplication.soundManager.setMusicOn(true);
			SLDemoApplication.soundManager.playMusic(SoundManager.musicTracks[0]);
			resume();
		}
	}

	public void resume() {
		// Without this check a second frameTask could be posted, and the model would update twice
		// per frame.
		if (model != null && !running) {
			running = true;
			postDelayed(frameTask, FRAME_MILLIS);
		}
	}

	public void pause() {
		running = false;
		// removeCallbacks drops the queued task; running = false also makes any task that still
		// runs return at once.
		removeCallbacks(frameTask);
		if (model != null) {
			model.pause();
		}
		SLDemoApplication.soundManager.pauseMusic();
	}

	private void nextFrame() {
		if (!running) {
			return;
		}
		model.update();
		if (model.isGameOver()) {
			// Nothing is posted again, so the loop ends here with the activity.
			running = false;
			((Activity) getContext()).finish();
			return;
		}
		// invalidate only schedules onDraw, so each drawn frame shows the state after this update.
		invalidate();
		postDelayed(frameTask, FRAME_MILLIS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (model != null) {
			model.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false before the model exists leaves the touch unhandled.
		if (model == null) {
			return false;
		}
		// Only a first-finger down and a last-finger up are acted on; moves and other actions fall
		// through but are still consumed by the true below.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			model.handlePressButton2((int) event.getX(), (int) event.getY());
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			model.releaseButtons();
		}
		return true;
	}
}

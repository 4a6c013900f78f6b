/*
 * Before each test, startGame launches GameActivity through Robolectric and keeps the view, the
 * model and the player. The helpers advance time, send touches, read private fields by reflection
 * and shape the road. Frames are never called directly. Idling the main looper runs the view's
 * posted frameTask as a device would, so pause and resume behave as they do in the app.
 */
package com.fenrilor.game.zombiesboss;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.fenrilor.game.zombiesboss.entities.Item;
import com.fenrilor.game.zombiesboss.entities.Player;
import com.fenrilor.game.zombiesboss.entities.UiModel;
import com.fenrilor.game.zombiesboss.entities.Walker;

import java.time.Duration;
import java.util.LinkedList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the launcher activity on an 800 x 480 landscape screen and drives the game the way its
 * view does: frames on the main looper, touches through the view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameTestCase {

	protected ActivityController<GameActivity> controller;
	protected GameView view;
	protected UiModel model;
	protected Player player;

	@Before
	public void startGame() {
		// The emulated media player needs a length for the placeholder music: an hour, longer than any test.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// setup runs create, start and resume and makes the view visible, so it gets its size and
		// onSizeChanged has built the model before getModel is called below.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		// The game view is the only child of the content frame, because GameActivity sets it as
		// the content view.
		view = (GameView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		model = view.getModel();
		player = model.player;
		// The first frame puts the player on the road.
		frames(1);
	}

	protected void frames(int count) {
		// 33 ms of looper time per frame matches GameView.FRAME_MILLIS, so each step runs one
		// posted update.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33L * count));
	}

	protected void press(int x, int y) {
		// Down and up are separate methods, so a test can hold a press across frames.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	protected void release() {
		// The up event's position does not matter, because GameView only calls releaseButtons.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	protected void tap(int x, int y) {
		press(x, y);
		release();
	}

	protected static <T> T field(Object owner, String name) {
		// Looks the field up by name, so a renamed field fails only when the test runs.
		return ReflectionHelpers.getField(owner, name);
	}

	protected MediaPlayer music() {
		// Null once the sound manager has been released, which the destroy test checks.
		return field(SLDemoApplication.soundManager, "musicPlayer");
	}

	protected boolean played(int rawId) {
		SoundPool pool = field(SLDemoApplication.soundManager, "soundPool");
		// Asks Robolectric's SoundPool shadow whether that raw resource was ever played on this
		// pool.
		return shadowOf(pool).wasResourcePlayed(rawId);
	}

	/** Empties the road of enemies and obstacles, so that only what a test puts there is met. */
	protected void clearRoad() {
		model.walkers.clear();
		model.flyingEnemies.clear();
		model.darts.clear();
		((LinkedList<?>) field(model, "groundObstacles")).clear();
		hazards().clear();
	}

	protected LinkedList<Item> hazards() {
		return field(model, "hazards");
	}

	/** Lets the game spawn items until it makes one of the given kind, which is kept alone. */
	protected <T extends Item> T spawnItem(Class<T> kind) {
		// Up to 500 spawns, each into an empty list so that getFirst is the new item; the game
		// picks the kind, so this can take many tries.
		for (int tries = 0; tries < 500; tries++) {
			hazards().clear();
			model.spawnHazard();
			if (kind.isInstance(hazards().getFirst())) {
				return kind.cast(hazards().getFirst());
			}
		}
		throw new AssertionError("the game made no " + kind.getSimpleName());
	}

	/** Puts an item on the player, so the next frame collects it. */
	protected <T extends Item> T itemOnPlayer(Class<T> kind) {
		T item = spawnItem(kind);
		// Moved 10 px inside the player's top-left corner, so the item lies over the player.
		item.setX(player.getLeft() + 10);
		item.setY(player.getTop() + 10);
		return item;
	}

	protected Walker walkerAt(int x) {
		// 66 is the walker's frame height, so its bottom lines up with the player's; variant 0
		// walks at the slower pace.
		Walker walker = new Walker(SLDemoApplication.walkerWalkImage, SLDemoApplication.walkerAttackImage, x, player.getBottom() - 66, 0);
		model.walkers.add(walker);
		return walker;
	}
}

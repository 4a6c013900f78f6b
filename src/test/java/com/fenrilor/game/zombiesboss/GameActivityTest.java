/*
 * Checks that launching the activity yields an 800 x 480 game that scrolls, counts distance, keeps
 * the player running and draws without error. It also checks that a second start in the same
 * process, after the first activity is destroyed, has working effects and music.
 */
package com.fenrilor.game.zombiesboss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.fenrilor.game.zombiesboss.entities.Boss;

import java.util.LinkedList;

import org.junit.Test;

public class GameActivityTest extends GameTestCase {

	@Test
	public void launcherActivityOpensTheGameAndRunsFrames() {
		assertNotNull(model);
		assertEquals(800, model.viewport.x);
		assertEquals(480, model.viewport.y);
		assertNotNull(SLDemoApplication.soundManager);

		frames(30);

		LinkedList<Boss> road = field(model, "roadTiles");
		assertTrue(road.getFirst().getLeft() < 0);
		assertTrue(player.getDistance() > 0);
		assertEquals(1, player.getState());
		Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
	}

	@Test
	public void aSecondStartInTheSameProcessPlaysItsEffectsAndMusic() {
		// Destroying the first activity releases its sound manager; startGame then builds a new
		// activity, whose onCreate makes a fresh one.
		controller.pause().stop().destroy();
		startGame();
		tap(100, 400);
		assertTrue(played(R.raw.jump));
		assertTrue(music().isPlaying());
	}
}

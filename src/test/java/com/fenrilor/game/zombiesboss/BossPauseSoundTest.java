/*
 * Robolectric tests that play the game through GameTestCase. They cover pausing with the on-screen
 * button and by leaving the app, the boss's arrival, attacks, damage, death and return, the bomb,
 * the player's death up to the activity finishing, and the sound manager's lifetime. Private state
 * is read by name with field(), so renaming those private fields breaks these tests.
 */
package com.fenrilor.game.zombiesboss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.fenrilor.game.zombiesboss.entities.Boss;
import com.fenrilor.game.zombiesboss.entities.Boss2;
import com.fenrilor.game.zombiesboss.entities.Explosion;
import com.fenrilor.game.zombiesboss.entities.Hud2;
import com.fenrilor.game.zombiesboss.entities.UiModel;
import com.fenrilor.game.zombiesboss.entities.Walker;

import java.util.LinkedList;

import org.junit.Test;

public class BossPauseSoundTest extends GameTestCase {

	/** Runs frames with the road kept clear, so the player lives on. */
	private void safeFrames(int count) {
		for (int i = 0; i < count; i += 10) {
			clearRoad();
			frames(Math.min(10, count - i));
		}
	}

	@Test
	public void pauseButtonFreezesTheGameShowsDistanceAndScoreAndAnyTapResumes() {
		frames(20);
		// One kill adds 10 points, which the pause menu must show.
		player.recordKill();
		// A tap near the top-left corner presses pause; model.state is 2 while paused and 1 while
		// running, as the asserts use.
		tap(20, 10);
		assertEquals(2, model.state);
		int distance = player.getDistance();
		LinkedList<Boss> road = field(model, "roadTiles");
		int roadX = road.getFirst().getLeft();
		// While paused, ten frames must move neither the distance nor the first road tile.
		frames(10);
		assertEquals(distance, player.getDistance());
		assertEquals(roadX, road.getFirst().getLeft());
		Hud2 menu = field(model, "pauseMenu");
		assertEquals(distance, (int) field(menu, "distance"));
		assertEquals(10, (int) field(menu, "score"));
		assertFalse(music().isPlaying());

		// A tap elsewhere resumes the game; the music must be playing again within three frames.
		tap(600, 100);
		assertEquals(1, model.state);
		frames(3);
		assertTrue(music().isPlaying());
		assertTrue(player.getDistance() > distance);
	}

	@Test
	public void leavingTheAppPausesTheGameAndTheMusicOnce() {
		// controller.pause runs the activity's onPause, which reaches GameView.pause.
		controller.pause();
		assertEquals(2, model.state);
		assertFalse(music().isPlaying());
		// A second pause must leave the game paused, not toggle it back.
		model.pause();
		assertEquals(2, model.state);
		// Resuming the activity restarts the frame loop, but the game stays paused until a tap.
		controller.resume();
		frames(5);
		assertEquals(2, model.state);
		tap(600, 100);
		assertEquals(1, model.state);
	}

	@Test
	public void afterTwoThousandFramesTheBossComesAttacksAndIsHurtByShots() {
		Boss2 boss = model.boss;
		// At 1990 frames the boss is still absent (status 0); by 2010 it has arrived with its
		// right edge past x 600 and full health of 100.
		safeFrames(1990);
		assertEquals(0, boss.getStatus());
		safeFrames(20);
		assertTrue(boss.getStatus() != 0);
		assertTrue(boss.getRight() > 600);
		assertEquals(100, (int) field(boss, "health"));

		// Waits up to 250 more frames for either attack sound and then checks the effect of
		// whichever came; the 30 frames without clearing let that attack show on the road.
		for (int i = 0; i < 250 && !played(R.raw.fireball) && !played(R.raw.callenemy); i += 10) {
			safeFrames(10);
		}
		frames(30);
		if (played(R.raw.fireball)) {
			assertFalse(model.darts.isEmpty());
		} else {
			assertTrue(played(R.raw.callenemy));
			assertTrue(model.walkers.stream().anyMatch(walker -> walker instanceof Explosion));
		}

		clearRoad();
		// The boss is moved down to y 100, the player jumps by holding the left half for 8 frames,
		// and a tap at (600, 400) fires into it.
		boss.setY(100);
		press(100, 400);
		frames(8);
		release();
		tap(600, 400);
		frames(6);
		assertEquals(98, (int) field(boss, "health"));
		assertFalse(((LinkedList<?>) field(boss, "bullets")).isEmpty());
	}

	@Test
	public void theBossDiesDropsAnItemDriftsOffAndComesBack() {
		Boss2 boss = model.boss;
		// Damage is ignored while the boss is absent, and nothing is dropped; after start, 40 of
		// the 100 health is lost.
		boss.damage(-10);
		assertEquals(0, boss.getStatus());
		assertTrue(hazards().isEmpty());
		boss.start();
		boss.damage(-40);
		assertEquals(60, (int) field(boss, "health"));
		// Cleared so that the one hazard counted below can only be the boss's drop.
		hazards().clear();
		boss.damage(-60);
		assertEquals(4, boss.getStatus());
		assertTrue(played(R.raw.boss_dead));
		assertEquals(1, hazards().size());

		// Allows up to 1000 safe frames for the boss to leave, then 2000 more for it to come back.
		for (int i = 0; i < 100 && boss.getStatus() != 0; i++) {
			safeFrames(10);
		}
		assertEquals(0, boss.getStatus());
		safeFrames(2000);
		assertTrue(boss.getStatus() != 0);
	}

	@Test
	public void theBombHurtsAPresentBoss() {
		model.boss.start();
		player.fillEnergy();
		// With full energy, a press at (675, 400) sets off the bomb; one frame later the present
		// boss has lost 10 health.
		model.handlePressButton2(675, 400);
		frames(1);
		assertEquals(90, (int) field(model.boss, "health"));
	}

	@Test
	public void atNoLivesThePlayerDiesTheScreenDimsAndTheActivityFinishes() {
		clearRoad();
		// addHealth skips the invincibility check, so three calls take all three lives at once.
		for (int i = 0; i < 3; i++) {
			player.addHealth(-1);
		}
		assertEquals(6, player.getState());
		// 5 is the model's state after the player's death.
		assertEquals(5, model.state);
		Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		// Pixel (5, 100) is sampled before any dimming has begun.
		int before = screen.getPixel(5, 100);
		// Each drawn frame moves the dimming on; it starts after 90 of them.
		for (int i = 0; i < 100; i++) {
			view.draw(new Canvas(screen));
		}
		assertNotEquals(before, screen.getPixel(5, 100));

		Walker walker = walkerAt(player.getLeft() + 20);
		// Once the player is dead, the press does nothing (returns 0), and a walker on the player
		// stays walking and takes no life.
		assertEquals(0, model.handlePressButton2(100, 400));
		frames(1);
		assertEquals(1, walker.getState());
		assertEquals(0, player.getLives());

		// The activity is not finishing 381 frames after the death but is after 401, so game over
		// ends in between.
		frames(380);
		assertFalse(controller.get().isFinishing());
		frames(20);
		assertTrue(model.isGameOver());
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void effectsPlayByKeyAndEverythingIsReleasedWhenTheActivityIsDestroyed() {
		assertTrue(music().isPlaying());
		// Key 21 must reach the pool as R.raw.laser; key 99 has no sound and must not throw.
		SLDemoApplication.soundManager.playSound(21);
		assertTrue(played(R.raw.laser));
		SLDemoApplication.soundManager.playSound(99);

		// After destroy, both the music player and the pool are null, and playing a sound must
		// still not throw.
		controller.pause().stop().destroy();
		assertNull(music());
		assertNull(field(SLDemoApplication.soundManager, "soundPool"));
		SLDemoApplication.soundManager.playSound(21);
	}
}

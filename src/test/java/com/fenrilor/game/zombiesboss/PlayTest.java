/*
 * Drives the game's play loop under Robolectric through helpers inherited from GameTestCase
 * (frames, tap, press, release, clearRoad, walkerAt, itemOnPlayer, field, played, hazards). Each
 * test builds a scene on the shared model and player, advances a number of frames, and then checks
 * the player, the enemy lists or private model fields read by reflection. The player starts with 3
 * lives in state 1, which is running. Other states used here are 2 for jumping, 9, 10 and 12 for
 * the power-up, and 3 and up for a hit enemy.
 */
package com.fenrilor.game.zombiesboss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.fenrilor.game.zombiesboss.entities.Bomb;
import com.fenrilor.game.zombiesboss.entities.GroundObstacle;
import com.fenrilor.game.zombiesboss.entities.Item;
import com.fenrilor.game.zombiesboss.entities.Monster;
import com.fenrilor.game.zombiesboss.entities.Pellet;
import com.fenrilor.game.zombiesboss.entities.Pickup;
import com.fenrilor.game.zombiesboss.entities.PickupItem;
import com.fenrilor.game.zombiesboss.entities.Rock;
import com.fenrilor.game.zombiesboss.entities.ShakeEffect;
import com.fenrilor.game.zombiesboss.entities.UiModel;
import com.fenrilor.game.zombiesboss.entities.Unit;
import com.fenrilor.game.zombiesboss.entities.Walker;
import com.fenrilor.game.zombiesboss.entities.Zombie;

import java.util.LinkedList;

import org.junit.Test;

public class PlayTest extends GameTestCase {

	/**
	 * Touch points for the two buttons: jump at x 100 and fire at x 600, both at y 400. Points
	 * (400, 100) and (400, 400) fall in neither zone, since handlePressButton2 returns 0 for them.
	 */
	private static final int JUMP_X = 100;
	private static final int FIRE_X = 600;
	private static final int BUTTON_Y = 400;

	/**
	 * Top of a running player is viewport.y minus 200. The jump test expects the player's top to
	 * be exactly this again after landing.
	 */
	private int groundTop() {
		return model.viewport.y - 120 - 80;
	}

	/**
	 * The player keeps its weapon in a private field. Tests compare it by identity and check
	 * isActive to see whether a shot is in flight.
	 */
	private Unit weapon() {
		return field(player, "weapon");
	}

	/**
	 * Puts the flyer 110 above the player's bottom so that it overlaps the player's body. Adding
	 * it to flyingEnemies lets the next frame's collision pass find it.
	 */
	private Zombie flyerAt(int x) {
		Zombie flyer = new Zombie(SLDemoApplication.flyerWalkImage, SLDemoApplication.flyerHitImage, player, 0, 800, 480);
		flyer.setX(x);
		flyer.setY(player.getBottom() - 110);
		model.flyingEnemies.add(flyer);
		return flyer;
	}

	private void fire() {
		tap(FIRE_X, BUTTON_Y);
	}

	@Test
	public void runScrollsTheRoadAndSpawnsMovingEnemiesAndItems() {
		frames(305);
		// The check uses integer division: 305 * 4 / 10 = 122, so the player must cover at least
		// 0.4 per frame.
		assertTrue(player.getDistance() >= 305 * 4 / 10);
		assertFalse(model.walkers.isEmpty());
		assertFalse(model.flyingEnemies.isEmpty());
		Walker walker = (Walker) model.walkers.getLast();
		int walkerX = walker.getLeft();
		// The spawned item goes to the end of hazards. After one frame it must have moved by
		// exactly obstacleSpeed, while the walker only has to have moved left.
		model.spawnHazard();
		Item item = hazards().getLast();
		int itemX = item.getLeft();
		frames(1);
		assertTrue(walker.getLeft() < walkerX);
		assertEquals(itemX + UiModel.obstacleSpeed, item.getLeft());
	}

	@Test
	public void offScreenEnemiesArePrunedAndOneThatGotPastCostsALife() {
		clearRoad();
		// At x -60 the walker is already past the player and off screen. The walker set to state 3
		// is finished. Both are pruned, but only the escaped one costs a life, so lives go from 3
		// to 2.
		Walker escaped = walkerAt(-60);
		Walker finished = walkerAt(500);
		finished.setState(3);
		frames(20);
		assertFalse(model.walkers.contains(escaped));
		assertFalse(model.walkers.contains(finished));
		assertEquals(2, player.getLives());
	}

	@Test
	public void jumpRisesAndLandsWhileTheButtonShowsPressedUntilRelease() {
		Object hud = field(model, "hud");
		press(JUMP_X, BUTTON_Y);
		// The jump begins on the press itself, before any frame runs.
		assertEquals(2, player.getState());
		frames(5);
		assertTrue(player.getTop() < groundTop());
		// slot1State is 2 while the jump button is held and goes back to 1 on release.
		assertEquals(2, (int) field(hud, "slot1State"));
		release();
		assertEquals(1, (int) field(hud, "slot1State"));
		frames(40);
		assertEquals(1, player.getState());
		assertEquals(groundTop(), player.getTop());
		assertTrue(played(R.raw.jump));
		assertTrue(played(R.raw.land));
	}

	@Test
	public void holdingTheJumpButtonJumpsHigherThanATap() {
		tap(JUMP_X, BUTTON_Y);
		// The tapped jump is measured first. Smaller top values are higher on screen, so a held
		// jump must reach a smaller peak.
		int tapPeak = peakOfJump();
		press(JUMP_X, BUTTON_Y);
		int heldPeak = peakOfJump();
		release();
		assertTrue(heldPeak < tapPeak);
	}

	/**
	 * Tracks the smallest top while the state stays 2. The 60-frame cap ends the loop even if the
	 * player never lands.
	 */
	private int peakOfJump() {
		int peak = player.getTop();
		for (int i = 0; i < 60 && player.getState() == 2; i++) {
			frames(1);
			peak = Math.min(peak, player.getTop());
		}
		return peak;
	}

	@Test
	public void fireHitsTheWalkerInItsLineAndRaisesScoreAndEnergy() {
		clearRoad();
		Walker walker = walkerAt(400);
		fire();
		frames(6);
		assertTrue(walker.getState() >= 3);
		// One kill gives 10 points and 1 energy.
		assertEquals(10, player.getScore());
		assertEquals(1, player.getEnergy());
		assertTrue(played(R.raw.laifu));
	}

	@Test
	public void aFireTapWhileTheShotFliesFiresNothing() {
		clearRoad();
		fire();
		frames(2);
		// This tap comes while the first shot is still flying. After 7 frames in all the weapon is
		// inactive, so no second shot was started.
		fire();
		frames(5);
		assertFalse(weapon().isActive());
	}

	@Test
	public void aTapOutsideEveryZoneDoesNothing() {
		// Return codes seen here: 0 for no zone, 2 for fire, 6 for the bomb.
		assertEquals(0, model.handlePressButton2(400, 100));
		assertEquals(0, model.handlePressButton2(400, BUTTON_Y));
		assertEquals(1, player.getState());
		assertEquals(1, model.state);
		assertFalse(weapon().isActive());
	}

	@Test
	public void rockGivesTheLauncherWhoseBurstsSpendAmmoUntilTheRifleReturns() {
		clearRoad();
		Rock rock = itemOnPlayer(Rock.class);
		frames(1);
		int ammo = player.getBonusCount();
		// A rock grants either 12 or 24 rounds for bonus type 2.
		assertTrue(ammo == 12 || ammo == 24);
		assertEquals(2, player.getBonusType());
		// The HUD copies bonusType and bonusCount from the player only when the view is drawn.
		view.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(800, 480,
				android.graphics.Bitmap.Config.ARGB_8888)));
		Object hud = field(model, "hud");
		assertEquals(2, (int) field(hud, "bonusType"));
		assertEquals(ammo, (int) field(hud, "bonusCount"));

		fire();
		frames(60);
		// Each burst costs 10 rounds, so 24 becomes 14, or 12 becomes 2.
		assertEquals(ammo - 10, player.getBonusCount());
		assertTrue(played(R.raw.jigun));
		// At most 3 more bursts are fired, and the loop stops once the bonus type drops back to 1.
		// After that the count must be 0 and the rock gone from hazards.
		for (int burst = 0; burst < 3 && player.getBonusType() == 2; burst++) {
			clearRoad();
			fire();
			frames(100);
		}
		assertEquals(1, player.getBonusType());
		assertEquals(0, player.getBonusCount());
		assertFalse(hazards().contains(rock));
	}

	@Test
	public void aSecondRockAddsAmmoToTheLauncherHeld() {
		clearRoad();
		itemOnPlayer(Rock.class);
		frames(1);
		int ammo = player.getBonusCount();
		Unit launcher = weapon();
		itemOnPlayer(Rock.class);
		frames(1);
		assertTrue(player.getBonusCount() > ammo);
		// A second rock must add rounds to the same weapon object, not replace it.
		assertTrue(launcher == weapon());
	}

	@Test
	public void pelletPowerUpRunsThroughTenAndTwelveBackToRunning() {
		clearRoad();
		itemOnPlayer(Pellet.class);
		frames(1);
		assertEquals(9, player.getState());
		// Runs at most 200 frames while the state is 9, clearing the road each frame so that no
		// enemy contact happens meanwhile.
		for (int i = 0; i < 200 && player.getState() == 9; i++) {
			clearRoad();
			frames(1);
		}
		assertEquals(12, player.getState());
		frames(20);
		assertEquals(1, player.getState());
	}

	@Test
	public void duringThePowerUpTouchedEnemiesDieAsKillsAndNearOnesHoldStateTen() {
		clearRoad();
		itemOnPlayer(Pellet.class);
		frames(1);
		Walker touched = walkerAt(player.getLeft() + 10);
		frames(1);
		assertEquals(3, touched.getState());
		assertEquals(10, player.getScore());
		assertEquals(3, player.getLives());

		// State 10 is forced. It holds while a destroyed walker stays close in front of the
		// player, and becomes 12 once the walkers list is empty.
		player.setState(10);
		Walker near = walkerAt(player.getRight() + 30);
		near.destroy();
		frames(1);
		assertEquals(10, player.getState());
		model.walkers.clear();
		frames(1);
		assertEquals(12, player.getState());
	}

	@Test
	public void itemsAddScoreALifeAndAFullGauge() {
		clearRoad();
		PickupItem scoreItem = itemOnPlayer(PickupItem.class);
		frames(1);
		assertEquals(scoreItem.getValue(), player.getScore());
		assertTrue(played(R.raw.eat));

		itemOnPlayer(Pickup.class);
		frames(1);
		assertEquals(4, player.getLives());

		itemOnPlayer(Bomb.class);
		frames(1);
		// A bomb item fills the energy gauge to a fraction of exactly 1.0.
		assertEquals(1.0f, model.getEnergyFraction(), 0f);
	}

	@Test
	public void walkerContactCostsALifeWithFlashSoundAndVibrationThenInvincibility() {
		clearRoad();
		Walker walker = walkerAt(player.getLeft() + 20);
		frames(1);
		assertEquals(2, player.getLives());
		assertTrue(player.isInvincible());
		assertEquals(1, walker.getPhase());
		assertTrue(played(R.raw.manhurt));
		Vibrator vibrator = (Vibrator) controller.get().getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(25L, shadowOf(vibrator).getMilliseconds());
		ShakeEffect shake = field(model, "screenShake");
		// A shake frame of -1 means no shake is running, so contact must have started one.
		assertNotEquals(-1, (int) field(shake, "frame"));

		// While invincible, the player loses no life to this walker, but the walker is still hit
		// to state 3.
		Walker second = walkerAt(player.getLeft() + 20);
		frames(1);
		assertEquals(2, player.getLives());
		assertEquals(3, second.getState());
	}

	@Test
	public void aJumpingPlayerKillsTheWalkerItTouchesButIsHurtByAFlyer() {
		clearRoad();
		press(JUMP_X, BUTTON_Y);
		Walker walker = walkerAt(player.getLeft() + 20);
		frames(1);
		assertEquals(3, walker.getState());
		assertEquals(3, player.getLives());
		assertEquals(10, player.getScore());

		flyerAt(player.getLeft() + 10);
		frames(1);
		assertEquals(2, player.getLives());
	}

	@Test
	public void flyerDartAndObstacleEachCostALifeOnContact() {
		clearRoad();
		// Lives go from 3 to 5 here. The flyer, the dart and the obstacle then take them to 4, 3
		// and 2. The 50 frames before each next contact must end the invincibility left by the
		// previous hit.
		player.addPickup(2);
		flyerAt(player.getLeft() + 10);
		frames(1);
		assertEquals(4, player.getLives());

		frames(50);
		clearRoad();
		Monster dart = new Monster(player.getLeft() + 10, player.getTop() + 20, 480, SLDemoApplication.monsterBitmap,
				SLDemoApplication.monsterExplodeBitmap);
		model.darts.add(dart);
		frames(1);
		assertEquals(3, player.getLives());
		assertEquals(2, dart.getState());

		frames(50);
		clearRoad();
		GroundObstacle obstacle = new GroundObstacle(SLDemoApplication.obstacleImage, player.getLeft() + 10, 315, UiModel.obstacleSpeed, 0);
		LinkedList<GroundObstacle> obstacles = field(model, "groundObstacles");
		obstacles.add(obstacle);
		frames(1);
		assertEquals(2, player.getLives());
		assertEquals(1, obstacle.getPhase());
	}

	@Test
	public void bombAtAFullGaugeBlowsUpEveryEnemyShakesAndEmptiesTheGauge() {
		clearRoad();
		itemOnPlayer(Bomb.class);
		frames(1);
		Walker walker = walkerAt(600);
		Zombie flyer = flyerAt(500);
		// At a full gauge, point (675, 400) returns 6 and sets off the bomb. With an empty gauge,
		// the same point returns 2 and fires instead.
		assertEquals(6, model.handlePressButton2(675, BUTTON_Y));
		frames(1);
		assertTrue(walker.getState() >= 3);
		assertNotEquals(1, flyer.state);
		// The blast leaves exactly 10 particles in the model.
		assertEquals(10, ((LinkedList<?>) field(model, "particles")).size());
		assertTrue(((ShakeEffect) field(model, "screenShake")).isShaking());
		assertEquals(0, player.getEnergy());
		assertTrue(played(R.raw.bomb));
	}

	@Test
	public void theBombButtonIsOnlyThereAtAFullGauge() {
		clearRoad();
		assertEquals(2, model.handlePressButton2(675, BUTTON_Y));
		assertTrue(weapon().isActive());
	}

	@Test
	public void everyThousandPointsTheLevelRises() {
		clearRoad();
		// 100 kills at 10 points each make 1000 points, which raises the level to 2 and maxWalkers
		// to 9.
		for (int i = 0; i < 100; i++) {
			player.recordKill();
		}
		frames(1);
		assertEquals(2, UiModel.level);
		assertEquals(9, (int) field(model, "maxWalkers"));
		assertTrue(played(R.raw.nextlevel));
	}
}

/*
 * Holds the player's position, jump physics, lives, score, energy and weapon. update advances
 * movement, distance and the weapon; tickSpecial runs the timers. All counts are in calls to these
 * two methods. setState is the one place where state changes trigger effects. setSoundManager must
 * be called before any jump, hit or pickup, since those play sounds. Weapons switch internally:
 * equipLauncher swaps in a Launcher, and update gives the rifle back once it has run dry. Losing
 * the last life calls back into the world's startGameOver.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fenrilor.game.zombiesboss.SLDemoApplication;

/**
 * The runner. State 0 is the start, 1 running, 2 jumping, 6 dead, 9 the pellet's power-up, 10 its
 * end (held by UiModel while targets are near), and 12 the way back to 1. It holds a weapon: the
 * rifle from the start, or a Launcher while that has ammo. The sheet has three 60 x 80 frames:
 * running, jumping and powered up.
 */
public final class Player extends Sprite {

	private static final int START_LIVES = 3;
	/**
	 * The value fillEnergy sets. recordKill adds 1 per kill, so an empty gauge fills after 20
	 * kills; nothing here caps it above 20.
	 */
	private static final int FULL_ENERGY = 20;
	private static final int KILL_SCORE = 10;
	/**
	 * At about 30 calls a second: 150 is about five seconds of power-up, 15 half a second of
	 * return and 45 one and a half seconds of invincibility.
	 */
	private static final int POWER_TICKS = 150;
	private static final int RETURN_TICKS = 15;
	private static final int INVINCIBLE_TICKS = 45;
	/**
	 * The jump's starting upward speed in px per update. With gravity 2 the rise lasts 8 updates
	 * and climbs 16+14+...+2 = 72 px; held at gravity 1 it lasts 16 updates and climbs 136 px.
	 */
	private static final int JUMP_SPEED = 16;

	private Bitmap sheet;
	private Bitmap launcherSprite;
	private UiModel world;
	private Background background;
	private SoundManager soundManager;
	private Gunner rifle;
	/**
	 * rifle is kept so that update can compare weapon against it and hand it back; fire, draw and
	 * the bonus getters all go through weapon.
	 */
	private Unit weapon;
	private int state;
	private int groundY;
	private int velocityY;
	private boolean airborne;
	private int lives;
	private int score;
	private int energy;
	private int travelled;
	private int stateTimer;
	private int invincibleTimer;

	public Player(Bitmap sheet, Bitmap rifleSprite, Bitmap launcherSprite, UiModel world) {
		this.sheet = sheet;
		this.launcherSprite = launcherSprite;
		this.world = world;
		// The size is set first because groundY below is computed from height.
		setWidth(60);
		setHeight(80);
		setHitbox(8, 4, 8, 0);
		// Stands with its bottom 120 px above the screen bottom, where the walkers walk.
		groundY = world.viewport.y - 120 - height;
		// On an 800 x 480 screen groundY is 480 - 120 - 80 = 280.
		x = 100;
		y = groundY;
		state = 0;
		lives = START_LIVES;
		rifle = new Gunner(rifleSprite, this, world);
		weapon = rifle;
	}

	public void setBackground(Background background) {
		this.background = background;
	}

	public void setSoundManager(SoundManager soundManager) {
		this.soundManager = soundManager;
	}

	public int getState() {
		return state;
	}

	/**
	 * State 2 starts the jump; 9 and 12 start their timers, which tickSpecial runs down.
	 */
	public void setState(int state) {
		// Other states, such as 1, 6 and 10, only store the value. Setting 2 again in mid-air
		// restarts the upward speed.
		this.state = state;
		if (state == 2) {
			velocityY = -JUMP_SPEED;
			soundManager.playSound(2);
		} else if (state == 9) {
			stateTimer = POWER_TICKS;
			soundManager.playSound(15);
		} else if (state == 12) {
			stateTimer = RETURN_TICKS;
			soundManager.playSound(16);
		}
	}

	/**
	 * Held while the jump button is down: the jump then rises higher.
	 */
	public void setAirborne(boolean airborne) {
		this.airborne = airborne;
	}

	public boolean isInvincible() {
		return invincibleTimer > 0;
	}

	/**
	 * A negative amount is a hit: it is followed by a short invincibility, or kills the player at
	 * no lives, which starts the game-over countdown.
	 */
	public void addHealth(int amount) {
		// A dead player ignores both hits and gains, so lives stays 0 after death.
		if (state == 6) {
			return;
		}
		// A positive amount is added with no upper limit and no invincibility.
		lives += amount;
		if (amount < 0) {
			if (lives <= 0) {
				// Clamped, so a hit larger than the remaining lives still leaves 0; for example
				// lives 1 and amount -3 gives -2, which becomes 0.
				lives = 0;
				setState(6);
				world.startGameOver();
			} else {
				invincibleTimer = INVINCIBLE_TICKS;
			}
		}
	}

	public void addPickup(int count) {
		// Unlike addHealth, this adds even after death and starts no invincibility.
		lives += count;
	}

	/**
	 * The hit that an enemy which got past costs. It is skipped while invincible.
	 */
	public void applyHit() {
		// addHealth itself does not check invincibility, so only hits that come through here are
		// skipped during it.
		if (!isInvincible()) {
			addHealth(-1);
		}
	}

	public void collect(PickupItem item) {
		score += item.getValue();
		soundManager.playSound(6);
	}

	public void recordKill() {
		score += KILL_SCORE;
		energy += 1;
	}

	public void onHitEnemy() {
		// Counts the same as recordKill: 10 points and one unit of energy.
		recordKill();
	}

	/**
	 * Fills the gauge, so the bomb is ready.
	 */
	public void fillEnergy() {
		energy = FULL_ENERGY;
	}

	/**
	 * Empties the gauge once the bomb has gone off.
	 */
	public void resetState() {
		// Only energy is cleared; state, lives and weapon are left as they are.
		energy = 0;
	}

	/**
	 * Hands over the launcher with that much ammo, or adds the ammo to the one already held.
	 */
	public void equipLauncher(int ammo) {
		// Comparing with rifle tells whether a launcher is already held; a second pickup tops up
		// its ammo instead of replacing it.
		if (weapon == rifle) {
			weapon = new Launcher(launcherSprite, SLDemoApplication.launcherFlashImage, ammo, this, world);
		} else {
			weapon.addAmmo(ammo);
		}
		soundManager.playSound(22);
	}

	public void fire() {
		weapon.fire();
	}

	public int getLives() {
		return lives;
	}

	public int getScore() {
		return score;
	}

	/**
	 * The distance run, in metres of 10 px.
	 */
	public int getDistance() {
		return travelled / 10;
	}

	public int getEnergy() {
		return energy;
	}

	public int getBonusType() {
		return weapon.power;
	}

	public int getBonusCount() {
		return weapon.getAmmo();
	}

	@Override
	public void update() {
		if (state != 6) {
			// obstacleSpeed is added negated, so with a road moving left the total grows each
			// update; it stops growing once the player is dead.
			travelled -= UiModel.obstacleSpeed;
		}
		// On the jump's first update y is still groundY, so the negative velocity is what lets the
		// movement start.
		if (y < groundY || velocityY < 0) {
			y += velocityY;
			// Falls back faster once the jump button is released.
			velocityY += (airborne && velocityY < 0) ? 1 : 2;
			// Landing snaps y to groundY and zeroes the speed, so a fall never sinks below the
			// road.
			if (y >= groundY) {
				y = groundY;
				velocityY = 0;
				// Only a jump becomes running on landing; the power-up states keep their value
				// when they land.
				if (state == 2) {
					state = 1;
					soundManager.playSound(12);
				}
			}
		}
		// The weapon keeps updating in every state, including after death.
		weapon.update();
		// An empty launcher gives the rifle back once its last round has gone.
		if (weapon != rifle && !weapon.hasAmmo() && !weapon.isActive()) {
			weapon = rifle;
			soundManager.playSound(22);
		}
	}

	/**
	 * Runs the power-up's timers (9 into 10, 12 back to 1) and the invincibility after a hit.
	 */
	public void tickSpecial() {
		// Invincibility counts down whatever the state.
		if (invincibleTimer > 0) {
			invincibleTimer -= 1;
		}
		if (state == 9 || state == 12) {
			stateTimer -= 1;
			if (stateTimer <= 0) {
				// 9 runs out into 10, which has no timer and stays until another setState; 12 runs
				// out into 1.
				setState(state == 9 ? 10 : 1);
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// Blinks in steps of 4 frames while invincible.
		if (invincibleTimer / 4 % 2 == 0) {
			// Example: at invincibleTimer 45, 45 / 4 = 11 is odd, so the player is hidden; at 40
			// to 43 the result is 10 and it is shown; at 0 it is always shown.
			int column = 0;
			if (state == 2) {
				column = 1;
			} else if (state == 9 || state == 10 || state == 12) {
				column = 2;
			}
			Rect sourceBounds = new Rect(column * 60, 0, column * 60 + 60, 80);
			Rect destinationBounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
			canvas.drawBitmap(sheet, sourceBounds, destinationBounds, null);
		}
		// The weapon is drawn even on the frames where the player blinks out.
		weapon.draw(canvas);
	}
}

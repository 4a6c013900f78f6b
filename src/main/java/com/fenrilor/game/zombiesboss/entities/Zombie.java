/*
 * Animates an enemy that spawns near the top of the screen and drifts with the world toward a
 * randomized height above the player. State 1 moves and loops a four-cell animation and plays one
 * alert sound when the enemy passes x 400. State 2 plays a random hit sound and a two-cell
 * animation. After two frames it moves to state 3, where the enemy neither moves nor draws. Other
 * classes drive hits through setState and read state directly.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fenrilor.game.zombiesboss.SLDemoApplication;

public final class Zombie extends Sprite {

	private Bitmap walkSheet;
	private Bitmap attackSheet;
	private Player player;
	private int ticksPerFrame;
	private int spawnSide;
	private int startX;
	private int startY;
	private int frameTimer;
	private int frame;
	private int groundY;
	private int centerX;
	private boolean alerted;
	private int dyingFrame;
	public int state;

	public Zombie(Bitmap walkSheet, Bitmap attackSheet, Player player,
			int spawnSide, int startX, int startY) {

		this.walkSheet = walkSheet;
		this.attackSheet = attackSheet;
		this.player = player;
		ticksPerFrame = 5;
		this.spawnSide = spawnSide;
		this.startX = startX;
		this.startY = startY;
		frameTimer = 0;
		frame = 1;
		dyingFrame = 0;
		state = 1;
		// Side 0 starts 5 px right of startX at a random y from 0 to 49; side 1 starts up to 149
		// px left of startX at y -5. Both pick groundY 20 to 119 px above the player's bottom, so
		// a bottom of 400 gives 281 to 380.
		if (this.spawnSide == 0) {
			x = startX + 5;
			y = UiModel.random.nextInt(50);
			centerX = (player.getLeft() + player.getRight()) / 2;
			groundY = (player.getBottom() - 20) - UiModel.random.nextInt(100);
		} else if (this.spawnSide == 1) {
			x = startX - UiModel.random.nextInt(150);
			y = -5;
			centerX = (player.getLeft() + player.getRight()) / 2;
			groundY = (player.getBottom() - 20) - UiModel.random.nextInt(100);
		}
		setWidth(65);
		setHeight(110);
		setHitbox(5, 5, 5, 5);
		alerted = false;
	}

	@Override
	public void draw(Canvas canvas) {
		int frameIndex = frame - 1;
		if (frameIndex >= 0) {
			if (state == 1) {
				// The walk sheet has four 65 px cells, so frame 6 gives index 5 and column 1,
				// which reads x 65 to 130.
				byte column = (byte) (frameIndex % 4);
				Rect sourceBounds = new Rect(column * 65, 0, column * 65 + 65,
						110);
				Rect destinationBounds = new Rect(getLeft(), getTop(),
						getRight(), getBottom());
				canvas.drawBitmap(walkSheet, sourceBounds, destinationBounds,
						null);
			} else if (state == 2) {
				// Hit cells are 74 by 74 and are drawn from the sprite's top-left corner rather
				// than scaled to the 65 by 110 box.
				byte column = (byte) (frameIndex % 2);
				Rect sourceBounds = new Rect(column * 74, 0, column * 74 + 74,
						74);
				Rect destinationBounds = new Rect(getLeft(), getTop(),
						getLeft() + 74, getTop() + 74);
				canvas.drawBitmap(attackSheet, sourceBounds, destinationBounds,
						null);
			}
		}
	}

	public void setState(int state) {
		// Repeating the current state does nothing, so a hit sound plays only on the change into
		// state 2; state 3 keeps the current frame.
		if (this.state != state) {
			switch (state) {
			case 1:
				this.state = state;
				frame = 1;
				frameTimer = 0;
				break;
			case 2:
				byte rand = (byte) UiModel.random.nextInt(5);
				switch (rand) {
				case 0:
					SLDemoApplication.soundManager.playSound(11);
					break;
				case 1:
					SLDemoApplication.soundManager.playSound(23);
					break;
				case 2:
					SLDemoApplication.soundManager.playSound(24);
					break;
				case 3:
					SLDemoApplication.soundManager.playSound(25);
					break;
				case 4:
					SLDemoApplication.soundManager.playSound(26);
					break;
				}
				this.state = state;
				frame = 1;
				frameTimer = 0;
				break;
			case 3:
				this.state = state;
				break;
			}
		}

	}

	public int getDyingFrame() {
		return dyingFrame;
	}

	@Override
	public void update() {
		// ANIMATION STATE UP
		if (state == 1 || state == 2) {
			// alerted limits the alert sound to one play per enemy.
			if (!alerted && x < 400 && state == 1) {
				byte rand = (byte) UiModel.random.nextInt(4);
				alerted = true;
				switch (rand) {
				case 0:
					SLDemoApplication.soundManager.playSound(27);
					break;
				case 1:
					SLDemoApplication.soundManager.playSound(28);
					break;
				case 2:
					SLDemoApplication.soundManager.playSound(29);
					break;
				case 3:
					SLDemoApplication.soundManager.playSound(30);
					break;
				}
			}
			// MOVE X & Y
			x = x - UiModel.random.nextInt(3) + UiModel.obstacleSpeed;
			int position = y + UiModel.random.nextInt(2);
			if (position > groundY) {
				y = y - UiModel.random.nextInt(2);
			} else {
				y = position;
			}
		}// END ANIMATION STATE UP
		// UPDATE FRAME
		frameTimer += 1;
		if (frameTimer >= ticksPerFrame) {
			frameTimer = 0;
			frame += 1;
			// setState(2) resets frame to 1, so with 5 ticks per frame, frame reaches 3 after 10
			// updates and the hit animation ends in state 3.
			if (state == 2 && frame > 2) {
				setState(3);
			}
		}// END frame
	}

	/**
	 * Only sets the flag that getDyingFrame reports.
	 */
	public void markDying() {
		dyingFrame = 1;
	}
}

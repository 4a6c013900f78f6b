/*
 * Draws a boss sprite picked by its state, plus an optional overlay cell cut from an effect sheet,
 * and scrolls the boss with the world. The horizontal position is stored in tenths of a pixel and
 * divided by ten wherever it is drawn or its edges are reported. The overlay sits at a fixed
 * offset from the boss's top-left corner.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Boss extends Sprite {

	private Bitmap normalSprite;
	private Bitmap hurtSprite;
	private Bitmap attackSprite;
	private Bitmap effectSheet;
	private int xPos;
	private int baseY;
	private int widthPx;
	private int heightPx;
	private int state;
	private int frameTicks;
	private boolean hurt;
	private int frameLimit;
	private int frameCount;
	private boolean dead;
	private int effectFrame;
	private int effectOffsetX;
	private int effectOffsetY;

	public Boss(Bitmap normalSprite, Bitmap hurtSprite, Bitmap attackSprite,
			Bitmap effectSheet, int startX, int baseY, int effectFrame,
			int effectOffsetX) {

		this.normalSprite = normalSprite;
		this.hurtSprite = hurtSprite;
		this.attackSprite = attackSprite;
		this.effectSheet = effectSheet;
		// Position is kept at ten times pixel scale, so startX 50 is stored as 500 and drawn at x
		// 50.
		xPos = startX * 10;
		this.baseY = baseY;
		widthPx = 400;
		heightPx = -1;
		state = 2;
		frameTicks = 0;
		frameLimit = 10;
		frameCount = 0;
		hurt = false;
		dead = false;
		this.effectFrame = effectFrame;
		this.effectOffsetX = effectOffsetX;
		effectOffsetY = -150;
	}

	@Override
	public void draw(Canvas canvas) {
		Bitmap sprite = null;
		// State starts at 2, so the attack sprite shows until state changes; any value other than
		// 1, 2 or 3 falls back to the normal sprite.
		switch (state) {
		case 1:
			sprite = normalSprite;
			break;
		case 2:
			sprite = attackSprite;
			break;
		case 3:
			sprite = hurtSprite;
			break;
		default:
			sprite = normalSprite;
			break;
		}
		canvas.drawBitmap(sprite, xPos / 10, baseY, null);
		int effect = effectFrame;
		if (effect != 0) {
			// effectFrame is 1-based and 0 means no overlay; each cell is 84 by 150, so
			// effectFrame 3 reads columns 168 to 252.
			int column = (effect - 1) * 84;
			Rect sourceBounds = new Rect(column, 0, column + 84, 150);
			int drawX = (xPos / 10) + effectOffsetX;
			int drawY = baseY + effectOffsetY;
			Rect destinationBounds = new Rect(drawX, drawY, drawX + 84, drawY
					+ 150);
			canvas.drawBitmap(effectSheet, sourceBounds, destinationBounds,
					null);
		}
	}

	@Override
	public void moveX(int dx) {
		xPos += dx;
	}

	@Override
	public void update() {
		// Multiplying by ten cancels the tenth-pixel scale, so the boss moves obstacleSpeed whole
		// pixels per update.
		moveX(UiModel.obstacleSpeed * 10);
	}

	@Override
	public int getTop() {
		return baseY;
	}

	@Override
	public int getBottom() {
		return baseY + heightPx;
	}

	@Override
	public int getRight() {
		return (xPos / 10) + widthPx;
	}

	@Override
	public int getLeft() {
		return xPos / 10;
	}
}

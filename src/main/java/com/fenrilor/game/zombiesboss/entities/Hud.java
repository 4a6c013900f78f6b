/*
 * Draws the heads-up panel: two selectable ammo-slot icons, a five-digit score, a bonus icon with
 * its count, a blinking shield icon, an alert when energy is full, and an energy gauge. Placement
 * comes from getX, getY, getRight and getBottom, which map slot indexes 1 to 5 to screen
 * rectangles. update only advances the shield blink. nextDimWidth and startDimming hold a separate
 * timer that callers poll.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public final class Hud extends Sprite {
	private Bitmap bonusIcons;
	private Bitmap ammoSheet;
	private Bitmap digitSheet;
	private Bitmap extraSheet;
	private Bitmap shieldIcon;
	private Bitmap ammoSlotSprite;
	private Bitmap ammoSlotSprite2;
	private Bitmap panelBackground;
	private Bitmap alertSprite;
	private Bitmap barSheet;
	/**
	 * Only types 2 and 3 select an icon cell; any other value draws no icon.
	 */
	private int bonusType;
	private int bonusCount;
	private int score;
	private int slot1X;
	private int slot1Y;
	private int slot2X;
	private int slot2Y;
	private int slot5Y;
	private int slot3X;
	private int slot5X;
	private int slot3Y;
	private int slot4X;
	private int slot4Y;
	/**
	 * State 1 is normal and 2 is selected; getAnimFrame turns state 2 into the second sprite cell.
	 */
	private int slot1State;
	private int slot2State;
	private boolean hintVisible;
	private int spare;
	private UiModel game;
	private int slot3State;
	private int bonusX;
	private int bonusY;
	/**
	 * Blink timing: blinkStep counts updates toward blinkInterval, and blinkCycles counts how many
	 * times the icon has switched on.
	 */
	private int blinkInterval;
	private int blinkCycles;
	private boolean blinkOn;
	private int blinkTick;
	private int blinkStep;
	private boolean animating;
	private int animTick;
	private int animDuration;
	private Paint textPaint;

	public Hud(Bitmap ammoSlotMain, Bitmap ammoSlotAlt,
			Bitmap panelBackground, Bitmap digitSheet, Bitmap ammoSheet,
			Bitmap extraSheet, Bitmap bonusIcons, Bitmap shieldIcon,
			Bitmap barSheet, Bitmap alertIcon, int slot1X, int slot1Y,
			int slot2X, int slot2Y, int slot3X, int slot4X, UiModel game,
			Context context) {
		animTick = 0;
		animating = false;
		animDuration = 0;
		blinkInterval = 3;
		textPaint = new Paint();
		ammoSlotSprite = ammoSlotMain;
		ammoSlotSprite2 = ammoSlotAlt;
		this.panelBackground = panelBackground;
		this.digitSheet = digitSheet;
		this.ammoSheet = ammoSheet;
		this.extraSheet = extraSheet;
		this.bonusIcons = bonusIcons;
		this.shieldIcon = shieldIcon;
		this.barSheet = barSheet;
		alertSprite = alertIcon;
		this.game = game;
		slot5X = 80;
		slot5Y = 5;
		bonusX = 80;
		bonusY = 5;
		this.slot1X = slot1X;
		this.slot1Y = slot1Y;
		this.slot2X = slot2X;
		this.slot2Y = slot2Y;
		this.slot3X = slot3X;
		this.slot4X = slot4X;
		slot3Y = 5;
		slot4Y = 2;
		spare = 0;
		score = 0;
		slot1State = 1;
		slot2State = 1;
		slot3State = 1;
		bonusType = 1;
		bonusCount = 0;
		blinkCycles = 0;
		blinkStep = 0;
		blinkOn = true;
		blinkTick = 0;
		textPaint.setColor(Color.GREEN);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(20F);
		textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),
				"fonts/b.ttf"));
	}

	/**
	 * Returns a 1-based cell index. Slots 1 and 2 give 2 when their state isn't 1, slots 3 to 5
	 * always give 1, and any other slot gives 0.
	 */
	private int getAnimFrame(int slot) {
		byte frame;
		frame = 0;
		if (slot == 1)
			frame = ((byte) ((slot1State != 1) ? 2 : 1));
		else if (slot == 2)
			frame = ((byte) ((slot2State != 1) ? 2 : 1));
		else if (slot == 3)
			frame = 1;
		else if (slot == 4)
			frame = 1;
		else if (slot == 5)
			frame = 1;

		return frame;
	}

	public void setBonus(int type, int count) {
		bonusType = type;
		bonusCount = count;
	}

	@Override
	public void draw(Canvas canvas) {
		// The panel is drawn first at slot 3's position so the later icons layer on top of it.
		canvas.drawBitmap(panelBackground, getX(3), getY(3), null);
		byte frame = (byte) (getAnimFrame(1) - 1);
		// A selected slot gives frame 1, which reads source columns 60 to 120.
		Rect sourceBounds = new Rect(frame * 60, 0, frame * 60 + 60, 60);
		Rect destinationBounds = new Rect(getX(1), getY(1), getRight(1),
				getBottom(1));
		canvas.drawBitmap(ammoSlotSprite, sourceBounds, destinationBounds, null);
		frame = (byte) (getAnimFrame(2) - 1);
		sourceBounds.set(frame * 60, 0, frame * 60 + 60, 60);
		destinationBounds.set(getX(2), getY(2), getRight(2), getBottom(2));
		canvas.drawBitmap(ammoSlotSprite2, sourceBounds, destinationBounds,
				null);
		// Slot 4 always yields frame 1, so the counter background always uses the first 130 px
		// cell.
		byte counterFrame = (byte) (getAnimFrame(4) - 1);
		sourceBounds.set(counterFrame * 130, 0, counterFrame * 130 + 130, 40);
		destinationBounds.set(getX(4), getY(4), getRight(4), getBottom(4));
		canvas.drawBitmap(ammoSheet, sourceBounds, destinationBounds, null);
		// Each character of the zero-padded score selects a 19 px digit cell. Score 42 becomes
		// "00042", and the fourth character '4' reads columns 76 to 95 and is drawn at getX(4) + 9
		// + 3 * 19.
		String digits = String.format("%05d", score);
		for (int i = 0; i < 5; i++) {
			int digit = Integer.parseInt(digits.substring(i, i + 1)) * 19;
			sourceBounds.set(digit, 0, digit + 19, 23);
			destinationBounds.set(9 + getX(4) + i * 19, getY(4) + 9, 9
					+ getX(4) + (i + 1) * 19, getY(4) + 9 + 23);
			canvas.drawBitmap(digitSheet, sourceBounds, destinationBounds, null);
		}

		if (bonusType == 2) {
			Rect bonusSrc = new Rect(0, 0, 55, 30);
			Rect bonusDst = new Rect(bonusX, bonusY, bonusX + 55, bonusY + 30);
			canvas.drawBitmap(bonusIcons, bonusSrc, bonusDst, null);
		} else if (bonusType == 3) {
			Rect bonusSrc = new Rect(55, 0, 110, 30);
			Rect bonusDst = new Rect(bonusX, bonusY, bonusX + 55, bonusY + 30);
			canvas.drawBitmap(bonusIcons, bonusSrc, bonusDst, null);
		}
		// The count is drawn whenever it is positive, even when bonusType shows no icon.
		if (bonusCount > 0)
			canvas.drawText("X " + bonusCount, bonusX + 58, bonusY + 20, textPaint);
		if (blinkOn)
			canvas.drawBitmap(shieldIcon, getX(3) - 4, getY(3) - 4, null);
		// The alert only appears when the fraction is exactly 1.0.
		if (game.getEnergyFraction() == 1.0F)
			canvas.drawBitmap(alertSprite, getX(2) - 50, getY(2) - 30, null);
		// The gauge is anchored 125 px right of and 5 px above the bonus icon position.
		int barX = bonusX + 125;
		int barY = bonusY - 5;
		// gauge frame
		sourceBounds.set(0, 0, 170, 36);
		destinationBounds.set(barX, barY, barX + 170, barY + 36);
		canvas.drawBitmap(barSheet, sourceBounds, destinationBounds, null);
		// The 132 px fill strip is scaled into the needle width. A fraction of 0.5 gives 66 px, so
		// with the default bonusX of 80 the fill spans x 242 to 307.
		int needlePosition = (int) (132F * game.getEnergyFraction());
		barX += 36;
		// gauge fill, scaled by the world's gauge value
		sourceBounds.set(171, 0, 303, 36);
		destinationBounds.set(barX + 1, barY, barX + needlePosition, barY + 36);
		canvas.drawBitmap(barSheet, sourceBounds, destinationBounds, null);
	}

	public void setHintVisible(boolean visible) {
		hintVisible = visible;
	}

	public void setScore(int value) {
		score = value;
	}

	@Override
	public void update() {
		// Blinking runs only between ticks 50 and 300. The icon stays on for 3 steps, then
		// alternates 5 steps off and 25 steps on, counting each switch-on. Once the count passes 3
		// and the icon is off, it stays off. Selecting slot 3 forces it off at once.
		blinkTick += 1;
		if (blinkTick >= 50 && blinkTick <= 300) {
			if (blinkCycles > 3 && !blinkOn)
				blinkOn = false;
			else if (slot3State == 2) {
				blinkCycles = 4;
				blinkOn = false;
			} else {
				blinkStep += 1;
				if (blinkStep >= blinkInterval) {
					blinkStep = 0;
					blinkOn = !blinkOn;
					if (blinkOn) {
						blinkInterval = 25;
						blinkCycles += 1;
					} else {
						blinkInterval = 5;
					}
				}
			}
		}
	}

	// Advances the timer; returns 0 until the delay has passed, then a growing offset
	public int nextDimWidth() {
		animTick += 1;
		if (animTick < animDuration)
			return 0;
		// With animDuration 90, call 90 returns 7 and call 93 returns 14. Before startDimming,
		// animDuration is 0, so the first call already returns 7.
		return (1 + (animTick - animDuration) / 3) * 7;
	}

	/**
	 * Restarts the timer so nextDimWidth returns 0 for the first 89 calls.
	 */
	public void startDimming() {
		animating = true;
		animTick = 0;
		animDuration = 90;
	}

	/**
	 * Any index outside 2 to 5 falls back to slot 1's position.
	 */
	public int getX(int i) {
		if (i == 2)
			return slot2X;
		if (i == 3)
			return slot3X;
		if (i == 4)
			return slot4X;
		if (i == 5)
			return slot5X;
		return slot1X;
	}

	public int getY(int i) {
		if (i == 2)
			return slot2Y;
		if (i == 3)
			return slot3Y;
		if (i == 4)
			return slot4Y;
		if (i == 5)
			return slot5Y;
		return slot1Y;
	}

	public boolean isDimmed() {
		return animating;
	}

	public int getRight(int i) {
		if (i == 2)
			return slot2X + 60;
		if (i == 3)
			return slot3X + 30;
		if (i == 4)
			return slot4X + 130;
		if (i == 5)
			return slot5X + 28;
		return slot1X + 60;
	}

	/**
	 * The heights are 60 for slots 1 and 2, 30 for slot 3, 40 for slot 4 and 28 for slot 5.
	 */
	public int getBottom(int i) {
		if (i == 1)
			return slot1Y + 60;
		if (i == 2)
			return slot2Y + 60;
		if (i == 3)
			return slot3Y + 30;
		if (i == 4)
			return slot4Y + 40;
		if (i == 5)
			return slot5Y + 28;
		else
			return slot1Y + 40;
	}

	/**
	 * Selecting slot 1 or 2 deselects the other; slot 3 is independent, and selecting it stops the
	 * shield blink in update.
	 */
	public void enableSlot(int slot) {
		if (slot == 1) {
			slot1State = 2;
			slot2State = 1;
			return;
		}
		if (slot == 2) {
			slot2State = 2;
			slot1State = 1;
			return;
		}
		if (slot == 3)
			slot3State = 2;
	}

	/**
	 * Only the named slot is reset; the other slots keep their state.
	 */
	public void disableSlot(int slot) {
		if (slot == 1) {
			slot1State = 1;
			return;
		}
		if (slot == 2) {
			slot2State = 1;
			return;
		}
		if (slot == 3)
			slot3State = 1;
	}
}

/*
 * Zombie sprite whose update scrolls it with the road and steps a frame counter every 4 updates.
 * The same counter times the death (state 3, 3 frames) and the attack (phase 1, 2 frames), after
 * which state becomes 4 and visible false. The owner reads getState and getPhase to decide hits
 * and removal. setState and destroy restart the animation. state and visible are protected so that
 * subclasses can drive them.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fenrilor.game.zombiesboss.SLDemoApplication;

/**
 * A 50 x 66 zombie on the road. State 1 walks left toward the player, 3 is killed (a short death,
 * then 4), 4 is finished; Explosion uses state 0 for its burst. Phase 0 can hurt; destroy() plays
 * the attack and ends in 4. Each variant has its own row in both sheets, and variant 1 walks
 * faster. The walk sheet holds four walking frames and a dead one, the attack sheet two frames.
 */
public class Walker extends Sprite {

	private static final int FRAME_WIDTH = 50;
	private static final int FRAME_HEIGHT = 66;
	private static final int TICKS_PER_FRAME = 4;
	/**
	 * The death lasts 3 frames x 4 updates = 12 updates; the attack lasts 2 x 4 = 8.
	 */
	private static final int DEATH_FRAMES = 3;
	private static final int ATTACK_FRAMES = 2;

	private Bitmap walkSheet;
	private Bitmap attackSheet;
	private int variant;
	private int pace;
	private int phase;
	private int frame;
	private int frameTicks;
	protected int state;
	protected boolean visible;

	public Walker(Bitmap walkSheet, Bitmap attackSheet, int x, int y, int variant) {
		this.walkSheet = walkSheet;
		this.attackSheet = attackSheet;
		this.x = x;
		this.y = y;
		this.variant = variant;
		// Its own pace per update, on top of the road speed: variant 1 walks twice as fast as the
		// others.
		pace = (variant == 1) ? -2 : -1;
		phase = 0;
		visible = true;
		setWidth(FRAME_WIDTH);
		setHeight(FRAME_HEIGHT);
		setHitbox(5, 5, 5, 0);
		// Goes through setState so that frame and ticks start at 0; state 1 plays no sound.
		setState(1);
	}

	public int getState() {
		return state;
	}

	/**
	 * Every state starts from its first frame; state 3 plays the death sound.
	 */
	public void setState(int state) {
		this.state = state;
		// The reset means a later setState(1) also restarts the walk cycle.
		frame = 0;
		frameTicks = 0;
		if (state == 3) {
			SLDemoApplication.soundManager.playSound(17);
		}
	}

	public int getPhase() {
		return phase;
	}

	/**
	 * It has just hit the player: it attacks, can no longer hurt, and then finishes.
	 */
	public void destroy() {
		// State is left unchanged: the attack runs while state stays 1, and update ends an attack
		// only while state is 1.
		phase = 1;
		frame = 0;
		frameTicks = 0;
	}

	@Override
	public void update() {
		// Scrolls with the road; only a walking zombie adds its own pace.
		x += UiModel.obstacleSpeed;
		// An attacking or dying zombie stops walking but still scrolls with the road.
		if (state == 1 && phase == 0) {
			x += pace;
		}
		frameTicks += 1;
		if (frameTicks >= TICKS_PER_FRAME) {
			frameTicks = 0;
			frame += 1;
			// Checked only when the frame advances, so a death ends on the 12th update after
			// setState(3).
			if ((state == 3 && frame >= DEATH_FRAMES)
					|| (state == 1 && phase == 1 && frame >= ATTACK_FRAMES)) {
				// Set directly, so there is no frame reset; frame keeps counting afterwards, but
				// draw returns before using it.
				state = 4;
				visible = false;
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (!visible) {
			return;
		}
		Bitmap sheet = walkSheet;
		// The walk cycles columns 0 to 3; a dead zombie shows column 4, an attacking one the two
		// columns of the attack sheet.
		int column = frame % 4;
		if (state == 3) {
			column = 4;
		} else if (phase == 1) {
			sheet = attackSheet;
			column = frame % ATTACK_FRAMES;
		}
		// Variant v reads the row starting at y = 66 v.
		int row = variant * FRAME_HEIGHT;
		Rect sourceBounds = new Rect(column * FRAME_WIDTH, row, column * FRAME_WIDTH + FRAME_WIDTH, row
				+ FRAME_HEIGHT);
		Rect destinationBounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
		canvas.drawBitmap(sheet, sourceBounds, destinationBounds, null);
	}
}

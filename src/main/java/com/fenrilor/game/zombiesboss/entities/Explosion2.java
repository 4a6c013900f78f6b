/*
 * Delayed one-shot explosion hazard. After startDelay ticks it plays five 135 x 170 frames from
 * one sheet row, four ticks each, and then stops drawing. It never blocks, and its hitbox is inset
 * 2 px on each side.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class Explosion2
  extends Hazard
{
  private Bitmap bitmap;
  private int frame = 0;
  private int frameDelay;
  /**
   * Reaches 2 once the animation has ended; draw paints only in state 1.
   */
  public int state;
  private int startDelay;
  private int timer;
  
  public Explosion2(Bitmap bitmap, int x, int y, int startDelay)
  {
    this.bitmap = bitmap;
    this.x = x;
    this.y = y;
    this.frameDelay = 4;
    this.timer = 0;
    this.frame = 0;
    this.state = 0;
    this.startDelay = startDelay;
    setWidth(135);
    setHeight(170);
    setHitbox(2, 2, 2, 2);
  }
  
  @Override
  public final void draw(Canvas canvas)
  {
    if (this.state == 1)
    {
      // Frame 3 reads source x 405 to 540.
      int column = 135 * this.frame;
      Rect sourceBounds = new Rect(column, 0, column + 135, 170);
      Rect destinationBounds = new Rect(this.x, this.y, this.x + 135, this.y + 170);
      canvas.drawBitmap(this.bitmap, sourceBounds, destinationBounds, null);
    }
  }
  
  @Override
  public final boolean isBlocking()
  {
    return false;
  }
  
  // State 0 waits for the start delay, state 1 plays the frames, state 2 is finished
  @Override
  public final void update()
  {
    if (this.state == 0)
    {
      this.timer = (1 + this.timer);
      if (this.timer >= this.startDelay)
      {
        this.state = 1;
        this.timer = 0;
      }
    }
    else if (this.state == 1)
    {
      this.timer = (1 + this.timer);
      if (this.timer >= this.frameDelay)
      {
        this.timer = 0;
        this.frame = (1 + this.frame);
        // Frames 0 to 4 are shown; reaching 5 ends the animation, 20 ticks after the delay.
        if (this.frame > 4) {
          this.state = 2;
        }
      }
    }
  }
}

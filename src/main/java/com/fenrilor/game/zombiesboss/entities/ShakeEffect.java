/*
 * Screen overlay helper with three jobs: a row of life icons, a two-phase full-screen overlay
 * animation, and a damped screen-shake offset. setLives sets the icon count, and startOverlay
 * followed by update ticks runs the overlay. startShake followed by one nextShakeOffset call per
 * frame yields offsets until isShaking turns false. draw paints the icons and the overlay, while
 * the shake value is only returned for the caller to apply.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class ShakeEffect
  extends Sprite
{
  private boolean active;
  private Bitmap overlaySheet;
  private Bitmap lifeIcon;
  private int counter;
  /**
   * -1 means the overlay is off; otherwise it counts ticks within the current phase.
   */
  private int frame = -1;
  private int screenHeight;
  private float shakeOffset;
  private int lives;
  private int mode;
  private int period;
  /**
   * 0 before the first visible phase and not drawn; 1 and 2 select overlay columns.
   */
  private int phase = 0;
  private int shakeCount;
  private final int totalSlots = 4;
  private int screenWidth;
  
  public ShakeEffect(Bitmap overlaySheet, Bitmap lifeIcon, int screenWidth, int screenHeight)
  {
    this.overlaySheet = overlaySheet;
    this.lifeIcon = lifeIcon;
    this.screenWidth = screenWidth;
    this.screenHeight = screenHeight;
  }
  
  @Override
  public final void draw(Canvas canvas)
  {
    int i = 0;
    while (i < this.lives)
    {
      Rect iconSrc = new Rect(0, 0, 35, 30);
      // Icons fill from the right, 37 px apart: at width 800 the first spans x 763 to 798 and the
      // second 726 to 761, both at y 45 to 75.
      Rect iconDst = new Rect(this.screenWidth - (i + 1) * 37, 45, this.screenWidth - i * 37 - 2, 75);
      canvas.drawBitmap(this.lifeIcon, iconSrc, iconDst, null);
      i++;
    }
    if ((this.frame >= 0) && (this.phase > 0))
    {
      // Phase 1 reads source x 0 to 180 and phase 2 reads 180 to 360, each stretched over the
      // whole screen.
      int column = 180 * (-1 + this.phase);
      Rect overlaySrc = new Rect(column, 0, column + 180, 120);
      Rect overlayDst = new Rect(0, 0, this.screenWidth, this.screenHeight);
      canvas.drawBitmap(this.overlaySheet, overlaySrc, overlayDst, null);
    }
  }
  
  public final void startOverlay()
  {
    this.frame = 0;
    this.phase = 0;
  }
  
  public final void startShake()
  {
    this.active = true;
    this.counter = 0;
    this.mode = 1;
    this.shakeOffset = 2.5F;
    this.period = 2;
    this.shakeCount = 0;
  }
  
  // Steps the shake through a damped sequence of offsets and returns the current one
  public final float nextShakeOffset()
  {
    float offset;
    if (!this.active)
    {
      this.shakeOffset = 0.0F;
      offset = this.shakeOffset;
    }
    else
    {
      this.counter = (1 + this.counter);
      // counter is never reset here, so the first step comes on the second call and every later
      // call steps once.
      if (this.counter >= this.period)
      {
        if (this.mode == 1)
        {
          // Exact float comparison matches because every offset assigned here comes from these
          // same literals; the amplitude shrinks while the sign alternates, down to 0.
          if (this.shakeOffset == 2.5F)
          {
            this.shakeOffset = -2.4F;
          }
          else if (this.shakeOffset == -2.4F)
          {
            this.shakeOffset = 2.3F;
          }
          else if (this.shakeOffset == 2.3F)
          {
            this.shakeOffset = -2.2F;
          }
          else if (this.shakeOffset == -2.2F)
          {
            this.shakeOffset = 2.0F;
          }
          else if (this.shakeOffset == 2.0F)
          {
            this.shakeOffset = -1.8F;
          }
          else if (this.shakeOffset == -1.8F)
          {
            this.shakeOffset = 1.5F;
          }
          else if (this.shakeOffset == 1.5F)
          {
            this.shakeOffset = -1.2F;
          }
          else if (this.shakeOffset == -1.2F)
          {
            this.shakeOffset = 1.0F;
          }
          else if (this.shakeOffset == 1.0F)
          {
            this.shakeOffset = -0.5F;
          }
          else if (this.shakeOffset == -0.5F)
          {
            this.shakeOffset = 0.0F;
            this.active = false;
          }
          else if (this.shakeOffset == 0.0F)
          {
            this.active = false;
          }
        }
        else
        {
          // Other modes count shakeCount down, swapping 0.8 and -0.8 while it stays positive, then
          // settle at 0 and stop.
          this.shakeCount = (-1 + this.shakeCount);
          if (this.shakeCount > 0) {
            if (this.shakeOffset == 0.8F) {
              this.shakeOffset = -0.8F;
            } else if (this.shakeOffset == -0.8F) {
              this.shakeOffset = 0.8F;
            }
          } else {
            this.shakeOffset = 0.0F;
            this.active = false;
          }
        }
      }
      offset = this.shakeOffset;
    }
    return offset;
  }
  
  public final boolean isShaking()
  {
    return this.active;
  }
  
  public final void setLives(int lives)
  {
    this.lives = lives;
  }
  
  @Override
  public final void update()
  {
    if (this.frame >= 0) {
      if (this.frame >= 4)
      {
        // The first five updates are the invisible phase 0; phases 1 and 2 then show for five
        // updates each, and the overlay turns off on the 15th update after startOverlay.
        this.phase = (1 + this.phase);
        this.frame = 0;
        if (this.phase > 2)
        {
          this.frame = -1;
          this.phase = 0;
        }
      }
      else
      {
        this.frame = (1 + this.frame);
      }
    }
  }
}

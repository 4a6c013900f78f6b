/*
 * Bobbing enemy that scrolls with the obstacles and plays a one-shot explosion when switched to
 * state 2. The constructor derives a vertical band from the given bottom and picks a random speed.
 * update moves it left every tick and advances frames and bobbing every third tick, and draw picks
 * the sheet by state. Its size changes with state through resize, which also sets the source
 * column width.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Bobbing enemy. State 1 loops three frames from sheet, state 2 plays four frames from explodeSheet
 * once, and state 0 is not drawn.
 */
public final class Monster
  extends Sprite
{
  private Bitmap sheet;
  private Bitmap explodeSheet;
  private int direction;
  private int frame;
  private int frameCounter;
  private int frameInterval;
  private int maxY;
  private int minY;
  private int speed;
  private int state;
  
  public Monster(int x, int y, int bottom, Bitmap sheet, Bitmap explodeSheet)
  {
    this.x = x;
    this.y = y;
    this.width = 40;
    this.height = 40;
    this.frameInterval = 3;
    this.frameCounter = 0;
    this.sheet = sheet;
    this.explodeSheet = explodeSheet;
    this.direction = 1;
    // Vertical step of 6, 9 or 12 px.
    this.speed = (UiModel.random.nextInt(3) * 3 + 6);
    // The band lies 238 to 148 px above bottom: bottom 480 gives minY 242 and maxY 332. A Monster
    // placed above minY steps down until it is inside.
    this.minY = (bottom - 200 - 38);
    this.maxY = (90 + this.minY);
    setState(1);
  }
  
  // Changes the size while keeping the sprite centred on the same point
  private void resize(int newWidth, int newHeight)
  {
    // Uses integer halves of the size change: going from 40 to 70 shifts x and y by -15.
    this.x += (this.width - newWidth) / 2;
    this.y += (this.height - newHeight) / 2;
    this.width = newWidth;
    this.height = newHeight;
  }
  
  @Override
  public final void draw(Canvas canvas)
  {
    int frameIndex = -1 + this.frame;
    if (frameIndex >= 0)
    {
      // Source columns are as wide as the current size, so explosion frames sit 70 px apart and
      // walk frames 40 px apart.
      int column = this.width * frameIndex;
      Rect sourceBounds = new Rect(column, 0, column + this.width, this.height);
      Rect destinationBounds = new Rect(this.x, this.y, this.x + this.width, this.y + this.height);
      if (this.state == 1) {
        canvas.drawBitmap(this.sheet, sourceBounds, destinationBounds, null);
      } else if (this.state == 2) {
        canvas.drawBitmap(this.explodeSheet, sourceBounds, destinationBounds, null);
      }
    }
  }
  
  public final int getState()
  {
    return this.state;
  }
  
  public final void setState(int state)
  {
    if (state == 1)
    {
      this.frame = 1;
      resize(40, 40);
    }
    else if (state == 2)
    {
      this.frame = 1;
      resize(70, 70);
    }
    // Any other value only sets the state, leaving frame and size unchanged.
    this.state = state;
  }
  
  @Override
  public final void update()
  {
    // Drifts by obstacleSpeed minus 1 every tick, even in state 0.
    this.x = (-1 + (this.x + UiModel.obstacleSpeed));
    if (this.state != 0)
    {
      this.frameCounter += 1;
      if (this.frameCounter >= this.frameInterval)
      {
        this.frameCounter = 0;
        if (this.state == 1)
        {
          if (this.frame == 1) {
            this.frame = 2;
          } else if (this.frame == 2) {
            this.frame = 3;
          } else if (this.frame == 3) {
            this.frame = 1;
          }
        }
        else if (this.state == 2)
        {
          if (this.frame == 1) {
            this.frame = 2;
          } else if (this.frame == 2) {
            this.frame = 3;
          } else if (this.frame == 3) {
            this.frame = 4;
          } else if (this.frame == 4) {
            // After the fourth explosion frame, state 0 and frame 0 stop all drawing.
            this.state = 0;
            this.frame = 0;
          }
        }
        // Bob up and down between minY and maxY
        if (this.state == 1)
        {
          int newY = this.y + this.direction * this.speed;
          if (newY < this.minY)
          {
            this.direction = 1;
            this.y = (this.y + this.direction * this.speed);
          }
          else if (newY > this.maxY)
          {
            this.direction = -1;
            this.y = (this.y + this.direction * this.speed);
          }
          else
          {
            this.y = newY;
          }
        }
      }
    }
  }
}

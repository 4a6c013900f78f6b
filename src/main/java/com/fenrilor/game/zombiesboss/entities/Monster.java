package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Bobbing enemy. State 1 loops three frames from bitmapA, state 2 plays four frames from bitmapB
 * once, and state 0 is not drawn.
 */
public final class Monster
  extends Sprite
{
  private Bitmap bitmapA;
  private Bitmap bitmapB;
  private int direction;
  private int frame;
  private int frameCounter;
  private int frameInterval;
  private int maxY;
  private int minY;
  private int speed;
  private int state;
  
  public Monster(int paramInt1, int paramInt2, int paramInt3, Bitmap paramBitmap1, Bitmap paramBitmap2)
  {
    this.x = paramInt1;
    this.y = paramInt2;
    this.width = 40;
    this.height = 40;
    this.frameInterval = 3;
    this.frameCounter = 0;
    this.bitmapA = paramBitmap1;
    this.bitmapB = paramBitmap2;
    this.direction = 1;
    // The vertical step is 6, 9 or 12 px.
    this.speed = (UiModel.random.nextInt(3) * 3 + 6);
    // The bob band is 90 px tall and sits 238 px above the given bottom; with 480 it spans y 242
    // to 332.
    this.minY = (paramInt3 - 200 - 38);
    this.maxY = (90 + this.minY);
    setState(1);
  }
  
  // Changes the size while keeping the sprite centred on the same point
  private void resize(int paramInt1, int paramInt2)
  {
    int i = this.x;
    int j = (this.width - paramInt1) / 2;
    int k = this.y;
    int m = (this.height - paramInt2) / 2;
    this.x = (i + j);
    this.y = (k + m);
    this.width = paramInt1;
    this.height = paramInt2;
  }
  
  @Override
  public final void draw(Canvas paramCanvas)
  {
    // Frame 0 gives -1 and draws nothing, which is how a finished state 2 disappears.
    int i = -1 + this.frame;
    if (i >= 0)
    {
      // Frames sit side by side, one width apart, so state 2 reads 70 px columns.
      int j = this.width * i;
      Rect localRect1 = new Rect(j, 0, j + this.width, this.height);
      Rect localRect2 = new Rect(this.x, this.y, this.x + this.width, this.y + this.height);
      if (this.state == 1) {
        paramCanvas.drawBitmap(this.bitmapA, localRect1, localRect2, null);
      } else if (this.state == 2) {
        paramCanvas.drawBitmap(this.bitmapB, localRect1, localRect2, null);
      }
    }
  }
  
  public final int getState()
  {
    return this.state;
  }
  
  public final void setState(int paramInt)
  {
    if (paramInt == 1)
    {
      this.frame = 1;
      resize(40, 40);
    }
    else if (paramInt == 2)
    {
      this.frame = 1;
      resize(70, 70);
    }
    this.state = paramInt;
  }
  
  @Override
  public final void update()
  {
    // Moves by obstacleSpeed minus 1 px on every update, even in state 0.
    this.x = (-1 + (this.x + UiModel.obstacleSpeed));
    if (this.state != 0)
    {
      int i = 1 + this.frameCounter;
      this.frameCounter = i;
      // Animation and bobbing advance only on every third update.
      if (i >= this.frameInterval)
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
            // The last frame of state 2 ends in state 0.
            this.state = 0;
            this.frame = 0;
          }
        }
        // Bob up and down between minY and maxY
        if (this.state == 1)
        {
          int k = this.y + this.direction * this.speed;
          if (k < this.minY)
          {
            this.direction = 1;
            // At a bound the direction flips and the step is taken the other way, so y stays
            // inside the band.
            this.y = (this.y + this.direction * this.speed);
          }
          else if (k > this.maxY)
          {
            this.direction = -1;
            this.y = (this.y + this.direction * this.speed);
          }
          else
          {
            this.y = k;
          }
        }
      }
    }
  }
}

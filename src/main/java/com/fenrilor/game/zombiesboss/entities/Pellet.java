/*
 * Scrolling pickup that, on contact, plays sound 6 and switches a player in state 1 or 2 to state
 * 9; for a player in any other state only the sound plays. It is drawn and scrolled only while
 * speed is 1.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.fenrilor.game.zombiesboss.SLDemoApplication;

public final class Pellet
  extends Item
{
  private int dx;
  private int dy;
  private Bitmap image;
  private int interval;
  private int timer;
  
  public Pellet(Bitmap image, int x, int y)
  {
    this.image = image;
    this.x = x;
    this.y = y;
    this.interval = 10;
    this.timer = 0;
    // Speed 1 makes update scroll it by UiModel.obstacleSpeed per tick.
    this.speed = 1;
    this.dx = 0;
    this.dy = 0;
    setWidth(40);
    setHeight(40);
    // Shrinks the 40 px square by 2 px per side, so collisions use a 36 x 36 box.
    setHitbox(2, 2, 2, 2);
  }
  
  @Override
  public final void draw(Canvas canvas)
  {
    if (this.speed == 1)
    {
      Rect sourceBounds = new Rect(0, 0, 40, 40);
      Rect destinationBounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
      canvas.drawBitmap(this.image, sourceBounds, destinationBounds, null);
    }
  }
  
  @Override
  public final void onHit(Player player)
  {
    SLDemoApplication.soundManager.playSound(6);
    if ((player.getState() == 1) || (player.getState() == 2)) {
      player.setState(9);
    }
  }
  
  @Override
  public final void update()
  {
    if (this.speed == 1) {
      this.x = (UiModel.obstacleSpeed + this.x);
    }
    // Speeds other than 2 return here, and speed 2 moves by dx and dy, which start at 0.
    if (this.speed != 2) {
      return;
    }
    this.x = (this.dx + this.x);
    this.y = (this.dy + this.y);
  }
}

/*
 * Scrolling collectible that carries an integer value. On contact it passes itself to the player's
 * collect, which can read getValue. It moves and draws only while speed is 1.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class PickupItem
  extends Item
{
  private int age;
  private Bitmap image;
  private int lifetime;
  private int value;
  
  public PickupItem(Bitmap image, int x, int y, int value)
  {
    this.image = image;
    this.x = x;
    this.y = y;
    this.lifetime = 10;
    this.age = 0;
    this.speed = 1;
    setWidth(40);
    setHeight(40);
    // The collision area is 36 x 36 inside the 40 px image.
    setHitbox(2, 2, 2, 2);
    this.value = value;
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
  
  public final int getValue()
  {
    return this.value;
  }
  
  @Override
  public final void onHit(Player player)
  {
    player.collect(this);
  }
  
  @Override
  public final void update()
  {
    if (this.speed == 1) {
      // Moves by UiModel.obstacleSpeed each tick.
      this.x = (UiModel.obstacleSpeed + this.x);
    }
  }
}

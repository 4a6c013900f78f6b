/*
 * Summary screen that stretches a backdrop over the whole screen and prints distance and score on
 * a centred banner. setStats supplies the two numbers shown on the next draw call; update does
 * nothing.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public final class Hud2
  extends Sprite
{
  private Bitmap banner;
  private Bitmap backdrop;
  private int distance;
  private int screenHeight;
  /**
   * Green, anti-aliased 20 px text in a typeface loaded from the app's assets.
   */
  private Paint paint = new Paint();
  private int score;
  private int screenWidth;
  
  public Hud2(Bitmap backdrop, Bitmap banner, int screenWidth, int screenHeight, Context context)
  {
    this.backdrop = backdrop;
    this.banner = banner;
    this.screenWidth = screenWidth;
    this.screenHeight = screenHeight;
    this.paint.setColor(Color.GREEN);
    this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    this.paint.setTextSize(20.0F);
    this.paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Decade.ttf"));
  }
  
  @Override
  public final void draw(Canvas canvas)
  {
    // The 10 x 10 source is stretched over the whole screenWidth x screenHeight area.
    Rect backdropSrc = new Rect(0, 0, 10, 10);
    Rect backdropDst = new Rect(0, 0, this.screenWidth, this.screenHeight);
    canvas.drawBitmap(this.backdrop, backdropSrc, backdropDst, null);
    Rect bannerSrc = new Rect(0, 0, 300, 160);
    // The 300 x 160 banner is centred horizontally with its bottom 120 px above the screen bottom;
    // on 800 x 480 it spans x 250 to 550 and y 200 to 360.
    Rect bannerDst = new Rect(this.screenWidth / 2 - 150, this.screenHeight - 120 - 160, 150 + this.screenWidth / 2, this.screenHeight - 120);
    canvas.drawBitmap(this.banner, bannerSrc, bannerDst, null);
    canvas.drawText(this.distance + "M", 160 + (this.screenWidth / 2 - 150), 92 + (this.screenHeight - 120 - 160), this.paint);
    canvas.drawText(this.score + "", 160 + (this.screenWidth / 2 - 150), 142 + (this.screenHeight - 120 - 160), this.paint);
  }
  
  public final void setStats(int score, int distance)
  {
    this.score = score;
    this.distance = distance;
  }
  
  @Override
  public final void update() {}
}

package com.fenrilor.game.zombiesboss.entities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * Score banner drawn over a full-screen backdrop.
 */
public final class Hud2
  extends Sprite
{
  private Bitmap bitmapBanner;
  private Bitmap bitmapTop;
  private int distance;
  private int height2;
  private Paint paint = new Paint();
  private int score;
  private int width2;
  
  public Hud2(Bitmap paramBitmap1, Bitmap paramBitmap2, int paramInt1, int paramInt2, Context paramContext)
  {
    this.bitmapTop = paramBitmap1;
    this.bitmapBanner = paramBitmap2;
    this.width2 = paramInt1;
    this.height2 = paramInt2;
    this.paint.setColor(-16711936);
    // Flag 1 is Paint.ANTI_ALIAS_FLAG.
    this.paint.setFlags(1);
    this.paint.setTextSize(20.0F);
    this.paint.setTypeface(Typeface.createFromAsset(paramContext.getAssets(), "fonts/Decade.ttf"));
  }
  
  @Override
  public final void draw(Canvas paramCanvas)
  {
    // The 10 x 10 source is stretched over the whole width2 x height2 area.
    Rect localRect1 = new Rect(0, 0, 10, 10);
    Rect localRect2 = new Rect(0, 0, this.width2, this.height2);
    paramCanvas.drawBitmap(this.bitmapTop, localRect1, localRect2, null);
    Rect localRect3 = new Rect(0, 0, 300, 160);
    // The 300 x 160 banner is centred, with its bottom 120 px above the screen bottom; on 480 x
    // 800 it spans x 90..390, y 520..680.
    Rect localRect4 = new Rect(this.width2 / 2 - 150, this.height2 - 120 - 160, 150 + this.width2 / 2, this.height2 - 120);
    paramCanvas.drawBitmap(this.bitmapBanner, localRect3, localRect4, null);
    // Text starts 160 px into the banner, with baselines 92 and 142 px below its top.
    paramCanvas.drawText(this.distance + "M", 160 + (this.width2 / 2 - 150), 92 + (this.height2 - 120 - 160), this.paint);
    paramCanvas.drawText(this.score + "", 160 + (this.width2 / 2 - 150), 142 + (this.height2 - 120 - 160), this.paint);
  }
  
  public final void setStats(int paramInt1, int paramInt2)
  {
    this.score = paramInt1;
    this.distance = paramInt2;
  }
  
  @Override
  public final void update() {}
}

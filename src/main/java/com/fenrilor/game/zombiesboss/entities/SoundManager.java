/*
 * Audio and vibration front end. Short effects play from a SoundPool keyed by small integer codes,
 * and background music plays from one looping MediaPlayer. The constructor loads every effect up
 * front and fetches the vibrator; playSound maps a code to its pool id. Music calls start playback
 * only while musicOn is set, and stopMusic releases the player so the next start creates a fresh
 * one. release frees the pool, the code table and the player; after it, playSound only logs an
 * exception.
 */
package com.fenrilor.game.zombiesboss.entities;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;

import com.fenrilor.game.zombiesboss.R;

import java.util.HashMap;

public final class SoundManager
{
  /**
   * Raw resource ids of two background tracks.
   */
  public static final int[] musicTracks = { R.raw.bg1, R.raw.bg2 };
  private Context context;
  private int currentMusic;
  private MediaPlayer musicPlayer;
  private SoundPool soundPool;
  /**
   * Maps each game sound code to a SoundPool sample id, for every code from 2 to 36; codes 5 and
   * 26 load the same resource.
   */
  private HashMap soundIds;
  private Vibrator vibrator = null;
  /**
   * Music stays off until setMusicOn(true); effects and vibration start enabled.
   */
  private boolean musicOn = false;
  private boolean vibrationEnabled = true;
  private boolean soundEnabled = true;
  
  public SoundManager(Context context)
  {
    this.context = context;
    this.currentMusic = 0;
    // Up to 30 simultaneous streams on the music stream.
    this.soundPool = new SoundPool(30, AudioManager.STREAM_MUSIC, 100);
    this.soundIds = new HashMap();
    // Each load returns the pool's sample id, stored under the game's code, with load priority 1.
    this.soundIds.put(Integer.valueOf(2), Integer.valueOf(this.soundPool.load(this.context, R.raw.jump, 1)));
    this.soundIds.put(Integer.valueOf(3), Integer.valueOf(this.soundPool.load(this.context, R.raw.fight1, 1)));
    this.soundIds.put(Integer.valueOf(4), Integer.valueOf(this.soundPool.load(this.context, R.raw.hit, 1)));
    this.soundIds.put(Integer.valueOf(5), Integer.valueOf(this.soundPool.load(this.context, R.raw.enemydead4, 1)));
    this.soundIds.put(Integer.valueOf(6), Integer.valueOf(this.soundPool.load(this.context, R.raw.eat, 1)));
    this.soundIds.put(Integer.valueOf(7), Integer.valueOf(this.soundPool.load(this.context, R.raw.hurt, 1)));
    this.soundIds.put(Integer.valueOf(8), Integer.valueOf(this.soundPool.load(this.context, R.raw.manhurt, 1)));
    this.soundIds.put(Integer.valueOf(9), Integer.valueOf(this.soundPool.load(this.context, R.raw.drop, 1)));
    this.soundIds.put(Integer.valueOf(10), Integer.valueOf(this.soundPool.load(this.context, R.raw.nextlevel, 1)));
    this.soundIds.put(Integer.valueOf(11), Integer.valueOf(this.soundPool.load(this.context, R.raw.enemydead, 1)));
    this.soundIds.put(Integer.valueOf(23), Integer.valueOf(this.soundPool.load(this.context, R.raw.enemydead1, 1)));
    this.soundIds.put(Integer.valueOf(24), Integer.valueOf(this.soundPool.load(this.context, R.raw.enemydead2, 1)));
    this.soundIds.put(Integer.valueOf(25), Integer.valueOf(this.soundPool.load(this.context, R.raw.enemydead3, 1)));
    this.soundIds.put(Integer.valueOf(26), Integer.valueOf(this.soundPool.load(this.context, R.raw.enemydead4, 1)));
    this.soundIds.put(Integer.valueOf(27), Integer.valueOf(this.soundPool.load(this.context, R.raw.zombiesay1, 1)));
    this.soundIds.put(Integer.valueOf(28), Integer.valueOf(this.soundPool.load(this.context, R.raw.zombiesay2, 1)));
    this.soundIds.put(Integer.valueOf(29), Integer.valueOf(this.soundPool.load(this.context, R.raw.zombiesay3, 1)));
    this.soundIds.put(Integer.valueOf(30), Integer.valueOf(this.soundPool.load(this.context, R.raw.zombiesay4, 1)));
    this.soundIds.put(Integer.valueOf(12), Integer.valueOf(this.soundPool.load(this.context, R.raw.land, 1)));
    this.soundIds.put(Integer.valueOf(13), Integer.valueOf(this.soundPool.load(this.context, R.raw.walk, 1)));
    this.soundIds.put(Integer.valueOf(17), Integer.valueOf(this.soundPool.load(this.context, R.raw.enemydown, 1)));
    this.soundIds.put(Integer.valueOf(14), Integer.valueOf(this.soundPool.load(this.context, R.raw.rotate, 1)));
    this.soundIds.put(Integer.valueOf(15), Integer.valueOf(this.soundPool.load(this.context, R.raw.power_on, 1)));
    this.soundIds.put(Integer.valueOf(16), Integer.valueOf(this.soundPool.load(this.context, R.raw.power_off, 1)));
    this.soundIds.put(Integer.valueOf(18), Integer.valueOf(this.soundPool.load(this.context, R.raw.fly, 1)));
    this.soundIds.put(Integer.valueOf(19), Integer.valueOf(this.soundPool.load(this.context, R.raw.laifu, 1)));
    this.soundIds.put(Integer.valueOf(20), Integer.valueOf(this.soundPool.load(this.context, R.raw.jigun, 1)));
    this.soundIds.put(Integer.valueOf(21), Integer.valueOf(this.soundPool.load(this.context, R.raw.laser, 1)));
    this.soundIds.put(Integer.valueOf(22), Integer.valueOf(this.soundPool.load(this.context, R.raw.changegun, 1)));
    this.soundIds.put(Integer.valueOf(31), Integer.valueOf(this.soundPool.load(this.context, R.raw.earth_create, 1)));
    this.soundIds.put(Integer.valueOf(32), Integer.valueOf(this.soundPool.load(this.context, R.raw.boss_dead, 1)));
    this.soundIds.put(Integer.valueOf(33), Integer.valueOf(this.soundPool.load(this.context, R.raw.callenemy, 1)));
    this.soundIds.put(Integer.valueOf(34), Integer.valueOf(this.soundPool.load(this.context, R.raw.fireball, 1)));
    this.soundIds.put(Integer.valueOf(35), Integer.valueOf(this.soundPool.load(this.context, R.raw.bomb, 1)));
    this.soundIds.put(Integer.valueOf(36), Integer.valueOf(this.soundPool.load(this.context, R.raw.hbomb, 1)));
    // vibrate checks this field for null before using the service.
    if (this.vibrator == null) {
      this.vibrator = ((Vibrator)this.context.getSystemService(Context.VIBRATOR_SERVICE));
    }
  }
  
  /**
   * stopMusic always clears the player first, so a new player is created for the requested track,
   * then started and set to loop.
   */
  private void startMusic(int track)
  {
    stopMusic();
    if (this.musicPlayer == null) {
      this.musicPlayer = MediaPlayer.create(this.context, track);
    }
    this.musicPlayer.start();
    this.musicPlayer.setLooping(true);
  }
  
  public final void playMusic(int track)
  {
    if (this.musicOn) {
      startMusic(track);
    }
  }
  
  /**
   * Plays once at full volume on both channels, priority 1, no loop, rate 1.0. An unknown code
   * unboxes a null and throws, and after release the map is null; both cases end in the catch and
   * are only logged.
   */
  public final void playSound(int sound)
  {
    try
    {
      if (this.soundEnabled)
      {
        int soundId = ((Integer)this.soundIds.get(Integer.valueOf(sound))).intValue();
        this.soundPool.play(soundId, 1.0F, 1.0F, 1, 0, 1.0F);
      }
    }
    catch (Exception exception)
    {
      Log.d("PlaySounds", exception.toString());
    }
  }
  
  /**
   * Keeps the player, so resumeMusic can continue it with start.
   */
  public final void pauseMusic()
  {
    if (this.musicPlayer != null) {
      this.musicPlayer.pause();
    }
  }
  
  public final void release()
  {
    if (this.soundPool != null)
    {
      this.soundPool.release();
      this.soundPool = null;
    }
    if (this.soundIds != null)
    {
      this.soundIds.clear();
      this.soundIds = null;
    }
    stopMusic();
  }
  
  /**
   * With music off it releases any player; with music on it restarts a paused player or creates
   * one for track.
   */
  public final void resumeMusic(int track)
  {
    if (!this.musicOn)
    {
      Log.v("SoundEffect", "resumeMusic(), mSoundOn = false");
      stopMusic();
    }
    else
    {
      Log.v("SoundEffect", "resumeMusic(), mSoundOn = true");
      if (this.musicPlayer != null) {
        this.musicPlayer.start();
      } else {
        startMusic(track);
      }
    }
  }
  
  public final void setMusicOn(boolean musicOn)
  {
    this.musicOn = musicOn;
  }
  
  public final void setSoundEnabled(boolean soundEnabled)
  {
    this.soundEnabled = soundEnabled;
  }
  
  public final void setVibrationEnabled(boolean vibrationEnabled)
  {
    this.vibrationEnabled = vibrationEnabled;
  }
  
  /**
   * Stops only if playing, then releases the player and clears the field, so later pause and
   * resume calls find no player.
   */
  public final void stopMusic()
  {
    if (this.musicPlayer != null)
    {
      if (this.musicPlayer.isPlaying()) {
        this.musicPlayer.stop();
      }
      this.musicPlayer.release();
      this.musicPlayer = null;
    }
  }
  
  /**
   * A 25 ms pulse, only when enabled and a vibrator service was obtained.
   */
  public final void vibrate()
  {
    if ((this.vibrationEnabled) && (this.vibrator != null)) {
      this.vibrator.vibrate(25L);
    }
  }
}

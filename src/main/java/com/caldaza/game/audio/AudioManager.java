/*
 * Singleton audio player that splits a Sound list into looping MediaPlayer tracks and sound-pool
 * effects, then routes play, rewind and pause calls by each Sound's isPooled flag. While loading,
 * the constructor writes each Sound's slot back through setPlayerIndex, and later calls read that
 * slot to find the player or pool id. Playback is gated by GameActivity.windowFocused and by the
 * GameConfig sound and music flags. Two static timestamps are shared across calls.
 */
package com.caldaza.game.audio;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import com.ralririx.openslsoundpool.SoundPoolWrapper;
import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.SoundEffects;

/**
 * Audio manager.
 */
public final class AudioManager implements SoundPlayer {

  private static final int MAX_PLAYERS = 5;

  /**
   * Built on the first getInstance call; later calls return this instance and ignore their
   * arguments.
   */
  private static AudioManager instance;

  private static long lastEffectTime = 0;
  /**
   * Limits SFX_SKILL_READY to one play per more than 50 ms.
   */
  private static long lastTickTime = 0;

  private MediaPlayer players[];
  protected SoundPoolWrapper soundPool;


  /**
   * The context must be an Activity because of the cast below. The list is walked twice: once to
   * size the players array exactly, then to fill it. For example, 3 non-pooled sounds among 10
   * give a players array of length 3 with indexes 0 to 2.
   */
  private AudioManager(Context context, Sound[] sounds) {
    ((Activity) context).setVolumeControlStream(android.media.AudioManager.STREAM_MUSIC);
    soundPool = new SoundPoolWrapper();

    int length = 0;

    for (int i = 0; i < sounds.length; i++) {
      if (!sounds[i].isPooled())
        length++;
    }

    players = new MediaPlayer[length];

    int idx = 0;
    for (Sound sound : sounds) {
      if (!sound.isPooled()) {
        // create can return null; the null slot and its index are still stored, which is why every
        // player use below checks for null.
        MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), sound.getResourceId());
        if (player != null) {
          // Every MediaPlayer loops, whatever the Sound's own looping flag says.
          player.setLooping(true);
          player.setAudioStreamType(android.media.AudioManager.STREAM_MUSIC);
        }
        players[idx] = player;
        sound.setPlayerIndex(idx);
        idx++;
      } else {
        // For pooled sounds playerIndex holds the pool id instead of an array index, so its
        // meaning depends on isPooled.
        int soundId = soundPool.load(context, sound.getResourceId(), sound.isLooping());
        sound.setPlayerIndex(soundId);
      }
    }
  }

  public static AudioManager getInstance(Context context, Sound[] sounds) {
    if (instance == null) {
      instance = new AudioManager(context, sounds);
    }
    return instance;
  }

  private static void startPlayer(MediaPlayer player) {
    if (player != null && GameConfig.musicEnabled) {
      if (player.isPlaying() == false)
        player.start();
    }
  }

  private static void rewindPlayer(MediaPlayer player) {
    if (player != null) {
      try {
        player.seekTo(0);
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * isPlaying and pause can throw IllegalStateException in a bad player state; the exception is
   * printed and swallowed.
   */
  private static void pausePlayer(MediaPlayer player) {
    try {
      if (player != null && player.isPlaying()) {
        player.pause();
      }
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  private void playPooled(Sound sound) {
    long currentTime = System.currentTimeMillis();
    if (sound == SoundEffects.SFX_SKILL_READY) {
      // Example: a tick at 1000 ms and another at 1040 ms skips the second one; a call at 1051 ms
      // plays.
      if ((currentTime - lastTickTime) > 50) {
        boolean loop = sound.isLooping();
        soundPool.play(sound.getPlayerIndex(), sound.getVolume(), loop);
        lastTickTime = currentTime;
      }
    } else {
      soundPool.play(sound.getPlayerIndex(), sound.getVolume(), sound.isLooping());
      lastEffectTime = currentTime;
    }
  }

  private void playBackground(Sound sound) {
    if (GameConfig.musicEnabled) {
      if (sound == SoundEffects.BGM_GAME_OVER || sound == SoundEffects.BGM_GAME_PASS || sound == SoundEffects.SFX_REWARD_OVER || sound == SoundEffects.SFX_BOSS_WARNING) {
        soundPool.play(sound.getPlayerIndex(), sound.getVolume(), sound.isLooping());
      }
    }
  }

  @Override
  public final void pauseAll() {
    for (int i = 0; i < players.length; i++) {
      pausePlayer(players[i]);
    }
  }

  @Override
  public final void play(Sound e) {
    if (e != null && GameActivity.windowFocused) {
      if (e.isPooled()) {
        if (GameConfig.soundEnabled) {
          long currentTime = System.currentTimeMillis();
          if (e == SoundEffects.SFX_SKILL_READY) {
            if ((currentTime - lastTickTime) > 50) {
              boolean loop = e.isLooping();
              soundPool.play(e.getPlayerIndex(), e.getVolume(), loop);
              lastTickTime = currentTime;
            }
          } else {
            soundPool.play(e.getPlayerIndex(), e.getVolume(), e.isLooping());
            lastEffectTime = currentTime;
          }
        } else if (GameConfig.musicEnabled) {
          if (e == SoundEffects.BGM_GAME_OVER || e == SoundEffects.BGM_GAME_PASS || e == SoundEffects.SFX_REWARD_OVER || e == SoundEffects.SFX_BOSS_WARNING) {
            soundPool.play(e.getPlayerIndex(), e.getVolume(), e.isLooping());
          }
        }
      } else {
        MediaPlayer player = players[e.getPlayerIndex()];
        if (player != null && GameConfig.musicEnabled) {
          if (player.isPlaying() == false)
            player.start();
        }
      }
    }
  }

  @Override
  public final void rewind(Sound sound) {
    if (!sound.isPooled()) {
      MediaPlayer player = players[sound.getPlayerIndex()];
      if (player != null) {
        try {
          player.seekTo(0);
        } catch (IllegalStateException e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public final void pause(Sound sound) {
    if (!sound.isPooled()) {
      MediaPlayer player = players[sound.getPlayerIndex()];
      pausePlayer(player);
    }
  }
}

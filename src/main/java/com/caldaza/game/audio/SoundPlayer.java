/*
 * Playback operations over Sound objects, implemented by AudioManager.
 */
package com.caldaza.game.audio;

/**
 * Sound player.
 */
public interface SoundPlayer {

  void play(Sound sound);

  void rewind(Sound sound);

  void pause(Sound sound);

  void pauseAll();
}

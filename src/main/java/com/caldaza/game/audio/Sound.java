/*
 * Describes one audio resource: its resource id, whether it goes to the sound pool or a
 * MediaPlayer, whether it loops, and a volume fixed at 1.0. AudioManager fills playerIndex at load
 * time and reads it back later.
 */
package com.caldaza.game.audio;

/**
 * Sound.
 */
public final class Sound {
  private int playerIndex;
  private float volume;
  private boolean pooled;
  private boolean looping;

  private int resourceId;

  private Sound(int resourceId, boolean pooled) {
    this(resourceId, pooled, false);
  }

  /**
   * The byte argument is ignored; the only difference from the boolean form is that looping is set
   * to true.
   */
  public Sound(int resourceId, boolean pooled, byte data) {
    this(resourceId, pooled, true);
  }

  public Sound(int resourceId, boolean pooled, boolean looping) {
    this.resourceId = resourceId;
    this.pooled = pooled;
    this.volume = 1.0F;
    this.looping = looping;
  }

  public final int getResourceId() {
    return resourceId;
  }

  /**
   * Holds either a players array index or a sound-pool id, depending on isPooled.
   */
  public final void setPlayerIndex(int i) {
    playerIndex = i;
  }

  public final int getPlayerIndex() {
    return playerIndex;
  }

  public final boolean isPooled() {
    return pooled;
  }

  public final boolean isLooping() {
    return looping;
  }

  public final float getVolume() {
    return volume;
  }
}

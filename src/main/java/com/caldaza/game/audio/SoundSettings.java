/*
 * Stores a sound-on flag in the default shared preferences and returns the AudioManager singleton
 * as a SoundPlayer. The preferences object is fetched once and cached in a static field, so only
 * the first Context passed in is used to fetch it.
 */
package com.caldaza.game.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Sound settings.
 */
public final class SoundSettings {
  private static final String SOUND_ENABLED_KEY = "sound_enabled";

  private static SharedPreferences preferences;

  private static SoundPlayer createSoundPlayer(Context context, Sound[] sounds) {
    return AudioManager.getInstance(context, sounds);
  }

  private static void ensurePreferences(Context context) {
    if (preferences == null) {
      preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
  }

  private static void setSoundEnabled(Context context, boolean enabled) {
    ensurePreferences(context);
    // commit writes synchronously before returning.
    preferences.edit().putBoolean(SOUND_ENABLED_KEY, enabled).commit();
  }

  private static boolean isSoundEnabled(Context context) {
    ensurePreferences(context);
    // A missing key reads as enabled.
    return preferences.getBoolean(SOUND_ENABLED_KEY, true);
  }
}

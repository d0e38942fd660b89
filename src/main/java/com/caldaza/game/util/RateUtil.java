/*
 * Handles rating: it shows the prompt dialog, opens this package's store page, and grants a stone
 * reward. A rated flag is kept as an integer in system settings; grantRatingReward sets it to 1
 * and hasRated reads it.
 */
package com.caldaza.game.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.SaveData;

/**
 * ratting.
 */
public final class RateUtil {

  /**
   * Request code used when opening the rating page.
   */
  public static final int RATE_REQUEST_CODE = 25559064;

  private static final String RATE_FLAG_KEY = "hunter_rate_flag";

  private static String buildMarketUrl(String pkg) {
    return "market://details?id=" + pkg;
  }

  public static void grantRatingReward() {
    // The 5 magic stones are added only when the current scene is stage clear, and they are saved
    // at once. The rated flag is written either way.
    if (BattleScene.currentScene == BattleScene.SCENE_STAGE_CLEAR) {
      GameConfig.magicStone += 5;
      SaveData.writeToCurrent("magicStone", GameConfig.magicStone);
      GameActivity.getInstance().runOnUiThread(new RewardToast());
    }
    Settings.System.putInt(GameActivity.getInstance().getContentResolver(), RATE_FLAG_KEY, 1);
  }

  public static void openRatingPage(Activity activity) {
    try {
      Uri uri = Uri.parse(buildMarketUrl(activity.getPackageName()));
      // If no app handles market links, ActivityNotFoundException is swallowed and nothing
      // happens.
      activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), RATE_REQUEST_CODE);
    } catch (ActivityNotFoundException e) {
    }
  }

  private static void openMarketPage(Activity activity, String pkgName) {
    try {
      Uri uri = Uri.parse(buildMarketUrl(pkgName));
      activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, uri), RATE_REQUEST_CODE);
    } catch (ActivityNotFoundException e) {
    }
  }

  private static String getMarketUrl(Activity activity) {
    return buildMarketUrl(activity.getPackageName());
  }

  public static void showRatePrompt() {
    // Dialog work must run on the UI thread, so it is posted there instead of built here.
    GameActivity.getInstance().runOnUiThread(new RateDialogTask());
  }

  private static boolean hasRated() {
    return Settings.System.getInt(GameActivity.getInstance().getContentResolver(), RATE_FLAG_KEY, 0) == 1;
  }
}

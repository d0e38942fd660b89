package com.caldaza.game.util;

import android.widget.Toast;

import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.StringRes;

/**
 * Shows a long toast from the get_free_diamond_tip string formatted with 5, the same amount
 * grantRatingReward adds. It is posted to the UI thread.
 */
final class RewardToast implements Runnable {
  @Override
  public final void run() {
    String rewardText = GameActivity.getInstance().getResources().getString(StringRes.get_free_diamond_tip);
    Toast.makeText(GameActivity.getInstance(), String.format(rewardText, 5), Toast.LENGTH_LONG).show();
  }
}

/*
 * Sends share intents with text built by a ShareText type and an optional image. Each variant
 * picks a ShareText constant and passes either a request code or -1, and all of them end in
 * sendIntentForResult. That method treats -1 as a plain startActivity, so no result comes back.
 */
package com.caldaza.game.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Share helper.
 */
public final class ShareHelper {

  private static void shareText(Activity activity, String imagePath) {
    // Empty passes null for result and mode, so format arguments 4 and 5 get null.
    shareWithType(activity, null, null, ShareText.Empty, imagePath);
  }

  private static void shareTextForResult(Activity activity, String imagePath, int requestCode) {
    shareWithTypeForResult(activity, null, null, ShareText.Empty, imagePath, requestCode);
  }

  private static void shareScore(Activity activity, String score, String imagePath) {
    shareWithType(activity, score, null, ShareText.Score, imagePath);
  }

  private static void shareScoreForResult(Activity activity, String score, String imagePath, int requestCode) {
    shareWithTypeForResult(activity, score, null, ShareText.Score, imagePath, requestCode);
  }

  private static void shareScoreMode(Activity activity, String score, String modeId, String imagePath) {
    shareWithType(activity, score, modeId, ShareText.ScoreMode, imagePath);
  };

  private static void shareScoreModeForResult(Activity activity, String score, String modeId, String imagePath, int requestCode) {
    shareWithTypeForResult(activity, score, modeId, ShareText.ScoreMode, imagePath, requestCode);
  };

  /**
   * Always passes -1, so the share opens without a result callback.
   */
  private static void shareWithType(Activity activity, String result, String mode, ShareText text, String imagePath) {
    String shareText = text.buildShareText(activity, result, mode);
    sendIntentForResult(activity, shareText, imagePath, -1);
  }

  private static void shareWithTypeForResult(Activity activity, String result, String mode, ShareText text, String imagePath, int requestCode) {
    String shareText = text.buildShareText(activity, result, mode);
    sendIntentForResult(activity, shareText, imagePath, requestCode);
  }

  private static void sendIntent(Activity activity, String extText, String imagePath) {
    sendIntentForResult(activity, extText, imagePath, -1);
  }

  private static void sendIntentForResult(Activity activity, String extText, String imagePath, int requestCode) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    if (imagePath != null) {
      intent.setType("image/jpeg");
      intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imagePath));
    } else {
      intent.setType("text/plain");
    }
    // buildShareText returns null when the package lookup fails, and in that case the text extra
    // is left out.
    if (extText != null) {
      intent.putExtra(android.content.Intent.EXTRA_TEXT, extText);
    }
    // -1 is the no-result marker, so callers that want a result must use some other code.
    if (requestCode == -1) {
      activity.startActivity(intent);
    } else {
      activity.startActivityForResult(intent, requestCode);
    }
  }
}

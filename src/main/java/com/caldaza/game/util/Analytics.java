/*
 * Thin logging layer that builds event and error strings and passes them, with GameActivity's
 * instance or the given Context, to methods of the external class b. The level helpers build
 * labels such as "Enter-LV:3" for logEvent, which appends the value and gives "Enter-LV:3-1".
 */
package com.caldaza.game.util;

import android.content.Context;

import com.caldaza.hunter.GameActivity;

/**
 * Analytics.
 */
public final class Analytics {
  private static final String TAG = "Hunter";

  /**
   * Returns an empty string for null. Otherwise it returns a CRLF-led block: the exception's
   * toString, then one stack frame per line.
   */
  private static String stackTraceToString(Exception e) {
    if (e != null) {
      StackTraceElement[] traces = e.getStackTrace();
      StringBuffer buffer = new StringBuffer("\r\n");
      buffer.append(e.toString()).append("\r\n");
      for (StackTraceElement trace : traces) {
        buffer.append(trace.toString()).append("\r\n");
      }
      return buffer.toString();
    }
    return "";
  }

  //@formatter:off

  private static void onSessionStart() {
    com.umeng.a.b.c(GameActivity.getInstance());
  }

  private static void logLevelEnter(int level) {
    logEvent("level_enter", "Enter-LV:" + level, 1);
  }

  /**
   * The retry count becomes the value, so level 2 retried 3 times logs "Retry-LV:2-3".
   */
  private static void logLevelRetry(int level, int retryCount) {
    logEvent("level_retry", "Retry-LV:" + level, retryCount);
  }

  private static void onResume(Context context) {
    com.umeng.a.b.a(context);
  }

  private static void onBackground() {
  }

  public static void logError(String msg, Exception e) {
    com.umeng.a.b.a(GameActivity.getInstance(), msg + "-" + stackTraceToString(e));
  }

  public static void logEvent(String eventId, String label, int value) {
    com.umeng.a.b.a(GameActivity.getInstance(), eventId, label + "-" + value);
  }

  private static void onForeground() {
  }

  private static void logLevelFailed(int level) {
    logEvent("level_failed", "Failed-LV:" + level, 1);
  }

  private static void onPause(Context context) {
    com.umeng.a.b.b(context);
  }

  private static void logLevelPass(int level) {
    logEvent("level_pass", "Pass-LV:" + level, 1);
  }
  //@formatter:on

}

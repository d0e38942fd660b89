// Stand-in for Umeng's analytics agent (the obfuscated MobclickAgent, com.umeng.a.b), which needs an
// app key and reports to Umeng's servers. Sessions, events and errors are written to the Android log
// (tag "Umeng"); online parameters are never fetched, so every key answers null and the callers take
// their defaults. No network.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public final class b {
    private static final String TAG = "Umeng";

    private static long resumedAt;

    private b() {
    }

    /** Start of the app (end of onCreate). */
    public static void c(Context context) {
        Log.i(TAG, "start " + context);
    }

    /** Online parameters would be refreshed here; nothing is fetched. */
    public static void d(Context context) {
        Log.i(TAG, "online config not fetched (no network)");
    }

    /** Session pause: logs the seconds since the last resume. */
    public static void a(Context context) {
        long seconds = resumedAt > 0 ? (System.currentTimeMillis() - resumedAt) / 1000 : 0;
        resumedAt = 0;
        Log.i(TAG, "session pause after " + seconds + " s");
    }

    /** Session resume. */
    public static void b(Context context) {
        resumedAt = System.currentTimeMillis();
        Log.i(TAG, "session resume");
    }

    /** Error report. */
    public static void a(Context context, String error) {
        Log.e(TAG, "error: " + error);
    }

    /** Custom event with a label. */
    public static void a(Context context, String eventId, String label) {
        Log.i(TAG, "event " + eventId + ": " + label);
    }

    /** Online parameter: none was ever fetched, so every key is absent. */
    public static String b(Context context, String key) {
        return null;
    }
}

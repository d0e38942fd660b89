/*
 * Filters log output by level before it reaches android.util.Log. Every method compares the shared
 * static logLevel with its own Android priority. If the check passes, it forwards to Log.e, Log.i,
 * Log.d or Log.w, using TAG or a tag the caller passes, with an optional Throwable. If the check
 * fails, it returns 0 without writing. Only error, debug and debugTagged are public, and debug
 * reaches Log through debugTagged.
 */
package com.caldaza.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. It drops messages below logLevel and returns 0 for them;
 * otherwise it returns Log's result.
 */
public final class GameLog {

    /**
     * The untagged variants all use this tag; the Tagged variants use the caller's tag instead.
     */
    public static final String TAG = "Hunter";
    /**
     * Only setLogLevel assigns this, and it is private and never called here. The level therefore
     * stays INFO, and the debug methods never write.
     */
    private static int logLevel = Log.INFO;

    private GameLog() {
    }

    /**
     * At the INFO default the check is 4 <= 6, so error always reaches Log.e and returns its
     * result.
     */
    public static int error(String msg) {
        // Android levels rise from VERBOSE 2 to ASSERT 7 (DEBUG 3, INFO 4, WARN 5, ERROR 6), so a
        // lower logLevel lets more through.
        return logLevel <= Log.ERROR ? Log.e(TAG, msg) : 0;
    }

    /**
     * The other ERROR variants use the same gate as error. They differ only in whose tag is used
     * and whether a Throwable is passed on, so Log can print its stack trace.
     */
    private static int errorTagged(String tag, String msg) {
        return logLevel <= Log.ERROR ? Log.e(tag, msg) : 0;
    }

    private static int errorThrowable(String msg, Throwable tr) {
        return logLevel <= Log.ERROR ? Log.e(TAG, msg, tr) : 0;
    }

    private static int errorTaggedThrowable(String tag, String msg, Throwable tr) {
        return logLevel <= Log.ERROR ? Log.e(tag, msg, tr) : 0;
    }

    /**
     * At the INFO default the check is 4 <= 4, so the INFO variants pass it, though only code
     * inside this class can call them.
     */
    private static int info(String msg) {
        return logLevel <= Log.INFO ? Log.i(TAG, msg) : 0;
    }

    private static int infoTagged(String tag, String msg) {
        return logLevel <= Log.INFO ? Log.i(tag, msg) : 0;
    }

    private static int infoThrowable(String msg, Throwable tr) {
        return logLevel <= Log.INFO ? Log.i(TAG, msg, tr) : 0;
    }

    private static int infoTaggedThrowable(String tag, String msg, Throwable tr) {
        return logLevel <= Log.INFO ? Log.i(tag, msg, tr) : 0;
    }


    /**
     * Delegates with the default tag so the level check lives in one place.
     */
    public static int debug(String msg) {
        return debugTagged(TAG, msg);
    }

    /**
     * To write, logLevel must be DEBUG 3 or VERBOSE 2. At the INFO default the test is 4 <= 3,
     * which is false, so 0 comes back.
     */
    public static int debugTagged(String tag, String msg) {
        return logLevel <= Log.DEBUG ? Log.d(tag, msg) : 0;
    }

    private static int debugThrowable(String msg, Throwable tr) {
        return logLevel <= Log.DEBUG ? Log.d(TAG, msg, tr) : 0;
    }

    private static int debugTaggedThrowable(String tag, String msg, Throwable tr) {
        return logLevel <= Log.DEBUG ? Log.d(tag, msg, tr) : 0;
    }

    /**
     * The WARN variants pass at the INFO default (4 <= 5).
     */
    private static int warn(String msg) {
        return logLevel <= Log.WARN ? Log.w(TAG, msg) : 0;
    }

    private static int warnTagged(String tag, String msg) {
        return logLevel <= Log.WARN ? Log.w(tag, msg) : 0;
    }

    private static int warnThrowable(String msg, Throwable tr) {
        return logLevel <= Log.WARN ? Log.w(TAG, msg, tr) : 0;
    }

    private static int warnTaggedThrowable(String tag, String msg, Throwable tr) {
        return logLevel <= Log.WARN ? Log.w(tag, msg, tr) : 0;
    }

    /**
     * Any int is taken as is, with no range check. ASSERT 7 would silence even error, and VERBOSE
     * 2 would let every level through.
     */
    private static void setLogLevel(int level) {
        logLevel = level;
    }
}

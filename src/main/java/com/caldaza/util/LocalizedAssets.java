/*
 * Redirects asset paths to a per-language copy when one is present. scanResources walks the asset
 * directory named by localeDir, going one level into entries whose names have no dot, and records
 * each full path in the shared static list. resolveLocalized swaps the first "res" in a key for
 * localeDir and checks that list. The two methods are linked only through that list, which
 * scanResources refills and resolveLocalized reads.
 */
package com.caldaza.util;

import com.caldaza.game.screen.ScreenSetup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Maps asset paths under "res" to a language copy such as "res-fr", once scanResources has listed
 * it.
 */
public final class LocalizedAssets {

    private static final String LOG_TAG = "Locale";
    public static final String RES_DIR = "res";
    public static final String localeDir;
    /**
     * Raw list of path strings such as "res-fr/a.png" or "res-fr/game/a.png". It is searched with
     * contains, so a key matches only if the whole string is equal.
     */
    private static ArrayList availableFiles;

    static {
        // Fixed at class load, for example "res-fr" for a French locale.
        localeDir = RES_DIR + "-" + Locale.getDefault().getLanguage();
        availableFiles = new ArrayList();
    }

    public static String resolveLocalized(String key) {
        // replaceFirst swaps the first "res" anywhere in the key: "fires/res/x" becomes
        // "fires-fr/res/x".
        String localized = key.replaceFirst(RES_DIR, localeDir);
        // This goes through debugTagged, so nothing is written at GameLog's default level.
        GameLog.debugTagged(LOG_TAG, key + " isContains :" + availableFiles.contains(localized));
        // Returns the key unchanged if scanResources has not run or listed no match.
        return availableFiles.contains(localized) ? localized : key;
    }

    public static void scanResources() {
        try {
            // Cleared first so a rescan replaces the list. An IOException can leave it partly
            // filled.
            availableFiles.clear();
            // Asset paths are relative to the asset root with no leading slash, so a key must look
            // like "res/game/x.png" for its rewrite to match a stored entry.
            String[] entries = ScreenSetup.getAssets().list(localeDir);
            // fileIndex only numbers the debug lines and plays no part in what is stored.
            int fileIndex = 0;
            String prefix = localeDir + "/";
            int count = entries.length;

            for (int i = 0; i < count; ++i) {
                String entry = entries[i];
                String subDir;
                // Names without a dot count as directories. Only one level below localeDir is
                // listed.
                if (!entry.contains(".")) {
                    subDir = prefix + entry;
                    // For an entry "game", each child such as "a.png" is stored as
                    // "res-fr/game/a.png".
                    String[] children = ScreenSetup.getAssets().list(subDir);
                    int childCount = children.length;

                    for (int j = 0; j < childCount; ++j) {
                        String child = children[j];
                        GameLog.debugTagged(LOG_TAG, fileIndex++ + "-----file:" + subDir + "/" + child);
                        availableFiles.add(subDir + "/" + child);
                    }
                } else {
                    GameLog.debugTagged(LOG_TAG, fileIndex++ + "--file:" + prefix + entry);
                    availableFiles.add(prefix + entry);
                }
            }
            // This return only leaves the try, since nothing follows the catch.
            return;
        } catch (IOException e) {
            // The exception is only printed and the caller is not told. Any entries listed before
            // the failure stay in the list.
            e.printStackTrace();
        }

    }


    /**
     * Reads the language afresh from the current default locale. The toString value is overwritten
     * at once, so the result has the same form that localeDir was built from at class load.
     */
    private static String getLanguage() {
        String language = Locale.getDefault().toString();
        language = Locale.getDefault().getLanguage();
        return language;
    }
}

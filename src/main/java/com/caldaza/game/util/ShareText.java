/*
 * Share message templates: each constant maps to a string resource, and buildShareText fills that
 * resource with app, device and result details.
 */
package com.caldaza.game.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.caldaza.hunter.StringRes;

/**
 * share text.
 */
public enum ShareText {
    // @formatter:off
    Empty("Empty", 0, StringRes.share_msg),
    Score("Score", 1, StringRes.share_msg_score),
    ScoreMode("ScoreMode", 2, StringRes.share_msg_score_mode),
    Level("Level", 3, StringRes.share_msg_level),
    LevelMode("LevelMode", 4, StringRes.share_msg_level_mode);
    
    // @formatter:on
    private int messageResId;

    private final int typeId;
    private final String typeLabel;

    /**
     * Each constant passes its own name and declaration position as its label and id.
     */
    ShareText(String typeLabel, int typeId, int msg) {
        this.typeLabel = typeLabel;
        this.typeId = typeId;
        messageResId = msg;
    }

    /**
     * Fills format arguments 1 to 5 in order: app label wrapped in #, device model, package link,
     * result, mode. Returns null if the package lookup fails.
     */
    public final String buildShareText(Context ctx, String result, String mode) {
        PackageManager pm = ctx.getPackageManager();
        String text = null;
        try {
            // The label comes from the package manager; for example, an app labelled Foo gives
            // "#Foo#".
            String logo = "#" + pm.getApplicationLabel(pm.getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA)) + "#";
            String pkg = "market://details?id=" + ctx.getPackageName();
            text = ctx.getString(messageResId, new Object[]{logo, Build.MODEL, pkg, result, mode});
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return text;
    }
}

/*
 * Checks the screen's shape and size before the game starts, then runs one-time global setup.
 * initialize finishes the activity and returns false for a portrait display on every call. Only
 * the first successful call checks the supported sizes, stores the AssetManager for getAssets, and
 * initializes the scaler and localized resources; until then getAssets returns null.
 */
package com.caldaza.game.screen;

import android.app.Activity;
import android.content.res.AssetManager;
import android.view.Display;
import android.widget.Toast;

import com.caldaza.game.opengl.scale.UniformScaler;
import com.caldaza.game.view.ScreenSize;
import com.caldaza.util.LocalizedAssets;

/**
 * Screen Setup.
 */
public final class ScreenSetup {

    private static AssetManager assets;
    private static boolean initialized;

    public static AssetManager getAssets() {
        return assets;
    }

    public static boolean initialize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        if (!isLandscape(display)) {
            activity.finish();
            return false;
        }
        if (!initialized) {
            if (!ScreenSize.isSupported(display.getWidth(), display.getHeight())) {
                Toast.makeText(activity.getApplicationContext(), "DONOT SUPPORT YOUR DEVICE!", Toast.LENGTH_LONG).show();
                activity.finish();
                return false;
            }
            assets = activity.getAssets();
            UniformScaler.INSTANCE.init();
            LocalizedAssets.scanResources();
            // The flag is set only after every step above succeeds, so a rejected size is checked
            // again on the next call.
            initialized = true;
        }
        return true;
    }

    private static boolean isLandscape(Display display) {
        // A square display counts as landscape because equal height and width pass this test.
        return (display.getHeight() <= display.getWidth());
    }
}

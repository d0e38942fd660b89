/*
 * Recognizes drawn gestures against a library loaded from a raw resource and reports the best
 * match to a SpellGestureListener. The constructor builds an invisible overlay view that does not
 * intercept touch events and registers this object on it. The caller must place getOverlay() in
 * its view hierarchy and call setListener; without a listener, matches are still computed but
 * dropped. Each completed gesture's top prediction is passed on only if its score exceeds 3.0,
 * with the center of its bounding box and y flipped to a bottom origin.
 */
package com.caldaza.hunter;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.RectF;

import com.caldaza.game.opengl.scale.ScreenScale;

import java.util.ArrayList;

public final class GestureRecognizer implements GestureOverlayView.OnGesturePerformedListener {
    private static final String TAG = "GameGesture";
    private SpellGestureListener callback;
    private GestureOverlayView overlay;
    private GestureLibrary library;
    private boolean libraryLoaded;

    public GestureRecognizer(Context context, int gestureResId) {
        overlay = new GestureOverlayView(context);
        // Stroke type 1 is GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE, so a single gesture
        // may be drawn with several strokes.
        overlay.setGestureStrokeType(1);
        // With interception off, touches still reach the views beneath the overlay, so gameplay
        // taps keep working while gestures are collected.
        overlay.setEventsInterceptionEnabled(false);
        overlay.setGestureVisible(false);
        
        library = GestureLibraries.fromRawResource(context, gestureResId);
        overlay.addOnGesturePerformedListener(this);
        // Records whether the raw resource could be read; load() returns false on failure.
        libraryLoaded = library.load();
    }

    private boolean isLibraryLoaded() {
        return libraryLoaded;
    }

    public final GestureOverlayView getOverlay() {
        return overlay;
    }

    public final void setListener(SpellGestureListener listener) {
        callback = listener;
    }

    @Override
    public final void onGesturePerformed(GestureOverlayView view, Gesture gesture) {
        ArrayList predictions = library.recognize(gesture);
        // Predictions come back ordered best first, so only element 0 is examined; an empty list
        // or a best score of 3.0 or lower produces no callback.
        if (predictions.size() > 0 && ((Prediction) predictions.get(0)).score > 3.0D) {
            Prediction prediction = (Prediction) predictions.get(0);
            RectF boundingBox = gesture.getBoundingBox();
            if (callback != null) {
                // For example, a box from left 100 to right 300 gives centerX = 100 + 200 / 2 =
                // 200.
                int centerX = (int) (boundingBox.left + (boundingBox.right - boundingBox.left) / 2.0F);
                // Flipped to the scene's bottom origin, as BattleScene.dispatchTouch does for touches.
                int centerY = (int) (ScreenScale.scaler.scaleHeight(480.0F)
                        - (boundingBox.top + (boundingBox.bottom - boundingBox.top) / 2.0F));
                // If scaleHeight(480.0F) returned 800 and the box ran from top 200 to bottom 400,
                // centerY would be 800 - 300 = 500; the prediction's name is passed through
                // unchanged.
                callback.onGestureRecognized(prediction.name, centerX, centerY);
            }
        }
    }
}

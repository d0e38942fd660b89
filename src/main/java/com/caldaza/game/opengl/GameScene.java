/*
 * Keeps one game clock in static fields shared by all scenes, and leaves drawing to subclasses.
 * update advances elapsed time from the wall clock unless paused, and getElapsed and getDelta read
 * it. pause, resume, reset and setElapsed adjust it so that stopped time is not counted.
 */
package com.caldaza.game.opengl;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import javax.microedition.khronos.opengles.GL10;

public abstract class GameScene {
    protected Resources resources;

    protected static Handler handler;
    private boolean started = false;
    private static boolean paused;
    private static long prevTime;
    private static long lastTick;
    private static long elapsed;

    public static long getElapsed() {
        return elapsed >= 0 ? elapsed : 0;
    }

    public static void setElapsed(long elapsed) {
        GameScene.elapsed = elapsed;
        GameScene.prevTime = GameScene.elapsed;
        // Setting prevTime equal to elapsed makes getDelta return 0 until the next update.
        GameScene.lastTick = System.currentTimeMillis();
    }

    public static Handler getHandler() {
        return handler;
    }

    public static long getDelta() {
        long delta = elapsed - prevTime;
        return delta >= 0 ? delta : 0;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void pause() {
        paused = true;
    }

    public static void reset() {
        elapsed = 0;
        prevTime = 0;
        lastTick = System.currentTimeMillis();
    }

    public static void resume() {
        paused = false;
        // Restarting lastTick here keeps the paused interval out of the next update.
        lastTick = System.currentTimeMillis();
    }

    public GameScene(Context context, Handler handler) {
        resources = context.getResources();
        GameScene.handler = handler;
    }

    public abstract void draw(GL10 gl);

    public void update() {
        synchronized (this) {
            if (!started) {
                // A scene's first update restarts the shared clock from zero.
                lastTick = System.currentTimeMillis();
                elapsed = 0;
                started = true;
            }

            if (!paused) {
                prevTime = elapsed;
                long now = System.currentTimeMillis();
                long tickDelta = now - lastTick;
                // Each update adds at most 50 ms, so a 300 ms stall counts as 50.
                elapsed += tickDelta > 50 ? 50 : tickDelta;
                lastTick = now;
            }
        }
    }
}

/*
 * Builds the game's root view: a full-screen RelativeLayout holding one GL2DView.
 */
package com.caldaza.game.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.caldaza.game.opengl.GL2DView;
import com.caldaza.game.util.FontManager;
import com.caldaza.hunter.GameConfig;

/**
 * Game Canvas.
 */
public final class GameLayout {
  public static final int GL_VIEW_ID = 538052353;

  protected FontManager fontManager;
  protected Context context;

  /**
   * Copies the display density into GameConfig.ratio, so code reading that field needs a
   * GameLayout to have been built first.
   */
  public GameLayout(Activity activity) {
    context = activity;

    Display display = activity.getWindowManager().getDefaultDisplay();
    DisplayMetrics dm = new DisplayMetrics();
    display.getMetrics(dm);
    GameConfig.ratio = dm.density;
  }

  /**
   * game render canvas
   */
  private void addGameView(RelativeLayout layout) {
    GL2DView glView = new GL2DView(context);
    // The fixed id lets other code find the GL view through findViewById.
    glView.setId(GL_VIEW_ID);
    layout.addView(glView, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT));
  }

  public final RelativeLayout createLayout() {
    // Each call builds a new layout and a new GL2DView, both on the activity passed to the
    // constructor.
    RelativeLayout layout = new RelativeLayout(context);
    ViewGroup.LayoutParams params;
    params = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT);
    layout.setLayoutParams(params);
    // Canvas
    addGameView(layout);
    return layout;
  }
}

/*
 * Holds one Typeface loaded from assets and applies it to paints, text views, or the whole view
 * tree of an activity or dialog. loadTypeface must run first, because the field stays null until
 * it does. After that, later calls with another name keep the first font.
 */
package com.caldaza.game.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Font manager.
 */
public final class FontManager {

  private Typeface typeface;


  private void applyToActivity(Activity activity) {
    applyToView(activity.getWindow().getDecorView());
  }

  private void applyToDialog(Dialog dialog) {
    applyToView(dialog.getWindow().getDecorView());
  }

  private void loadTypeface(Context context, String name) {
    if (typeface == null) {
      typeface = Typeface.createFromAsset(context.getAssets(), name);
    }
  }

  private void applyToPaint(Paint paint) {
    paint.setTypeface(typeface);
  }

  /**
   * Recurses depth-first through ViewGroups and sets the font on every TextView leaf, including
   * subclasses such as buttons.
   */
  private void applyToView(View view) {
    if (view instanceof ViewGroup) {
      ViewGroup vg = (ViewGroup) view;
      int childCount = vg.getChildCount();
      for (int i = 0; i < childCount; i++) {
        applyToView(vg.getChildAt(i));
      }
    } else if (view instanceof TextView) {
      TextView textView = (TextView) view;
      textView.setTypeface(typeface);
    }
  }

  private void applyToTextView(TextView textView) {
    textView.setTypeface(typeface);
  }
}

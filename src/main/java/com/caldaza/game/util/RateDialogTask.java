package com.caldaza.game.util;

import android.app.Dialog;
import android.view.View;

import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.IdRes;
import com.caldaza.hunter.LayoutRes;

/**
 * Builds and shows the rating dialog from the game_rate_dlg layout; RateUtil.showRatePrompt posts
 * it to the UI thread. The dialog is not cancelable, so only its yes and no buttons, which share
 * one RateClickListener, can close it.
 */
final class RateDialogTask implements Runnable {
  @Override
  public final void run() {
    Dialog dlg = new Dialog(GameActivity.getInstance(), android.R.style.Theme_Panel);
    View rootView = View.inflate(GameActivity.getInstance(), LayoutRes.game_rate_dlg, null);
    dlg.setContentView(rootView);
    dlg.setCancelable(false);
    View yesBtn = rootView.findViewById(IdRes.yes_btn);
    View noBtn = rootView.findViewById(IdRes.no_btn);
    RateClickListener listener = new RateClickListener(this, dlg);
    yesBtn.setOnClickListener(listener);
    noBtn.setOnClickListener(listener);
    dlg.show();
  }
}

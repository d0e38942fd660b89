/*
 * Click handler that closes its dialog and then calls BattleScene.retryLevel, clearing the dismiss
 * listener first so dismissing fires no dismiss callback.
 */
package com.caldaza.hunter.hud2;

import android.app.Dialog;
import android.view.View;

import com.caldaza.hunter.BattleScene;

final class ContinueClickListener implements View.OnClickListener {
   private final Dialog dialog;

   ContinueClickListener(Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      GameScreen.resetDialog();
      this.dialog.setOnDismissListener(null);
      this.dialog.dismiss();
      BattleScene.retryLevel();
   }
}

/*
 * Click handler that resets the dialog state, resumes the battle, plays the background music and
 * then dismisses its dialog.
 */
package com.caldaza.hunter.hud2;

import android.app.Dialog;
import android.view.View;

import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameConfig;

final class QuitClickListener implements View.OnClickListener {
   private final Dialog dialog;

   QuitClickListener(Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      GameScreen.resetDialog();
      BattleScene.resume();
      BattleScene.audio.play(GameConfig.bgmSound);
      // Cleared before dismiss so no dismiss callback repeats the resume and music calls made just
      // above.
      this.dialog.setOnDismissListener(null);
      this.dialog.dismiss();
   }
}

/*
 * Dismiss callback that resets the dialog state, resumes the battle and plays the background music
 * when its dialog is dismissed.
 */
package com.caldaza.hunter.hud2;

import android.content.DialogInterface;

import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameConfig;

final class MenuDismissListener implements DialogInterface.OnDismissListener {

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      GameScreen.resetDialog();
      BattleScene.resume();
      BattleScene.audio.play(GameConfig.bgmSound);
   }
}

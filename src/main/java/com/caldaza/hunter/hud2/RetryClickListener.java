/*
 * Click handler that closes its dialog, adds one to both retry counters, restores SaveData
 * defaults, resumes the battle and switches to SCENE_COVER.
 */
package com.caldaza.hunter.hud2;

import android.app.Dialog;
import android.view.View;

import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.SaveData;

final class RetryClickListener implements View.OnClickListener {
   private final Dialog dialog;

   RetryClickListener(Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      GameScreen.resetDialog();
      // Cleared before dismiss so no dismiss callback resumes the battle or plays music ahead of
      // the scene switch.
      this.dialog.setOnDismissListener(null);
      this.dialog.dismiss();
      GameConfig.singleRetry += 1;
      GameConfig.totalRetry++;
      SaveData.resetDefaults();
      BattleScene.resume();
      BattleScene.switchScene(BattleScene.SCENE_COVER, 1);
   }
}

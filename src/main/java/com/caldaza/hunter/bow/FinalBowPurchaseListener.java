/*
 * Receives the result of a final-bow billing order started by BowSelectPanel. On success it
 * repeats the panel's stone-purchase unlock: it saves ffState 1, sets finalBowUnlocked, equips the
 * highlighted bow, closes the tab and resets the upgrade screen.
 */
package com.caldaza.hunter.bow;

import com.mg.billing.model.BillingOrder;
import com.mg.billing.model.OrderCallback;
import com.caldaza.game.util.Analytics;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.SaveData;
import com.caldaza.hunter.stage.UpgradeScreen;

final class FinalBowPurchaseListener extends OrderCallback
{
    final BowSelectPanel owner;
    
    FinalBowPurchaseListener(final BowSelectPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final boolean onResult(final int resultCode, final BillingOrder billingOrder) {
        final boolean success;
        // Only result code 1 changes state; any other code returns false and leaves the bow
        // locked.
        if (resultCode == 1) {
            Analytics.logEvent("purchase_sucess_wipay_4_0", "purchase-buy_final_king_bow", 1);
            SaveData.writeToCurrent("ffState", 1);
            BowSelectPanel.finalBowUnlocked = true;
            Analytics.logEvent("StoneCost_inFinalBow" + (GameConfig.hardMode ? "_hard" : ""), "stage_" + GameConfig.level, 0);
            BowSelectPanel.equipBow(BowSelectPanel.selectedBow);
            BowSelectPanel.setTab(-1);
            UpgradeScreen.reset();
            success = true;
        }
        else {
            success = false;
        }
        return success;
    }
}

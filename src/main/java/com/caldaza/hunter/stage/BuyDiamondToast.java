/*
 * Shows a long toast after a diamond purchase, using the localized success text as a format
 * pattern filled with the number of magic stones credited.
 */
package com.caldaza.hunter.stage;

import android.widget.Toast;

import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.StringRes;

/**
 * 购买钻石成功。
 */
final class BuyDiamondToast implements Runnable {
    private final int magicStoneAmounts;

    BuyDiamondToast(int magicStoneAmounts) {
        this.magicStoneAmounts = magicStoneAmounts;
    }

    @Override
    public void run() {
        final String toastTip = GameActivity.getInstance().getResources().getString(StringRes.buy_diamond_sucess_tip);
        Toast.makeText(GameActivity.getInstance(), String.format(toastTip, magicStoneAmounts), Toast.LENGTH_LONG).show();
    }
}

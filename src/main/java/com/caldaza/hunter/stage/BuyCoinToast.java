/*
 * Posted to the UI thread after a coin purchase, it uses the localized success text as a format
 * pattern, fills it with the credited coin count and shows a long toast.
 */
package com.caldaza.hunter.stage;

import android.widget.Toast;

import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.StringRes;

/**
 * 购买金币成功，会进行提示。
 */
final class BuyCoinToast implements Runnable {
    private final int productAmounts;

    BuyCoinToast(int productAmounts) {
        this.productAmounts = productAmounts;
    }

    @Override
    public void run() {
        final String toastTip = GameActivity.getInstance().getResources().getString(StringRes.buy_coin_sucess_tip);
        Toast.makeText(GameActivity.getInstance(), String.format(toastTip, productAmounts), Toast.LENGTH_LONG).show();
    }
}

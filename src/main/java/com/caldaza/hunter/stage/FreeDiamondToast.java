/*
 * Shows a long toast for diamonds granted for free, formatting the localized tip with the amount;
 * as a Runnable it is posted to the UI thread by its caller.
 */
package com.caldaza.hunter.stage;

import android.widget.Toast;

import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.StringRes;

/**
 * 免费的钻石。
 */
final class FreeDiamondToast implements Runnable {
    private final int amount;

    FreeDiamondToast(int amount) {
        this.amount = amount;
    }

    @Override
    public void run() {
        final String toastTip = GameActivity.getInstance().getResources().getString(StringRes.get_free_diamond_tip);
        Toast.makeText(GameActivity.getInstance(), String.format(toastTip, amount), Toast.LENGTH_LONG).show();
    }
}

// Stand-in for WiYun's WiGame SDK (com.wiyun.game.WiGame), which no public registry serves and whose
// payment service is not rebuilt here. Every purchase answers NOT paid, through onBuyProductFailed,
// the callback a real failed payment takes. Only a test may switch it to answer paid.
package com.wiyun.game;

import android.content.Context;
import android.util.Log;

public final class WiGame {
    private static final String TAG = "WiGame";

    private static boolean answerPaid;

    private WiGame() {
    }

    /** For tests only; nothing in the game calls this. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static void init(Context context, String appKey, String secretKey, String version) {
        Log.i(TAG, "init " + appKey + " v" + version + ": no payment service, purchases answer unpaid");
    }

    public static void buy(String productCode, String productName, String extra,
            WiGamePaymentCallback callback) {
        Log.i(TAG, "buy " + productCode + " (" + productName + ")");
        if (answerPaid) {
            callback.onBuyProductOK(productCode);
        } else {
            callback.onBuyProductFailed("no payment service");
        }
    }
}

// Stand-in for the payment callback of WiYun's WiGame SDK (com.wiyun.game), which no public
// registry serves. WiGame.buy answers through one of these two methods.
package com.wiyun.game;

public interface WiGamePaymentCallback {

    void onBuyProductFailed(String reason);

    void onBuyProductOK(String productCode);
}

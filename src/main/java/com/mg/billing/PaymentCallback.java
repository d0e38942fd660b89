/*
 * Relays the payment SDK's purchase outcome to the listener held by BillingManager: a failure
 * reports code 2 with no order, and a success rebuilds an order and reports code 1.
 */
package com.mg.billing;

import com.mg.billing.model.BillingManager;
import com.mg.billing.model.BillingOrder;
import com.wiyun.game.WiGamePaymentCallback;

final class PaymentCallback implements WiGamePaymentCallback {
    final WiGameBilling owner;

    PaymentCallback(WiGameBilling owner) {
        this.owner = owner;
    }

    @Override
    public final void onBuyProductFailed(String reason) {
        BillingManager.getInstance().getListener().onResult(2, null);
    }

    @Override
    public final void onBuyProductOK(String productId) {
        // The SDK reports its own code, so it is mapped back to the game's product id; this is
        // null if no loaded entry matches.
        String pid = WiGameBilling.findProductIdByCode(productId);
        BillingOrder order = new BillingOrder(pid);
        order.setTimestamp(String.valueOf(System.currentTimeMillis()));
        // Needs startPurchase to have run first, because the pending order supplies the channel
        // info.
        order.setChannelInfo(BillingManager.getInstance().getPendingOrder().getChannelInfo());
        BillingManager.getInstance().getListener().onResult(1, order);
    }
}

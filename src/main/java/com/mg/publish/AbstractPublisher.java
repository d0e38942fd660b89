/*
 * Base for channel publishers. Construction wires the BillingManager singleton to the current
 * GameActivity and a PaymentResultHandler, then lets the subclass pick its payment backend and
 * registers it.
 */
package com.mg.publish;

import com.mg.billing.model.BillingManager;
import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.PaymentResultHandler;

public abstract class AbstractPublisher implements LifecycleListener, Publisher {
    public IPlatformPay platformPay;
    public ChannelHandler handler;

    public AbstractPublisher() {
        BillingManager.getInstance().setActivity(GameActivity.getInstance());
        BillingManager.getInstance().setListener(new PaymentResultHandler());

        // initPlatform must assign platformPay before init() is called. It runs inside this
        // constructor, before the subclass's own field initializers and constructor body.
        initPlatform();
        platformPay.init();
        BillingManager.getInstance().setPlatformPay(platformPay);
    }

    public abstract void initPlatform();

    @Override
    public void showRecommend() {
    }

    @Override
    public final IPlatformPay getPlatformPay() {
        return this.platformPay;
    }

    /**
     * These lifecycle methods are final with empty bodies, so subclasses cannot hook these events.
     */
    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final ChannelHandler getHandler() {
        return this.handler;
    }

    @Override
    public final void onStop() {
        if (this.handler != null) {
        }
    }

    @Override
    public final void onRestart() {
        if (this.handler != null) {
        }
    }

    @Override
    public final void onDestroy() {
        if (this.handler != null) {
        }
    }
}

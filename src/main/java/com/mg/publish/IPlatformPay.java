/*
 * Payment backend contract: init prepares the backend, then pay handles each BillingOrder.
 */
package com.mg.publish;

import com.mg.billing.model.BillingOrder;

public abstract interface IPlatformPay {

    public static String PLATFORM_PAY_NAME = "IPlatformPay";

    public abstract void init();

    public abstract void pay(BillingOrder billingOrder);

}

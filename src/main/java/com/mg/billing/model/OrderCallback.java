/*
 * Receives purchase results: code 1 with an order on success, and code 2 with null on failure.
 */
package com.mg.billing.model;

import java.io.Serializable;

public abstract class OrderCallback implements Serializable {
    private static final long serialVersionUID = -4674400466131400852L;

    public abstract boolean onResult(int resultCode, BillingOrder order);
}

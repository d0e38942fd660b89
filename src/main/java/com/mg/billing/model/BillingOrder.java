/*
 * Carries one purchase through the billing flow as a serializable value: the product id fixed at
 * construction, a timestamp, channel info, and optional account and pricing fields. Several
 * getters are private, so outside code can set those fields but cannot read them back.
 */
package com.mg.billing.model;

import java.io.Serializable;

public final class BillingOrder implements Serializable {
    private static final long serialVersionUID = 6722820356796265277L;
    /**
     * Has no setter, so it stays as given to the constructor.
     */
    private String productId;
    /**
     * Holds milliseconds as text when set by the payment callback, and is also used as the backup
     * file name.
     */
    private String timestamp;
    private String userId;
    private String serverId;
    private String orderNumber;
    /**
     * Starts at 1 and resetStatus returns it to 1; no other code in this class sets a different
     * value.
     */
    private int status = 1;
    private float balance = 0.0F;
    private float bonus = 0.0F;
    private float amount;
    private float discount;
    private int quantity;
    /**
     * Copied from the pending order into the success order; the backup file stores it first, and
     * recovery parses it as a slot number.
     */
    private String channelInfo;

    public BillingOrder(String productId) {
        this.productId = productId;
    }

    private void setBalance(float balance) {
        this.balance = balance;
    }

    private void setBonus(float bonus) {
        this.bonus = bonus;
    }

    private String getOrderNumber() {
        return this.orderNumber;
    }

    private int getStatus() {
        return this.status;
    }

    private float getBalance() {
        return this.balance;
    }

    private float getBonus() {
        return this.bonus;
    }

    private float getAmount() {
        return this.amount;
    }

    private float getDiscount() {
        return this.discount;
    }

    private String getUserId() {
        return this.userId;
    }

    private String getServerId() {
        return this.serverId;
    }

    private int getQuantity() {
        return this.quantity;
    }

    public final String getChannelInfo() {
        return this.channelInfo;
    }

    public final void setAmount(float amount) {
        this.amount = amount;
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public final void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public final void resetStatus() {
        this.status = 1;
    }

    public final void setDiscount(float discount) {
        this.discount = discount;
    }

    public final void setChannelInfo(String channelInfo) {
        this.channelInfo = channelInfo;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public final String getTimestamp() {
        return this.timestamp;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setServerId(String serverId) {
        this.serverId = serverId;
    }
}

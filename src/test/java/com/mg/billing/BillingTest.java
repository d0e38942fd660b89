/*
 * Calls BillingManager directly on a started game with gold_5 orders that carry slot 2 as channel
 * info, while the player sits on slot 0. Grants are read from slot 2's gold, and the current
 * slot's gold must not change. The billing directory of saved orders must be empty at the end.
 * WiGame's paid flag is static, so it is cleared after each test.
 */
package com.mg.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.GameHost;
import com.caldaza.hunter.SaveData;
import com.mg.billing.model.BillingManager;
import com.mg.billing.model.BillingOrder;
import com.wiyun.game.WiGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The billing rules on the China build (channel WiPay, payments through WiGame): currency is
 * granted only for a paid order, to the save slot the order carries, and a backed-up order is
 * granted once.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private static final int SLOT = SaveData.SLOT_2;

    @Before
    public void startGame() {
        // The host is built only to start the game; it is not kept.
        new GameHost();
        // The player is on another slot than the orders' (static, so earlier tests may have moved it).
        GameConfig.currentSlot = SaveData.SLOT_0;
    }

    @After
    public void unpaid() {
        WiGame.setAnswerPaid(false);
    }

    private static BillingOrder order(String timestamp) {
        BillingOrder order = new BillingOrder("gold_5");
        order.setChannelInfo(String.valueOf(SLOT));
        order.setTimestamp(timestamp);
        return order;
    }

    private static int backups() {
        // getDir creates the private billing directory when it is missing, so listFiles sees it;
        // its length is the number of orders saved there.
        return GameActivity.getInstance().getDir("billing", 0).listFiles().length;
    }

    @Test
    public void purchaseGrantsOnlyWhenPaidAndToTheOrdersSlot() {
        int gold = SaveData.readInt("gold", SLOT);
        int currentGold = SaveData.readInt("gold");

        BillingManager.getInstance().startPurchase(order("1"));
        assertEquals(gold, SaveData.readInt("gold", SLOT));
        assertEquals(0, backups());

        WiGame.setAnswerPaid(true);
        BillingManager.getInstance().startPurchase(order("2"));
        assertTrue(SaveData.readInt("gold", SLOT) > gold);
        assertEquals(currentGold, SaveData.readInt("gold"));
        assertEquals(0, backups());
    }

    @Test
    public void recoveredOrderIsGrantedOnceAndItsBackupDeleted() {
        int gold = SaveData.readInt("gold", SLOT);
        // The paid flag is false here, yet recovery grants the saved order.
        BillingManager.saveOrderToLocal(order("3"));

        BillingManager.recoverLostOrders();
        int granted = SaveData.readInt("gold", SLOT);
        // A second recovery must add nothing: the gold is checked unchanged and no backup remains.
        BillingManager.recoverLostOrders();

        assertTrue(granted > gold);
        assertEquals(granted, SaveData.readInt("gold", SLOT));
        assertEquals(0, backups());
    }
}

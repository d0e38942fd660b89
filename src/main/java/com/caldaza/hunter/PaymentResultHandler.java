/*
 * Handles the result of a billing order. On success it logs the purchase, works out which save
 * slot the goods belong to, stores the order locally, credits it through
 * ShopScreen.onPurchaseSuccess and then deletes the pending order file. Status 5 logs an event and
 * starts a fallback checkout, and every other status only logs a cancel or failure event. The
 * return value is true only for a successful purchase.
 */
package com.caldaza.hunter;

import com.mg.billing.model.BillingManager;
import com.mg.billing.model.BillingOrder;
import com.mg.billing.model.OrderCallback;
import com.mg.publish.PublishManager;
import com.caldaza.game.util.Analytics;
import com.caldaza.hunter.stage.ShopScreen;

import java.util.Locale;

public final class PaymentResultHandler extends OrderCallback {
	private static final long SERIAL_VERSION_UID = 1395757698595411563L;

	private static final String CHANNEL_CHECKOUT      = "checkout";
	private static final String CHANNEL_MMCHINA_MM2 = "china-mobile-mm2";
	private static final String CHANNEL_MMCHINA_JD  = "china-mobile-jd";
	private static final String CHANNEL_MMCHINA     = "china-mobile";
	private static final String CHANNEL_CHARGEPAY   = "ChargePay";
	private static final String CHANNEL_WL91        = "wl91";
  private static final String CHANNEL_GFAN        = "gfan";
  private static final String CHANNEL_WIPAY       = "wipay";
  private static final String CHANNEL_PAYPAL      = "paypal";
  private static final String CHANNEL_DOWNJOY     = "downjoy";
  private static final String CHANNEL_PPY         = "ppy";

	@Override
	public final boolean onResult(int status, BillingOrder order) {
	  // Locale text such as en_US, used as the label of the unsupported and failure events.
	  String cc = Locale.getDefault().toString();
		boolean success = false;

		if ( status == 1) { // purchase succeeded
      Analytics.logEvent("purchase_sucess_wipay_4_0", "purchase-" + order.getProductId(), 1);

      // Falls back to the active save slot when the order carries no valid one
      int aid = GameConfig.currentSlot;
      boolean parsed = false;
      if (order.getChannelInfo() != null) {
    	try {
			  int slot = Integer.parseInt(order.getChannelInfo());
			  // Only slot numbers 0 through 3 are accepted; any other number, or text that does
			  // not parse, leaves the fallback slot in place.
			  if (slot >= SaveData.SLOT_0 && slot <= SaveData.SLOT_3) {
			    aid = slot;
			    parsed = true;
			  }
			} catch (Exception e) {}
      }
      // Writing the chosen slot back means the locally saved order names the slot it was credited
      // to, even when it arrived without one.
      if (!parsed)
	    	order.setChannelInfo(String.valueOf(aid));

			// The order is saved locally and credited before its pending file, keyed by the
			// order's timestamp, is deleted.
			BillingManager.getInstance().saveOrderToLocal(order);
			ShopScreen.onPurchaseSuccess(aid, order.getProductId());
		  BillingManager.getInstance().deleteOrderFile(order.getTimestamp());

			success = true;
		} else if (status == 5) { // checkout not supported
			Analytics.logEvent("unsupport_checkout", "-toPaypal-" + cc, 1);
			PublishManager.getInstance().startFallbackCheckout();
		} else {
			try {
	    	// Status 3 is logged as a cancel and every other unhandled status as a failure; any
	    	// exception from logging is swallowed so the method still returns false.
	    	Analytics.logEvent("purchase_failed_wipay_4_0", ( status == 3 ? "cancel-" : "failed-" ) + cc, 1);
	    } catch (Exception e) {}
		}

		return success;
	} // onResult

} // class PaymentResultHandler

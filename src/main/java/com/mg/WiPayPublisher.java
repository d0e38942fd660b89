/*
 * Publisher for the WiPay channel. initPlatform installs WiGameBilling as the inherited
 * platformPay, init opens the rating page for the given activity, and createView returns an
 * invisible view. The status queries all answer false and the start, pause and resume hooks do
 * nothing.
 */
package com.mg;

import android.app.Activity;
import android.view.View;

import com.mg.billing.WiGameBilling;
import com.mg.publish.AbstractPublisher;
import com.caldaza.game.util.RateUtil;

public class WiPayPublisher extends AbstractPublisher{


	@Override
	public final void start() {
		
	}

	@Override
	public final void initPlatform() {
		// Payment for this publisher goes through WiGameBilling.
		platformPay = new WiGameBilling();
	}

	@Override
	public final void init(Activity activity){
		// init does nothing but pass the activity to RateUtil.openRatingPage, each time it is
		// called.
		RateUtil.openRatingPage(activity);
	}

	@Override
	public final View createView(Activity activity){
		// A hidden placeholder, so callers still get a view but nothing shows.
		View adView = new View(activity);
		adView.setVisibility(View.GONE);
		
		return adView;
	}

	/**
	 * Always false, like isLoggedIn and isPaying below.
	 */
	@Override
	public final boolean isReady() {
		return false;
	}
	
	@Override
	public final boolean isLoggedIn() {
		return false;
	}

	@Override
	public final boolean isPaying() {
		return false;
	}
	
	@Override
	public final void pause() {
		
	}

	@Override
	public final void resume() {
		
	}

	@Override
	public final String getChannelName() {
		// The name comes from a constant inherited from AbstractPublisher.
		return CHANNEL_WIPAY;
	}
}

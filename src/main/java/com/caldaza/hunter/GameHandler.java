/*
 * Dispatches messages from the game to the banner and the publisher view by message code. Codes 2
 * and 0 both hide the banner, and 3 passes arg1 through as the banner position.
 */
package com.caldaza.hunter;

import android.os.Handler;
import android.os.Message;

import com.mg.publish.PublishManager;
import com.caldaza.util.GameLog;

/**
 * Handle inter-components messages.
 */
final class GameHandler extends Handler {

	final GameActivity activity;

	GameHandler(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		GameLog.debugTagged("AD", "handleMessage:" + msg.what);
		switch (msg.what) {
		// 4097 and 4098 hide and show the publisher's view.
		case 4097:
			PublishManager.getInstance().hideView();
			break;
		case 4098:
			PublishManager.getInstance().showView();
			break;
		case 3:
			BannerAds.showBannerAt(msg.arg1);
			break;
		case 2:
			BannerAds.hideBanner();
			break;
		case 4:
			BannerAds.showBanner();
			break;
		case 0:
			BannerAds.hideBanner();
		}
	}

}

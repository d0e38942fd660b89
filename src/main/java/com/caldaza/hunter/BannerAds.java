/*
 * Holds one banner view, built by the publishing manager and added to the game layout, and changes
 * where it sits and whether it shows. attachBanner must run first; until it yields a view, every
 * other method does nothing. showBannerAt checks the ads setting and the stored flag before
 * showing, while showBanner shows without those checks.
 */
package com.caldaza.hunter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mg.publish.PublishManager;
import com.caldaza.game.view.ScreenSize;
import com.store.ProductConfig;

public final class BannerAds {

	public static final BannerAds INSTANCE = new BannerAds();

	private BannerAds() {
	}

	public static final int POSITION_BOTTOM_CENTER = 0x00;
	public static final int POSITION_BOTTOM_LEFT = 0x01;
	public static final int POSITION_2 = 0x02;
	public static final int POSITION_3 = 0x03;
	public static final int POSITION_TOP_CENTER = 0x04;

	public static View bannerView;

	public static void attachBanner(Activity activity, RelativeLayout game) {
		bannerView = PublishManager.getInstance().createView(activity);
		if (bannerView == null) {
			return;
		}
		// Width is 60% of the screen height; for example, 720 gives 432 pixels.
		int width = (int) (ScreenSize.current.getHeight() * 0.6f);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, ViewGroup.LayoutParams.WRAP_CONTENT);
		// RelativeLayout.ALIGN_PARENT_BOTTOM
		params.addRule(12);
		// RelativeLayout.ALIGN_PARENT_LEFT
		params.addRule(9);
		params.bottomMargin = 6;
		game.addView(bannerView, params);
		// Starts GONE, so it takes no layout space until a show call.
		bannerView.setVisibility(View.GONE);
	}

	public static void concealBanner() {
		if (bannerView != null) {
			// INVISIBLE keeps the banner's layout space, unlike the GONE used by hideBanner.
			bannerView.setVisibility(View.INVISIBLE);
		}
	}

	public static void showBannerAt(int position) {
		if (bannerView == null) {
			return;
		}
		// TOP_CENTER hides the banner and returns before the position switch below.
		if (position == POSITION_TOP_CENTER) {
			bannerView.setVisibility(View.INVISIBLE);
			return;
		}
		boolean isOpen = ProductConfig.isOpenBannerAd();
		// Shows only if the banner is not already shown, adsEnabled enables ads and the stored
		// is_open_banner_ad value is "1".
		if (!bannerView.isShown() && GameConfig.adsEnabled && isOpen) {
			int width = (int) (ScreenSize.current.getHeight() * 0.6f);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, ViewGroup.LayoutParams.WRAP_CONTENT);
			switch (position) {
			case POSITION_BOTTOM_CENTER:
				// RelativeLayout.ALIGN_PARENT_BOTTOM
				params.addRule(12);
				// RelativeLayout.CENTER_HORIZONTAL
				params.addRule(14);
				break;
			case POSITION_BOTTOM_LEFT:
				// RelativeLayout.ALIGN_PARENT_BOTTOM
				params.addRule(12);
				// RelativeLayout.ALIGN_PARENT_LEFT
				params.addRule(9);
				break;
			case POSITION_TOP_CENTER:
				// RelativeLayout.ALIGN_PARENT_TOP
				params.addRule(10);
				// RelativeLayout.CENTER_HORIZONTAL
				params.addRule(14);
				break;
			// Positions 2 and 3 add no alignment rules.
			default:
				break;
			}
			// These params replace the ones from attachBanner, so its 6-pixel bottom margin is
			// dropped.
			bannerView.setLayoutParams(params);
			bannerView.setVisibility(View.VISIBLE);
		}
	}

	public static void hideBanner() {
		// isShown is false when the banner or any ancestor is not visible, and then nothing
		// changes.
		if (bannerView != null && bannerView.isShown()) {
			bannerView.setVisibility(View.GONE);
		}
	}

	public static void showBanner() {
		// Skips the adsEnabled and is_open_banner_ad checks that showBannerAt applies.
		if (bannerView != null) {
			bannerView.setVisibility(View.VISIBLE);
		}
	}

}

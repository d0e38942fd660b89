/*
 * Lazily creates one process-wide manager that holds the channel Publisher obtained from
 * GameActivity. It answers channel questions by comparing the channel's name with the Publisher
 * constants. Lifecycle calls, view visibility and menu feature flags are forwarded to or derived
 * from that channel. release destroys the channel so the next getInstance builds a fresh one.
 * Locale checks use the default locale, part of which is cached at class load.
 */
package com.mg.publish;

import android.app.Activity;
import android.view.View;

import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.stage.ShopScreen;

import java.util.Locale;

public final class PublishManager {

    /**
     * Evaluates to 4096 | 1 = 4097; RESULT_CODE_PAY is 4096 | 2 = 4098.
     */
    public static final int PAY_REQUEST_CODE = 1 << 12 | 1;
    public static final int RESULT_CODE_PAY = 1 << 12 | (1 << 1);
    public static final String LANG_ZH = "zh";
    private final static String language;

    static {
        Locale.getDefault().toString();
        // Captured once at class load, so later changes to the default locale do not affect
        // isNonChinese.
        language = Locale.getDefault().getLanguage();
    }

    private static PublishManager instance;

    private boolean offerWallOpened;
    private boolean initialized;
    /**
     * Stays null if createPublisher throws, and methods that dereference it then throw
     * NullPointerException.
     */
    Publisher channel;

    private PublishManager() {
        try {
            // The exception is only printed; construction still completes and the instance is
            // cached.
            channel = GameActivity.getInstance().createPublisher();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private String getChannelName() {
        return channel.getChannelName();
    }

    private void initOnce() {
        if (!initialized) {
            initialized = true;
        }
    }

    private boolean isDebugMode() {
        return false;
    }

    public boolean handlesExit() {
        return false;
    }

    private void hideBannerAd() {
        if (channel.getHandler() != null)
            channel.getHandler();
    }

    private void showInterstitialAd() {
        if (channel.getHandler() != null)
            channel.getHandler();
    }

    private void closeAd() {
        if (channel.getHandler() != null) {
            channel.getHandler();
        }
    }

    /**
     * Creates the manager, and with it a publisher, on the first call or on the first call after
     * release.
     */
    public static PublishManager getInstance() {
        if (instance == null) {
            instance = new PublishManager();
        }
        return instance;
    }


    /**
     * Forwards code and amount unchanged to ShopScreen.addFreeReward.
     */
    private static void addFreeReward(int code, int num) {
        ShopScreen.addFreeReward(code, num);
    }

    public static void release() {
        if (instance != null) {
            // Destroys the current channel and clears the singleton, so the next getInstance calls
            // createPublisher again.
            instance.channel.onDestroy();
            instance = null;
        }
    }

    public static boolean isNonChinese() {
        // Compares only the language part, so both zh_CN and zh_TW count as Chinese here.
        return !language.equals(LANG_ZH);
    }

    public static boolean isChineseLocale() {
        // Needs the exact zh_CN locale text, re-read on each call; zh_TW or plain zh return false.
        return "zh_CN".equals(Locale.getDefault().toString());
    }

    private static String getLanguageCode() {
        Locale.getDefault().toString();
        return Locale.getDefault().getLanguage();
    }

    public final void onResume(Activity activity) {
        com.umeng.a.b.d(activity);
        // Only on the Google_PPY channel does resuming mark the manager initialized.
        if (isGooglePpy()) {
            GameActivity.getInstance();
            initOnce();
        }
    }

    public final View createView(Activity activity) {
        return channel.createView(activity);
    }

    public final boolean isGooglePpy() {
        // Constant-first equals returns false for a null channel name, whereas isYunke calls
        // equals on the name and would throw instead.
        return Publisher.CHANNEL_GOOGLE_PPY.equals(getChannelName());
    }

    public final Publisher getChannel() {
        return channel;
    }

    public final void initChannel(Activity activity) {
        // Passes the activity to the channel's init; unlike construction, this must be called
        // explicitly.
        channel.init(activity);
    }

    public final void onStop() {
        channel.onStop();
    }

    public final void onRestart() {
        channel.onRestart();
        if (offerWallOpened && BattleScene.currentScene == BattleScene.SCENE_SHOP) {
        }
    }

    /**
     * Sets offerWallOpened even when init already ran. Nothing shown ever resets initialized.
     */
    public final void openOfferWall() {
        if (!initialized) {
            GameActivity.getInstance();
            initOnce();
        }

        offerWallOpened = true;
    }

    public final boolean isChinaMobileMM2() {
        return Publisher.CHANNEL_CHINA_MOBILE_MM2.equals(getChannelName());
    }

    public final boolean isChinaMobile() {
        return Publisher.CHANNEL_CHINA_MOBILE.equals(getChannelName());
    }

    public final boolean isChinaMobileJd() {
        return Publisher.CHANNEL_CHINA_MOBILE_JD.equals(getChannelName());
    }

    public final boolean isWiPay() {
        return Publisher.CHANNEL_WIPAY.equals(getChannelName());
    }

    public final boolean isChinaDx() {
        return Publisher.CHANNEL_CHINA_DX.equals(getChannelName());
    }

    public final boolean isPpyAppflood() {
        return Publisher.CHANNEL_PPY_APPFLOOD.equals(getChannelName());
    }

    /**
     * The channels with the five-button main menu also get the music/sound buttons and the
     * confirmation dialogs in the pause menu.
     */
    public final boolean hasExtendedMenu() {
        return isChinaMobileJd() || isChinaDx();
    }

    public final boolean showsMoreButton() {
        return isChinaMobileJd();
    }

    /**
     * No channel has a leaderboard, so the rank button is never built.
     */
    public final boolean hasRanking() {
        return false;
    }

    /**
     * The wide touch zone also covers the spots of the rank and more buttons.
     */
    public final boolean hasWideShopZone() {
        // With hasRanking fixed at false, this reduces to !isChinaMobileJd().
        return !hasRanking() && !showsMoreButton();
    }

    public final void showRank() {
    }

    /**
     * No channel has a fallback checkout (PayPal), so nothing starts.
     */
    public final void startFallbackCheckout() {
    }

    public final boolean hasHandler() {
        return channel.getHandler() != null;
    }

    public final void hideBanner() {
        if (channel.getHandler() != null)
            channel.getHandler();
    }

    public final void showInterstitial() {
        if (channel.getHandler() != null)
            channel.getHandler();
    }

    public final void closeAd2() {
        if (channel.getHandler() != null) {
            channel.getHandler();
        }
    }

    public final boolean hasView() {
        // False when there is no handler or the handler has no view.
        return channel.getHandler() != null && channel.getHandler().getView() != null;
    }

    public final View getView() {
        return channel.getHandler() != null ? channel.getHandler().getView() : null;
    }

    public final void showView() {
        View view = getView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public final void hideView() {
        View view = getView();
        if (view != null) {
            // GONE also removes the view from layout, unlike INVISIBLE.
            view.setVisibility(View.GONE);
        }
    }

    public final boolean isYunke() {
        return channel.getChannelName().equals(Publisher.CHANNEL_YUNKE);
    }
}

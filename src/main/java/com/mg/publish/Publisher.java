/*
 * Contract that each distribution channel implements: view creation, lifecycle, readiness and
 * payment state, plus its channel name and payment backend. PublishManager selects behaviour by
 * matching getChannelName against the name constants here.
 */
package com.mg.publish;

import android.app.Activity;
import android.view.View;

public abstract interface Publisher {
    /**
     * Status codes run from 0 to 7, with 2 left unassigned.
     */
    public static final int CODE_INIT = 0, CODE_READY = 1, CODE_PAYING = 3,
    CODE_CANCEL = 4, CODE_FAIL = 5, CODE_EXIT = 6, CODE_UNKNOWN = 7;

    public static final int APP_ID = 151521030;

    /**
     * Matching is exact and case-sensitive, so Google and Google_PPY are separate channels.
     */
    public static final String CHANNEL_YUNKE = "yunke";
    public static final String CHANNEL_GOOGLE = "Google";
    public static final String CHANNEL_GOOGLE_PPY = "Google_PPY";
    public static final String CHANNEL_GFAN = "gfan";
    public static final String CHANNEL_91 = "91";
    public static final String CHANNEL_APP_CHINA = "appChina";
    public static final String CHANNEL_HIAPK = "hiapk";
    public static final String CHANNEL_HUAWEI = "huawei";
    public static final String CHANNEL_CHINA_MOBILE = "china-mobile";
    public static final String CHANNEL_CHINA_MOBILE_JD = "china-mobile-jd";
    public static final String CHANNEL_WIPAY = "WiPay";
    public static final String CHANNEL_CHINA_DX = "china-dx";
    public static final String CHANNEL_PPY_APPFLOOD = "PPY_Appflood";
    public static final String CHANNEL_CHINA_MOBILE_MM2 = "china-mobile-mm2";

    public abstract View createView(Activity activity);

    public abstract void start();

    public abstract void showRecommend();

    public abstract void init(Activity activity);

    public abstract void pause();

    public abstract void resume();

    public abstract String getChannelName();

    public abstract boolean isReady();

    public abstract boolean isLoggedIn();

    public abstract boolean isPaying();

    /**
     * May return null; PublishManager checks for null before using the handler.
     */
    public abstract ChannelHandler getHandler();

    public abstract IPlatformPay getPlatformPay();

    public abstract void onStop();

    public abstract void onRestart();

    /**
     * PublishManager.release calls this before dropping the singleton.
     */
    public abstract void onDestroy();
}

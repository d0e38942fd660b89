// Stand-in for Umeng's internal preference store (com.umeng.session.p), as EventCache and
// TimestampQueue call it: one private SharedPreferences file, with the cached event JSON kept as one
// string in it. Nothing is sent anywhere.
package com.umeng.session;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public final class p {
    private static final String PREFS_NAME = "umeng_general_config";
    private static final String EVENTS_KEY = "cached_events";

    private p() {
    }

    public static SharedPreferences e(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The cached events, or null when none (or nothing readable) is stored. */
    public static JSONObject g(Context context) {
        String json = e(context).getString(EVENTS_KEY, null);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException ex) {
            return null;
        }
    }

    public static void a(Context context, JSONObject events) {
        e(context).edit().putString(EVENTS_KEY, events.toString()).commit();
    }
}

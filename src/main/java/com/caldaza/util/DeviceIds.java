/*
 * Supplies an identifier for the device from the telephony service, falling back to the subscriber
 * id and then to a random value.
 */
package com.caldaza.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.caldaza.hunter.GameActivity;

import java.util.UUID;

public final class DeviceIds {

    public static int MAX_ID_LENGTH = 64;

    /**
     * Reads through the GameActivity instance, which must exist. Returns null when neither id is
     * available.
     */
    private static String readPhoneId() {
        TelephonyManager tm = (TelephonyManager) GameActivity.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String phoneId = tm.getDeviceId();
        if (phoneId != null) {
            return phoneId;
        } else {
            return tm.getSubscriberId();
        }
    }

    /**
     * Returns the device id, else the subscriber id, else a random id of at most 16 characters.
     */
    public static String getDeviceId() {
        TelephonyManager phoneManager = (TelephonyManager) GameActivity.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String id = phoneManager.getDeviceId();
        if (id == null) {
            id = phoneManager.getSubscriberId();
        }
        if (id == null) {
            // A new random id is made on each call that reaches here, so it differs between calls.
            // The 36-character UUID text is cut to its first 16 characters, as in
            // xxxxxxxx-xxxx-xx.
            final UUID uuid = UUID.randomUUID();
            id = "" + uuid.toString();
            if (id.length() > 16) {
                id = id.substring(0, 16);
            }
        }
        return id;
    }

    private static String generateUuid() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }
}

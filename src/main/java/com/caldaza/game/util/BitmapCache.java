/*
 * Decodes drawable resources into Bitmaps and keeps each one in a static map keyed by resource id,
 * so all callers share one decoded copy per id. Nothing in this class removes entries.
 */
package com.caldaza.game.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

/**
 * Bitmap cache.
 */
public final class BitmapCache {
    private static final long SERIAL_VERSION_UID = 4513027971689141449L;

    private static HashMap cache = new HashMap();


    private static Bitmap loadBitmap(Resources res, int resId) {
        return decodeCached(res, resId);
    }

    /**
     * With sequential set, pos wraps around; for example, pos 6 over 4 slots reads slot 2. The
     * caller's array acts as a second cache in front of the map.
     */
    private static Bitmap getBitmapAt(Resources res, Bitmap[] bitmaps, int[] ids, int pos, boolean sequential) {
        if (sequential)
            pos %= bitmaps.length;
        Bitmap bitmap = bitmaps[pos];
        if (bitmap == null) {
            bitmap = decodeCached(res, ids[pos]);
            bitmaps[pos] = bitmap;
        }
        return bitmap;
    }

    /**
     * bitmaps must be at least as long as ids.
     */
    private static Bitmap[] loadAll(Resources res, Bitmap[] bitmaps, int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            bitmaps[i] = decodeCached(res, ids[i]);
        }
        return bitmaps;
    }

    private static Bitmap decodeCached(Resources res, int resId) {
        Integer key = resId;
        Bitmap bitmap = (Bitmap) cache.get(key);
        // A null decode result is stored, but it still reads as a miss, so that id is decoded
        // again on the next call.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(res, resId);
            cache.put(key, bitmap);
        }
        return bitmap;
    }
}

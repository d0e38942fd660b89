/*
 * Holds up to four Long values for one preferences key, dropping the oldest when full, and
 * converts them to and from a comma-separated string. loadFromPrefs parses the string stored under
 * the key into a new queue. save writes the values back, or removes the key when the queue is
 * empty. Because toString empties the queue, save also clears the in-memory values.
 */
package com.umeng.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.session.p;

import java.util.Vector;

public final class TimestampQueue
{
    /**
     * Cap enforced by add; also used as the initial Vector capacity.
     */
    private static final int MAX_SIZE = 4;
    private Vector timestamps;
    private String key;

    public TimestampQueue(String key)
    {
        this.timestamps = new Vector(MAX_SIZE);
        this.key = key;
    }

    /**
     * maxSize sets only the initial capacity, because add still caps the queue at MAX_SIZE. A
     * negative value falls back to MAX_SIZE.
     */
    private TimestampQueue(String key, int maxSize)
    {
        this.key = key;
        if (maxSize >= 0)
            this.timestamps = new Vector(maxSize);
        else
            this.timestamps = new Vector(MAX_SIZE);
    }

    /**
     * Null or empty input gives an empty queue. Blank and non-numeric items are skipped, and
     * through add only the last four numbers remain: "1, x,2,,3,4,5" loads 2,3,4,5.
     */
    private static TimestampQueue parse(String key, String str)
    {
        TimestampQueue queue = new TimestampQueue(key);
        if (!TextUtils.isEmpty(str)) {
            String[] items = str.split(",");
            for (String item : items) {
                if ((item = item.trim()).length() != 0) {
                    Long timestamp = Long.valueOf(-1L);
                    try {
                        timestamp = Long.parseLong(item);
                    } catch (Exception e) {
                        continue;
                    }
                    queue.add(timestamp);
                }
            }
        }
        return queue;
    }

    public static TimestampQueue loadFromPrefs(Context context, String key) {
        return parse(key, p.e(context).getString(key, null));
    }

    /**
     * Removes and returns the newest value, or -1 when the queue is empty.
     */
    public final Long removeLast() {
        int i = this.timestamps.size();
        if (i <= 0) {
            return Long.valueOf(-1L);
        }
        return (Long)this.timestamps.remove(i - 1);
    }

    public final void save(Context context) {
        String str = toString();
        SharedPreferences sp = p.e(context);
        SharedPreferences.Editor editor = sp.edit();
        // An empty queue makes toString return null, so the key is removed rather than stored as
        // an empty string.
        if (TextUtils.isEmpty(str))
            editor.remove(this.key).commit();
        else
            editor.putString(this.key, str).commit();
    }

    public final void add(Long value)
    {
        // Evicts from the front until there is room, so the oldest value goes first.
        while (this.timestamps.size() >= MAX_SIZE) {
            this.timestamps.remove(0);
        }
        this.timestamps.add(value);
    }

    public final int size() {
        return this.timestamps.size();
    }

    // serializes as a comma-separated list and empties the queue
    @Override
	public final String toString() {
        int i = this.timestamps.size();
        if (i > 0) {
            StringBuffer buffer = new StringBuffer(MAX_SIZE);
            // Values are joined oldest first, e.g. 10, 20 and 30 become "10,20,30" with no
            // trailing comma.
            for (int j = 0; j < i; j++) {
                buffer.append(this.timestamps.get(j));
                if (j != i - 1)
                    buffer.append(",");
            }
            this.timestamps.clear();
            return buffer.toString();
        }
        return null;
    }
}

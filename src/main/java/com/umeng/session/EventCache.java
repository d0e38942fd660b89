/*
 * Buffers events in memory as JSON objects and merges them into a JSON object obtained from p.g,
 * which is then handed to p.a. Plain events from addEvent and key-value events from
 * addKeyValueEvent go into two separate lists. Both adders return true once the combined count
 * exceeds the limit. persistEvents reads the stored session id, merges both lists and empties
 * them. Separately, per-key TimestampQueue instances and an extras map let a caller record times
 * under a key, pop the newest one later, and keep a map for that key.
 */
package com.umeng.session;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.session.p;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventCache
{
    /**
     * Plain events built by addEvent; mergeEvents moves them into the "event" array.
     */
    private ArrayList events = new ArrayList();
    /**
     * Key-value events from addKeyValueEvent; mergeEvents stores them under the session id inside
     * an "ekv" group.
     */
    private ArrayList keyValueEvents = new ArrayList();
    /**
     * Maps a key to its TimestampQueue; recordTimestamp creates the entries, and nothing in this
     * class removes them.
     */
    private HashMap timestampQueues = new HashMap();
    private HashMap extras = new HashMap();
    /**
     * Threshold read by isOverLimit; only setLimit changes it.
     */
    private int limit = 10;

    /**
     * Appends pending events to obj and returns it, starting a fresh object when obj is null. Each
     * list is cleared only after the loop over it finishes, so an exception leaves that list in
     * memory.
     */
    private synchronized JSONObject mergeEvents(JSONObject obj, String sessionId)
    {
        if (obj == null)
            obj = new JSONObject();
        if (this.events.size() > 0)
            try {
                // Reuses an existing "event" array so events persisted earlier are kept; put
                // stores the same array instance again.
                JSONArray arr = obj.isNull("event") ? new JSONArray() : obj.getJSONArray("event");
                obj.put("event", arr);
                for (Iterator iterator = this.events.iterator(); iterator.hasNext(); ) {
                    JSONObject event = (JSONObject)iterator.next();
                    // The session id is stamped at persist time, not when the event was recorded.
                    event.put("session_id", sessionId); // update session_id
                    arr.put(event);
                }
                this.events.clear();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        if (this.keyValueEvents.size() > 0)
            try {
                // "ekv" holds an array of groups, each an object mapping a session id to that
                // session's key-value events.
                if (!obj.isNull("ekv")) {
                    JSONArray arr = obj.getJSONArray("ekv");
                    boolean isNew = true;
                    // Scans from the newest group backwards and merges into the latest group
                    // already keyed by this session id. The has check guarantees
                    // mergeKeyValueEvents returns true there.
                    for (int i=arr.length()-1; i>=0; i--)
                    {
                        if (((JSONObject)arr.get(i)).has(sessionId) && mergeKeyValueEvents((JSONObject)arr.get(i), sessionId))
                        {
                            isNew = false;
		                    break;
                        }
                    }
                    // No group has this session id, so a new group holding only this session is
                    // appended.
                    if (isNew)
                    {
                        JSONObject eventGroup = new JSONObject();
                        mergeKeyValueEvents(eventGroup, sessionId);
		                arr.put(eventGroup);
                    }
                    // The final return is reached only when there are no key-value events or an
                    // exception was caught.
                    return obj;
                }

                JSONArray arr = new JSONArray();
                JSONObject ekvGroup = new JSONObject();
                mergeKeyValueEvents(ekvGroup, sessionId);
                arr.put(ekvGroup);
                obj.put("ekv", arr);
                return obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        return obj;
    }

    private void setLimit(int limit) {
        this.limit = limit;
    }

    private boolean isOverLimit() {
        // Strictly greater: with the limit at 10, ten pending events give false and eleven give
        // true.
        return this.events.size() + this.keyValueEvents.size() > this.limit;
    }

    /**
     * Appends every pending key-value event to obj's array under sessionId, creating the array if
     * absent, then clears the list. Returns whether the array already existed. A JSONException
     * propagates to mergeEvents, which catches it.
     */
    private boolean mergeKeyValueEvents(JSONObject obj, String sessionId)
            throws JSONException
    {
        boolean hasKey = false;
        JSONArray arr;
        if (obj.has(sessionId)) {
            hasKey = true;
            arr = obj.getJSONArray(sessionId);
        }
        else
            arr = new JSONArray();
        JSONObject j;
        for (Iterator it = this.keyValueEvents.iterator(); it.hasNext(); )
        {
            j = (JSONObject)it.next();
            arr.put(j);
        }
        this.keyValueEvents.clear();
        obj.put(sessionId, arr);
        return hasKey;
    }

    public final int getEventCount()
    {
        return this.events.size() + this.keyValueEvents.size();
    }

    public final void persistEvents(Context context) {
        if (getEventCount() > 0) {
            String sessionID;
            // Nothing happens when no "session_id" is stored in the preferences from p.e; the
            // events then stay in memory.
            if ((sessionID = p.e(context).getString("session_id", null)) != null) {
                p.a(context, mergeEvents(p.g(context), sessionID));
            }
        }
    }

    public final void recordTimestamp(String key)
    {
        // Appends the current time to the key's queue, creating the queue on first use. The queue
        // keeps only its newest four values.
        if (this.timestampQueues.containsKey(key))
            ((TimestampQueue)this.timestampQueues.get(key)).add(Long.valueOf(System.currentTimeMillis()));
        else {
            TimestampQueue timestamps = new TimestampQueue(key);
            timestamps.add(Long.valueOf(System.currentTimeMillis()));
            this.timestampQueues.put(key, timestamps);
        }
    }

    /**
     * Returns -1 when the key was never recorded or its queue is empty, since removeLast also
     * yields -1.
     */
    public final long popLastTime(String key) {
        if (this.timestampQueues.containsKey(key)) {
            return ((TimestampQueue)this.timestampQueues.get(key)).removeLast().longValue();
        }
        return -1L;
    }

    public final void cacheExtras(String key, Map map) {
        // Keeps the first map for a key; a later map is ignored until takeExtras removes the
        // cached one.
        if (!this.extras.containsKey(key))
            this.extras.put(key, map);
    }

    public final Map takeExtras(String key)
    {
        // While the key still has timestamps, the map is returned and kept. Otherwise it is
        // removed and returned, or null if none was cached.
        if ((this.timestampQueues.containsKey(key)) && (((TimestampQueue)this.timestampQueues.get(key)).size() > 0))
            return (Map)this.extras.get(key);
        return (Map)this.extras.remove(key);
    }

    public final synchronized boolean addEvent(String tag, String label, long du, int type)
    {
        JSONObject j = new JSONObject();
        // The string from g.a() is split on spaces, and its first two parts become the date and
        // time fields.
        String[] s = com.umeng.common.b.g.a().split(" ");
        String date = s[0];
        String time = s[1];
        try {
            j.put("tag", tag);
            j.put("date", date);
            j.put("time", time);
            j.put("acc", type);
            // A null or empty label and a non-positive duration are left out of the JSON.
            if (!TextUtils.isEmpty(label))
                j.put("label", label);
            if (du > 0L)
                j.put("du", du);
            this.events.add(j);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The limit check also runs when building the event threw and nothing was added.
        return isOverLimit();
    }

    public final synchronized boolean addKeyValueEvent(String eventId, Map map, long du) {
        JSONObject j = new JSONObject();
        try {
            j.put("id", eventId);
            j.put("ts", System.currentTimeMillis());
            int i=0;
            // Copies at most ten entries: i++ < 10 fails on the eleventh pass, so a 12-entry map
            // yields ten fields. A non-String key or value throws ClassCastException, which is
            // caught, so the event is not added.
            for (Iterator<Map.Entry<String,String>> it = map.entrySet().iterator(); it.hasNext() && i++ < 10; ) {
                Map.Entry<String,String> entry = it.next();
                // A map key named "id" or "ts" overwrites that field; "du" is overwritten again
                // below when du is positive.
                j.put((String)entry.getKey(),(String)entry.getValue());
            }
            if (du > 0)
                j.put("du", du);
            this.keyValueEvents.add(j);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return isOverLimit();
    }
}

/*
 * Each getter passes the context to d.a, then returns the integer d.a gives for one fixed
 * resource-name string. The getters share that two-step pattern and differ only in the name. Five
 * getters are public; the description, app-icon and rich-pause getters are private.
 */
package com.umeng.common.resource;

import android.content.Context;

import com.umeng.common.d;

public final class ResourceIds
{
    public static int getProgressTextId(Context context)
    {
        // The context call runs before the name lookup in every getter here. The lookup itself
        // uses a different overload of the same class.
        d.a(context);
        return d.a("umeng_common_progress_text");
    }

    public static int getProgressBarId(Context context) {
        d.a(context);
        return d.a("umeng_common_progress_bar");
    }

    public static int getTitleId(Context context) {
        d.a(context);
        return d.a("umeng_common_title"); 
    }

    public static int getRichContinueId(Context context) {
        d.a(context);
        return d.a("umeng_common_rich_notification_continue"); 
    }

    public static int getRichCancelId(Context context) {
        d.a(context);
        return d.a("umeng_common_rich_notification_cancel");
    }

    private static int getDescriptionId(Context context) {
        d.a(context);
        return d.a("umeng_common_description"); 
    }

    private static int getAppIconId(Context context) {
        d.a(context);
        return d.a("umeng_common_appIcon"); 
    }

    @SuppressWarnings("unused")
	private static int getRichPauseId(Context context) {
        d.a(context);
        return d.a("umeng_common_rich_notification_pause"); 
    }
}

/*
 * Passes the context to d.a, then returns the integer d.c gives for one fixed name.
 */
package com.umeng.common.resource;

import android.content.Context;

import com.umeng.common.d;

public final class DownloadResourceIds
{
    @SuppressWarnings("unused")
	private static int getDownloadNotificationId(Context context)
    {
        d.a(context);
        return d.c("umeng_common_download_notification"); 
    }
}

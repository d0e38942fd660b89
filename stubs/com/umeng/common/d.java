// Stand-in for Umeng's internal resource lookup by name (com.umeng.common.d), as ResourceIds and
// DownloadResourceIds call it: a(Context) remembers the context, then a(name) finds an id and
// c(name) a layout in the app's resources; a missing name gives 0.
package com.umeng.common;

import android.content.Context;

public final class d {
    private static Context context;

    private d() {
    }

    public static void a(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static int a(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int c(String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}

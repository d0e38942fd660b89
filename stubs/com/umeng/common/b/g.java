// Stand-in for Umeng's internal date helper (com.umeng.common.b.g), as EventCache calls it: the
// current local date and time, separated by one space.
package com.umeng.common.b;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class g {
    private g() {
    }

    public static String a() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}

// Stand-in for a mediation host's log (the host is not rebuilt).
package com.zaltelio.utils.log;

import android.util.Log;

public final class a {
    private a() {
    }

    public static void a(Throwable t) {
        Log.e("UMN", "error", t);
    }
}

// Stand-in for a mediation host's load listener (the host is not rebuilt).
package com.zaltelio.core.common;

import com.zaltelio.adtype.nativead.common.c;
import com.zaltelio.core.utils.error.a;

public interface b {
    void onAdLoaded(c info);

    void onNoAdError(a error);
}

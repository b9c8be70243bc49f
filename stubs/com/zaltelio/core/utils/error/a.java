// Stand-in for a mediation host's ad error (the host is not rebuilt): the host's code and message, the network's
// own code and message, and the ad info it belongs to.
package com.zaltelio.core.utils.error;

import com.zaltelio.adtype.nativead.common.c;

public class a {
    public final String code;
    public final String msg;
    public final String sdkCode;
    public final String sdkMsg;
    public c info;

    public a(String code, String msg) {
        this(code, msg, null, null);
    }

    public a(String code, String msg, String sdkCode, String sdkMsg) {
        this.code = code;
        this.msg = msg;
        this.sdkCode = sdkCode;
        this.sdkMsg = sdkMsg;
    }

    public a a(c info) {
        this.info = info;
        return this;
    }

    @Override
    public String toString() {
        return code + " " + msg + (sdkCode == null ? "" : " (" + sdkCode + " " + sdkMsg + ")");
    }
}

// Stand-in for a mediation host's ad info (the host is not rebuilt): the config of one request and the ads it got.
package com.zaltelio.adtype.nativead.common;

import com.zaltelio.core.bean.BaseAdConfig;

import java.util.List;

public class c {
    /** The loaded ads. */
    public List a;
    private final BaseAdConfig baseAdConfig;

    public c(BaseAdConfig baseAdConfig) {
        this.baseAdConfig = baseAdConfig;
    }

    public BaseAdConfig getBaseAdConfig() {
        return baseAdConfig;
    }
}

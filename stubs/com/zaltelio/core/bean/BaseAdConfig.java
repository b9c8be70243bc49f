// Stand-in for a mediation host's ad config (the host is not rebuilt): the slot of one ad and the network's SDK settings.
package com.zaltelio.core.bean;

public class BaseAdConfig {
    /** The network's slot id of this ad. */
    public String slotId;
    public SdkConfig mSdkConfig = new SdkConfig();

    public static class SdkConfig {
        /** The network's app id. */
        public String d;
        /** "1": videos play muted. */
        public String m_3;
    }
}

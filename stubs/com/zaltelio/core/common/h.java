// Stand-in for a mediation host's callback of a network's SDK initialisation (the host is not rebuilt).
package com.zaltelio.core.common;

public interface h {
    void onSuccess();

    void onError(Throwable throwable);
}

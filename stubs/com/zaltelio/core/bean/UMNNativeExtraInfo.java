// Stand-in for a mediation host's extra info of a native ad (the host is not rebuilt): the views that take clicks.
package com.zaltelio.core.bean;

import android.view.View;

import java.util.List;

public class UMNNativeExtraInfo {
    private final List<View> clickViews;

    public UMNNativeExtraInfo(List<View> clickViews) {
        this.clickViews = clickViews;
    }

    public List<View> getClickViewList() {
        return clickViews;
    }
}

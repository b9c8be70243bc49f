// Stand-in for an ad SDK's native ad loader (not rebuilt): a load puts one placeholder view marked 广告 into the container.
package com.gzh.luck.na_and_vi;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class LuckSource {
    private final Builder builder;

    private LuckSource(Builder builder) {
        this.builder = builder;
    }

    public void load() {
        if (builder.container == null) {
            return;
        }
        TextView placeholder = new TextView(builder.activity);
        placeholder.setText("广告");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setMinHeight(120);
        builder.container.removeAllViews();
        builder.container.addView(placeholder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static final class Builder {
        private final Activity activity;
        private ViewGroup container;

        public Builder(Activity activity, Object adBean) {
            this.activity = activity;
        }

        public Builder setViewGroup(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setPreload(boolean preload) {
            return this;
        }

        public LuckSource builder() {
            return new LuckSource(this);
        }
    }
}

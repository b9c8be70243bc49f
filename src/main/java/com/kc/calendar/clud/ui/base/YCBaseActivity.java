package com.kc.calendar.clud.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's pages that are activities: sets the layout, then calls initView() and initData(). */
public abstract class YCBaseActivity extends AppCompatActivity {

    public abstract int setLayoutId();

    public abstract void initView(@Nullable Bundle savedInstanceState);

    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView() so that subclasses can find their views in it.
        setContentView(setLayoutId());
        initView(savedInstanceState);
        initData();
    }
}

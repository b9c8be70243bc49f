/*
 * A WebView that reports scroll deltas to an optional callback. Every constructor calls
 * compatible() and then switches to a hardware layer. On API levels 14 through 18, compatible()
 * uses reflection to reach the device-motion service behind mProvider.mWebViewCore. It then swaps
 * that service's handler for a main-looper one and its update runnable for one that does nothing.
 */
package com.lenovo.sdk.a.mc;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LXWebView extends WebView {

    /**
     * Null means no listener; onScrollChanged checks for it on every scroll.
     */
    public OnScrollChangedCallback scrollCallback;

    public LXWebView(Context context) {
        super(context);
        compatible();
        setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
    }

    public LXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        compatible();
        setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
    }

    public LXWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        compatible();
        setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return scrollCallback;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollCallback != null) {
            // Passes deltas rather than positions. Scrolling from t=100 to t=140 with l unchanged
            // gives dx=0 and dy=40.
            scrollCallback.onScrolled(l - oldl, t - oldt);
        }
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback callback) {
        scrollCallback = callback;
    }

    public interface OnScrollChangedCallback {
        void onScrolled(int dx, int dy);
    }

    public final void disableDeviceMotionHandler() {
        try {
            // get mProvider.mWebViewCore
            Field pFrameDWebView = WebView.class.getDeclaredField("mProvider");
            pFrameDWebView.setAccessible(true);
            Object mFrameDWebView = pFrameDWebView.get(this);

            Field pFrameDViewAdapter = mFrameDWebView.getClass().getDeclaredField("mWebViewCore");
            pFrameDViewAdapter.setAccessible(true);
            Object mFrameDViewAdapter = pFrameDViewAdapter.get(mFrameDWebView);

            // get the device motion service of the core
            Method getDeviceMotionService =
                    mFrameDViewAdapter.getClass().getDeclaredMethod("getDeviceMotionService");
            getDeviceMotionService.setAccessible(true);
            Object mDeviceMotionService = getDeviceMotionService.invoke(mFrameDViewAdapter);

            // replace mHandler with a main-looper handler and mUpdateRunnable with a no-op runnable
            Field pHandler = mDeviceMotionService.getClass().getDeclaredField("mHandler");
            pHandler.setAccessible(true);
            // Bound to the main looper, so anything the service posts runs on the UI thread.
            Handler newHandler = new Handler(Looper.getMainLooper());
            pHandler.set(mDeviceMotionService, newHandler);

            Field pUpdateRunnable = mDeviceMotionService.getClass()
                    .getDeclaredField("mUpdateRunnable");
            pUpdateRunnable.setAccessible(true);
            // Replaces the update task with one that does nothing, so scheduled motion updates
            // have no effect.
            Runnable newUpdateRunnable = new Runnable() {
                @Override
                public void run() {
                }
            };
            pUpdateRunnable.set(mDeviceMotionService, newUpdateRunnable);
        } catch (Exception e) {
            // Failures are only printed, so construction carries on with an unmodified WebView.
            e.printStackTrace();
        }
    }

    public final void compatible() {
        int api = Build.VERSION.SDK_INT;
        // Inclusive range: API 18 takes the reflection path, while API 19 and above skip it.
        if (api >= 14 && api <= 18) {
            // 设置 Handler，回调函数均为空实现，做到忽略事件的效果
            // 所有的操作都运行在UI线程，不影响正常逻辑
            disableDeviceMotionHandler();
        }
    }
}

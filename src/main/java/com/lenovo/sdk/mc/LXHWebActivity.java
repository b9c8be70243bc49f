/*
 * Hosts a WebController chosen by the intent's "type" extra; only "h5" creates one, and any other
 * or missing type finishes the activity at once. Lifecycle calls are forwarded to the controller.
 * The back key is ignored until "backTime" seconds have passed since creation. New intents reach
 * the controller only for h5 requests.
 */
package com.lenovo.sdk.mc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import sdk.core.internal.component.WebHelper;
import sdk.core.internal.component.H5Controller;
import sdk.core.internal.component.WebController;

public class LXHWebActivity extends Activity {
    public WebController controller;
    public long startTime = 0 ;
    /**
     * Delay in seconds before the back key works; it defaults to 0, which allows back at once.
     */
    public int backTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String type = intent.getStringExtra("type");
        backTime = intent.getIntExtra("backTime", 0);
        startTime = System.currentTimeMillis();
        if ("h5".equals(type)) {
            controller = new H5Controller(this);
        }

        if (controller == null) {
            finish();
            return;
        }
        setContentView(controller.createView());
        controller.handleIntent(intent); // first launch.
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (controller != null) {
            controller.onDestroy();
        }
        // WebHelper.release runs whether or not a controller was created.
        WebHelper.release(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        long now = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, with backTime 5, a back press within 5000 ms of onCreate is consumed
            // and ignored.
            if(((now-startTime)>=(backTime*1000))) {
                // When the controller handles back itself, false is returned without the default
                // handling. Otherwise the controller is notified and the default handling goes
                // ahead.
                if (controller==null||!(controller.handleBack())) {  // H5
                    if(controller!= null)
                        controller.onBackPressed(); // app control
                    return super.onKeyDown(keyCode, event);
                } else {// H5
                    return false;
                }
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null)
            return;
        if (controller == null)
            return;

        String type = intent.getStringExtra("type");
        // A new intent of another type, or a controller that is not an H5Controller, is ignored.
        if ("h5".equals(type) && controller instanceof H5Controller)
            handleNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (controller != null) {
            controller.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onResume();
        }
    }

    public final void handleNewIntent(Intent intent) {
        if (controller != null) {
            controller.handleIntent(intent);
        }
    }
}

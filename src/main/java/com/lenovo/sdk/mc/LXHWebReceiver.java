/*
 * Drives a ProgressBar from download callback broadcasts carrying the
 * "com.lenovo.sdk.inf.dl.CALLBACK" action. It registers itself on construction and unregisters
 * once a callback reports status 8, 1 or 16. Status 4 shows the bar and sets its progress from the
 * "progress" extra.
 */
package com.lenovo.sdk.mc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ProgressBar;

public class LXHWebReceiver extends BroadcastReceiver {
    public ProgressBar progressBar;
    public  Context context;
    /**
     * Guards against double registration and unregistration; it flips before the system call, so
     * it tracks the request rather than whether the system accepted it.
     */
    public boolean registered = false;
    public int status;
    public int progress;

    public LXHWebReceiver(Context context, ProgressBar progressBar){
        this.context = context;
        this.progressBar = progressBar;
        this.register();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if(progressBar == null || context== null || intent == null)
                return;
            if(!"com.lenovo.sdk.inf.dl.CALLBACK".equals(intent.getAction())){
                return;
            }
            // The delivering context replaces the stored one, and unregister later uses it.
            this.context = context;
            String id = intent.getStringExtra("id");
            // The id only has to be present; it is not compared, so any download's callback
            // updates this bar.
            if(id==null )
                return;
            status = intent.getIntExtra("status",0);
            progress = intent.getIntExtra("progress",0);
            // Statuses not listed, and a missing status (read as 0), leave the bar unchanged and
            // keep the receiver registered.
            switch (status){
                case 4:
                    if(progressBar!=null){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    if(progressBar!=null){
                        progressBar.setProgress(progress);
                    }
                    break;
                case 8:
                    if(progressBar!=null){
                        progressBar.setProgress(100);
                    }
                    // falls through: a finished download also stops listening
                case 1:
                case 16:
                    unregister();
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public  void unregister() {
        if(!registered)
            return;
        registered = false;
        try{
            if(context!= null)
                context.unregisterReceiver(this);
        } catch (Exception ignored){
        } catch (Error e){
        }
    }

    public  void register() {
        if(registered)
            return;
        registered = true;
        try{
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.lenovo.sdk.inf.dl.CALLBACK");
            if(context!= null)
                context.registerReceiver(this, filter);
        } catch (Exception ignored){
        }
    }
}

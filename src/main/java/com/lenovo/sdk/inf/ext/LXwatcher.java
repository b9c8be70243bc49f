/*
 * Listens for package install or replace broadcasts and connectivity changes on behalf of a
 * TaskManager. When an installed package matches a task in status 5, it reports an "install"
 * event, calls Utils.installApk on that task's file and launches the app. On connectivity change
 * it resumes downloads through DownloadService over Wi-Fi and stops them on other networks.
 */
package com.lenovo.sdk.inf.ext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lenovo.sdk.inf.DownloadService;

import java.util.List;

import sdk.core.internal.download.report.EventReporter;
import sdk.core.internal.download.Utils;
import sdk.core.internal.component.TaskManager;
import sdk.core.internal.download.task.DownloadTask;

public class LXwatcher extends BroadcastReceiver {
	public TaskManager manager;
	/**
	 * Per-instance timestamp that throttles install handling to one broadcast every 2000 ms.
	 */
	public long lastInstallTime = 0;
	public LXwatcher(TaskManager manager){
		this.manager = manager;
	}

	public static void launchApp(Context context, String packageName) {
		try {
			// getLaunchIntentForPackage returns null when the package has no launcher activity;
			// the resulting exception is caught and printed.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
			// strip the "package:" prefix of the data URI
			String packName = intent.getDataString().substring(8);
			if (packName == null)
				return;
			// The window covers all packages, so a second install within 2000 ms is dropped even
			// when it names a different package.
			if(System.currentTimeMillis()-lastInstallTime<2000){
                return;
			} else {
				lastInstallTime = System.currentTimeMillis();
				Utils.log("install received package======>"+packName);
				List<DownloadTask> list = manager.getTasks();
				for(int i = 0;i<list.size();i++){
					// Every task matching the package with status 5 is handled, so duplicate tasks
					// each get reported, installed and launched.
					if(packName.equals(list.get(i).getPackageName())&&list.get(i).getStatus()== 5){
						EventReporter.report("install", context,list.get(i));
						Utils.installApk(context,list.get(i).getFilePath());
						launchApp(context,list.get(i).getPackageName());
					}
				}
			}
		}
		if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(intent.getAction())) {
			try {
				// When no network is available, nothing is resumed or stopped.
				if (Utils.isNetworkAvailable(context)) {
					if (Utils.isWifi(context))
						DownloadService.requestResume(context);
					else
						Utils.stopDownloads(context);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

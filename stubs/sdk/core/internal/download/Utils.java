// Stand-in for the ad SDK's download helpers (the SDK is not rebuilt): the log, the network state, stopping the
// downloads, and the system installer for a downloaded file.
package sdk.core.internal.download;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.lenovo.sdk.inf.DownloadService;

import java.io.File;

public final class Utils {
    private Utils() {
    }

    /** The stand-in needs nothing set up. */
    public static void init(Context context) {
    }

    public static void log(String msg) {
        Log.d("LXDownload", msg);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo network = network(context);
        return network != null && network.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo network = network(context);
        return network != null && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo network(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    /** Asks DownloadService to pause every download. */
    public static void stopDownloads(Context context) {
        context.startService(new Intent(context, DownloadService.class).putExtra("type", 105));
    }

    /** Opens the system installer on the file. */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

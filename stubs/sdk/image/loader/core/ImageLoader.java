// Stand-in for an image loader (not served): fetches an image address over HTTP on a worker thread and hands the
// picture to the view on the main thread (a GIF as a Movie, anything else as a bitmap in the view's display style);
// nothing is cached.
package sdk.image.loader.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;

import com.lenovo.sdk.il.LXImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.image.loader.core.model.DisplayType;
import sdk.image.loader.core.model.SourceType;
import sdk.image.loader.util.LogUtil;

public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final ExecutorService workers = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** The loader keeps no disk cache, so it needs nothing of the app. */
    public void init(String packageName) {
    }

    public void load(final LXImageView view, final String url, SourceType type, final DisplayType display, int reqWidth, int reqHeight) {
        view.onLoadStart();
        workers.execute(() -> {
            byte[] data = null;
            try {
                data = fetch(url);
            } catch (IOException e) {
                LogUtil.e(e);
            }
            final byte[] bytes = data;
            main.post(() -> {
                // a later address given to the view wins
                if (url.equals(view.imageUrl)) {
                    show(view, bytes, display);
                }
            });
        });
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + ": HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void show(LXImageView view, byte[] bytes, DisplayType display) {
        if (bytes != null && bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            Movie movie = Movie.decodeByteArray(bytes, 0, bytes.length);
            if (movie != null) {
                view.setGifSource(movie);
                view.onLoadSuccess();
                return;
            }
        }
        Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            view.setDefaultImage();
            view.onLoadFailed();
            return;
        }
        view.showBitmap(bitmap, display);
        view.onLoadSuccess();
    }
}

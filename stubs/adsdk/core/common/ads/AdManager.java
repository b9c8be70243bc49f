// Stand-in for the ad SDK's ad manager (the SDK and its ad server are not rebuilt): the ads come from ads.json beside
// this file, one for each slot id it names; their image addresses are paths on the server that the system property
// ad.server names (default this machine, http://localhost:8080/), which the tests and the example set to the
// stand-in server they start.
package adsdk.core.common.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Consumer;

public final class AdManager {
    public static final String SERVER_PROPERTY = "ad.server";
    /** The error code of a slot that has no ad. */
    public static final int NO_FILL = 204;
    private static AdManager instance;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Videos are not cached: the player stand-in decodes nothing. */
    public void preloadVideo(String url) {
    }

    /** Looks the slot up and answers on the main thread: a new item of its ad, or a no-fill error. */
    public void load(String slot, Consumer<AdItem> loaded, Consumer<LXError> failed) {
        final AdItem found = find(slot);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (found == null) {
                failed.accept(new LXError(NO_FILL, "无广告填充"));
            } else {
                loaded.accept(found);
            }
        });
    }

    private AdItem find(String slot) {
        List<AdItem> items;
        try (Reader reader = new InputStreamReader(AdManager.class.getResourceAsStream("ads.json"), StandardCharsets.UTF_8)) {
            items = new Gson().fromJson(reader, new TypeToken<List<AdItem>>() { }.getType());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String server = System.getProperty(SERVER_PROPERTY, "http://localhost:8080/");
        for (AdItem item : items) {
            if (item.slot.equals(slot)) {
                item.imageUrl = at(server, item.imageUrl);
                item.iconUrl = at(server, item.iconUrl);
                item.markUrl = at(server, item.markUrl);
                item.videoUrl = at(server, item.videoUrl);
                return item;
            }
        }
        return null;
    }

    private static String at(String server, String path) {
        return path == null ? null : server + path;
    }
}

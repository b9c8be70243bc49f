/*
 * Checks that LXImageView, once attached under the host activity's container, fetches a picture
 * from the local server and displays it plain, as a circle or with rounded corners. Each view
 * comes from one helper that records its load listener's calls in a shared list, so a test can
 * assert both the pixels shown and the success or failure callbacks.
 */
package com.lenovo.sdk.il;

import static com.zaltelio.network.lenovo.AdHost.waitFor;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.zaltelio.network.lenovo.AdHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import sdk.image.loader.core.model.DisplayType;
import sdk.image.loader.core.model.SourceType;

/** LXImageView loads a picture served on loopback after its first layout, in its display style. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LXImageViewTest {
    @Rule
    public final AdHost host = new AdHost();
    /**
     * Shared by every view a test creates, so three successful loads leave three equal entries
     * whatever order they finish in.
     */
    private final List<String> hooks = new ArrayList<>();

    private LXImageView view() {
        LXImageView view = new LXImageView(host.activity);
        view.setImageLoadListener(new LXImageView.ImageLoadListener() {
            @Override
            public void onLoadSuccess() {
                hooks.add("success");
            }

            @Override
            public void onLoadFail() {
                hooks.add("fail");
            }
        });
        // Attaching the view under the activity's content lets it be laid out, and the load only
        // starts after that first layout.
        host.container.addView(view);
        return view;
    }

    private static Bitmap shown(LXImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void pictureShowsPlainRoundAndWithRoundCorners() throws Exception {
        LXImageView plain = view();
        LXImageView round = view();
        LXImageView corners = view();
        plain.setImageUrl(host.server.url() + "files/ad.png");
        round.loadImageWithDisplay(host.server.url() + "files/ad.png", SourceType.NET, DisplayType.ROUND);
        corners.loadImageWithDisplay(host.server.url() + "files/ad.png", SourceType.NET, DisplayType.ROUND_CORNER);
        // waitFor gives up silently after ten seconds, so a load that never ends shows up as a
        // failed assertion below rather than here.
        waitFor(() -> plain.getIsLoad() && round.getIsLoad() && corners.getIsLoad());

        assertEquals(320, shown(plain).getWidth());
        assertEquals(0xFFF57C00, shown(plain).getPixel(0, 0));
        // The round form comes out 180 pixels wide where the plain one is 320.
        assertEquals(180, shown(round).getWidth());
        // A pixel value of 0 is fully transparent: the circle leaves the corner empty while its
        // centre at (90, 90) keeps the picture's colour.
        assertEquals(0, shown(round).getPixel(0, 0));
        assertEquals(0xFFF57C00, shown(round).getPixel(90, 90));
        assertEquals(320, shown(corners).getWidth());
        // Rounding clears the corner pixel (0, 0) but not (5, 0), further along the top edge.
        assertEquals(0, shown(corners).getPixel(0, 0));
        assertEquals(0xFFF57C00, shown(corners).getPixel(5, 0));
        assertEquals(List.of("success", "success", "success"), hooks);
    }

    @Test
    public void missingPictureCallsTheFailureHook() throws Exception {
        LXImageView view = view();
        view.setImageUrl(host.server.url() + "files/none.png");
        waitFor(view::getIsLoadFail);
        assertEquals(List.of("fail"), hooks);
    }
}

package com.kc.calendar.clud;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import com.kc.calendar.clud.api.YCRetrofitClient;

import standin.server.WeatherServer;

/**
 * The app's start (README): starts the weather server stand-in on a free loopback port and points
 * the app at it, runs the launcher activity under Robolectric with native graphics and writes a PNG
 * of its screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and url() gives the one bound.
        WeatherServer server = WeatherServer.start(0);
        // This is set before the activity is built, so requests made while it starts go to this
        // server.
        System.setProperty(YCRetrofitClient.SERVER_PROPERTY, server.url());
        System.out.println("weather stand-in at " + server.url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The decor view is laid out by setup(). At xhdpi, w360dp-h640dp gives 720×1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/start.png");
        // mkdirs() creates target/screens if absent and does nothing if it exists.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }
}

/*
 * Draws the app's opening screen into a PNG. It signs in if asked, starts the app, waits half a
 * second and idles so background work can post, then lays out the window by hand at 1080 by 1920
 * pixels, draws it into a bitmap and saves it losslessly.
 */
package com.fensanix.tmcellpay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches MainActivity against the server replacement and writes
 * the screen to target/screen.png. With -Dstart.phone=6XXXXXXX that phone is signed in first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {
    @Test
    public void showScreen() throws Exception {
        String phone = System.getProperty("start.phone", "");
        if (!phone.isEmpty()) signIn(phone);
        start();
        // The real sleep lets work on other threads finish, and idle then runs what it posted.
        Thread.sleep(500);
        idle();
        View root = activity.getWindow().getDecorView();
        // Measured and laid out by hand at exactly the bitmap's size, so the drawing fills the
        // bitmap whatever the emulated display is.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("start.png", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + System.getProperty("start.png", "target/screen.png"));
    }
}

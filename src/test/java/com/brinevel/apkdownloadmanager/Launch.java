/*
 * Builds MainActivity under Robolectric, prints the class of the fragment in the content container
 * and draws the whole window to a PNG. It has no assertions, so it fails only if building, drawing
 * or writing throws. Native graphics mode makes Canvas drawing produce real rendered pixels.
 */
package com.brinevel.apkdownloadmanager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: mvn -B test -Dtest=Launch opens the app, prints its screen and saves it as target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object screen = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        // Sized to the decor view that setup laid out; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // The quality 100 is ignored for lossless PNG, and the target directory must already
            // exist because FileOutputStream does not create it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

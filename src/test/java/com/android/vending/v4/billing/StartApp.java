/*
 * Native graphics mode makes drawing produce real pixels, so each saved PNG shows what the screen
 * renders rather than a blank picture.
 */
package com.android.vending.v4.billing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app here, with Robolectric as its host: the launcher activity first, then what it opens
 * after 1.5 s. Prints each screen's views and writes a picture of it to target/screens.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost.bindBilling(new InAppBillingService());
        Activity splash = AppHost.launch().get();
        show(splash);
        // Advancing the main looper past the splash delay lets next() find the activity the splash
        // started.
        AppHost.idle(1500);
        show(AppHost.next(splash).get());
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root, "");
        // The size comes from the decor view's laid-out width and height, and createBitmap throws
        // if either is zero.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens when it is absent, so that opening the output file does not fail.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // For PNG the quality value is ignored, because the format is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }

    private static void print(View view, String indent) throws Exception {
        StringBuilder line = new StringBuilder(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight());
        // Resource ids carry a nonzero package byte (0x01 for the framework, 0x7f for the app), so
        // only ids set in code, such as 31 and 32, are printed.
        if (view.getId() != View.NO_ID && view.getId() < 0x01000000) {
            line.append(" id=").append(view.getId());
        }
        // Every PNG in the asset root is decoded and compared, so a view without a bitmap
        // background lists none.
        for (String asset : view.getContext().getAssets().list("")) {
            if (asset.endsWith(".png") && AppHost.shows(view, asset)) {
                line.append(" image=").append(asset);
            }
        }
        if (view instanceof TextView) {
            // Line breaks are escaped so that each view stays on one output line.
            line.append(" text=\"").append(((TextView) view).getText().toString().replace("\n", "\\n")).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of children is indented two more spaces.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

/*
 * Runs the real launch path end to end. The splash is set up, and the test polls until the splash
 * starts its next screen. It then builds MainActivity from that very intent and waits for it to
 * settle before walking and drawing its window. Because Host starts its server only once per JVM,
 * stubs/data is served only if this is the first test in the JVM to ask.
 */
package com.app.radiohamrah;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.radiohamrah.activities.ActivitySplash;
import com.app.radiohamrah.activities.MainActivity;
import com.squareup.picasso.PicassoProvider;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host does, with the stand-in server serving stubs/data: the splash, then
 * the main screen, whose texts are printed and whose picture is saved as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Host.serve("stubs/data");
        // Picasso takes its context from this provider, so it is set up before any screen loads
        // images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // A one-slot array lets the lambda pass the intent out, since a lambda can capture only
        // effectively final locals.
        Intent[] next = new Intent[1];
        Host.until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        System.out.println("splash opened " + next[0].getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        Host.settle(main);
        View screen = main.getWindow().getDecorView();
        print(screen);

        // Needs a laid-out window; settle waits for layout, and a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/main-screen.png");
    }

    private static void print(View view) {
        // Skips invisible and gone views together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

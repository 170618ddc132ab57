/*
 * Robolectric test that starts the goods server on the shared test port, builds IndexActivity,
 * runs the main looper for about three seconds, then prints every non-empty text on visible views.
 * The server is stopped in finally even when startup throws.
 */
package com.pelnero.shoppingguide;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnero.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import goodsserver.GoodsServer;

/**
 * Starts the app as its host would (README: mvn test -Dtest=AppLauncher) and prints the texts
 * its first screen shows, with the goods server stand-in running. Not part of the default test set.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        GoodsServer server = GoodsServer.start(TestSupport.PORT);
        try {
            IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
            // Uses a fixed wall-clock window instead of a condition, since the test only prints
            // whatever has loaded by then; each idle also moves the looper clock forward 500ms.
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                Thread.sleep(50);
                TestSupport.idle();
            }
            System.out.println("IndexActivity shows:");
            print(activity.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // Skips hidden views and whole subtrees with no on-screen area, so off-screen pages are
        // not printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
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

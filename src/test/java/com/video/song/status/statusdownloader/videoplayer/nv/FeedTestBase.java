package com.video.song.status.statusdownloader.videoplayer.nv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import statusfeed.FeedServer;

/**
 * Starts the feed stand-in on port 80 (stubs/hosts maps the feed's names here), sets Picasso up
 * for each test and waits on the paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedTestBase {
    private static boolean feedStarted;

    @BeforeClass
    public static void startFeed() throws Exception {
        if (!feedStarted) {
            try {
                FeedServer.start(80, new File("stubs/feed"));
            } catch (BindException alreadyRunning) {
                // A feed started by another test class of this JVM serves already.
            }
            feedStarted = true;
        }
    }

    /** Picasso's provider, and FileProvider's roots: its cache keeps the last test's storage. */
    @Before
    public void setUpProviders() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void resetPicasso() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The texts of the laid-out rows' TextViews with that id, top to bottom. */
    protected static List<String> rowTexts(RecyclerView recyclerView, int textViewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View row = recyclerView.getChildAt(i);
            TextView text = row.getId() == textViewId ? (TextView) row : (TextView) row.findViewById(textViewId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}

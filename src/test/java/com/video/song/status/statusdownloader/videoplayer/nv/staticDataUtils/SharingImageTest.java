package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import com.video.song.status.statusdownloader.videoplayer.nv.FeedTestBase;
import com.video.song.status.statusdownloader.videoplayer.nv.model.ModelVideoList;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Sharing a saved file. */
public class SharingImageTest extends FeedTestBase {
    private Activity activity;
    private SharingImage sharing;
    private File video;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sharing = new SharingImage(activity);
        video = new File(Environment.getExternalStorageDirectory(), "Status/VidStatus/Sunset Walk.mp4");
    }

    private Intent share(String target) {
        switch (target) {
            case "general":
                sharing.generalShare(video);
                break;
            case "com.whatsapp":
                sharing.whatsappShare(video);
                break;
            case "com.bsb.hike":
                sharing.hikeShare(video);
                break;
            case "com.instagram.android":
                sharing.instagramShare(video);
                break;
            case "com.facebook.orca":
                sharing.fbmessagnerShare(video);
                break;
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachShareSendsTheFilesContentUriToItsApp() {
        String[] targets = {"general", "com.whatsapp", "com.bsb.hike", "com.instagram.android", "com.facebook.orca"};
        for (String target : targets) {
            Intent intent = share(target);
            assertEquals(Intent.ACTION_SEND, intent.getAction());
            assertEquals(target.equals("general") ? null : target, intent.getPackage());
            assertEquals("video/mp4", intent.getType());
            assertEquals(Uri.parse("content://com.video.song.status.statusdownloader.videoplayer.nv.provider/status/VidStatus/Sunset%20Walk.mp4"),
                    intent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void aMissingAppGivesItsToast() {
        shadowOf(activity.getApplication()).checkActivities(true);
        String[][] cases = {{"com.whatsapp", "Whatsapp have not been installed."},
                {"com.bsb.hike", "Hike Messanger have not been installed."},
                {"com.instagram.android", "Instagram have not been installed."},
                {"com.facebook.orca", "Please Install Facebook Messenger"}};
        for (String[] expected : cases) {
            assertNull(share(expected[0]));
            assertEquals(expected[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void facebookShareGoesToTheFacebookAppThroughAChooser() {
        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.packageName = "com.facebook.katana";
        facebook.activityInfo.name = "com.facebook.katana.ShareActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("video/mp4"), facebook);

        sharing.facebookShare(video);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", target.getPackage());
    }

    @Test
    public void inilizeOnShareCopiesTheCachedFileToMp4() throws Exception {
        ModelVideoList model = new ModelVideoList();
        model.setVideourl("clips/my clip.mp4");
        assertNull(sharing.inilizeOnShare(model));

        File cached = new File(Environment.getExternalStorageDirectory(), "Status/VidStatus/image_catch/clips/my%20clip");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        File copy = sharing.inilizeOnShare(model);
        assertEquals(new File(cached.getPath() + ".mp4"), copy);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));
    }
}

package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.video.song.status.statusdownloader.videoplayer.nv.FeedTestBase;
import com.video.song.status.statusdownloader.videoplayer.nv.model.ModelVideoList;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.database.Database;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The favourites store and the preferences. */
public class StoresTest extends FeedTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    private static ModelVideoList video(String id, String name) {
        ModelVideoList video = new ModelVideoList();
        video.setId(id);
        video.setName(name);
        video.setVideourl("http://media-feed.example/media/clip.mp4");
        return video;
    }

    @Test
    public void favouritesAreAddedListedCheckedAndDeletedOncePerId() {
        Database database = new Database(app);
        database.addFavouriteStatus(video("7", "Old Letters"));
        database.addFavouriteStatus(video("3", "First Dance"));
        database.addFavouriteStatus(video("7", "Again"));

        ArrayList<ModelVideoList> all = database.getAllFavouriteStatus();
        assertEquals(2, all.size());
        assertEquals("First Dance", all.get(0).getName());
        assertEquals("Old Letters", all.get(1).getName());
        assertEquals("http://media-feed.example/media/clip.mp4", all.get(1).getVideourl());
        assertTrue(database.checkFavourite("7"));
        assertFalse(database.checkFavourite("8"));
        assertFalse(database.checkFavourite(null));

        database.deleteFavouriteStatus("7");
        assertFalse(database.checkFavourite("7"));
        assertEquals(1, database.getAllFavouriteStatus().size());
    }

    @Test
    public void preferencesReadBackWhatIsStoredAndDefaultsOtherwise() {
        assertEquals(0, Preferance.getAdsClickCount(app));
        assertEquals(0, Preferance.getDownloadFileValue(app, "5"));
        assertFalse(Preferance.getLike(app, "5"));
        assertFalse(Preferance.getdisLike(app, "5"));
        assertEquals("0", Preferance.getLastLike(app, "5"));
        assertEquals("0", Preferance.getLastDisLike(app, "5"));
        Preferance.saveAdsClickCount(app, 4);
        Preferance.saveDownloadFileValue(app, "5", 9);
        Preferance.setLike(app, "5", true);
        Preferance.setDisLike(app, "6", true);
        Preferance.setLastLike(app, "5", "12");
        Preferance.setLastDisLike(app, "5", "3");
        assertEquals(4, Preferance.getAdsClickCount(app));
        assertEquals(9, Preferance.getDownloadFileValue(app, "5"));
        assertTrue(Preferance.getLike(app, "5"));
        assertFalse(Preferance.getdisLike(app, "5"));
        assertTrue(Preferance.getdisLike(app, "6"));
        assertEquals("12", Preferance.getLastLike(app, "5"));
        assertEquals("3", Preferance.getLastDisLike(app, "5"));

        SessionManager session = new SessionManager(app);
        assertEquals("none", session.getStringPreferences("user", "none"));
        assertFalse(session.has("user"));
        session.setStringPreferences("user", "ada");
        session.setBooleanPreferences("seen", true);
        session.setIntPreferences("count", 2);
        assertEquals("ada", session.getStringPreferences("user", "none"));
        assertTrue(session.getBooleanPreferences("seen", false));
        assertEquals(2, session.getIntPreferences("count", 0));
        assertTrue(session.has("user"));
        session.clear();
        assertFalse(session.has("user"));
        assertEquals(0, session.getIntPreferences("count", 0));
        assertEquals(4, Preferance.getAdsClickCount(app));
    }
}

package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import android.os.Environment;

import com.video.song.status.statusdownloader.videoplayer.nv.model.ModelVideoList;

import java.io.File;

/**
 * Where downloaded videos live: Status/VidStatus on external storage, with a cache of copied
 * files in its image_catch folder.
 */
public class ImageStorage {

    public static void createDir() {
        new File(Environment.getExternalStorageDirectory(), "Status/VidStatus").mkdirs();
    }

    public static File getDownloadedImage(String fileName) {
        return new File(Environment.getExternalStorageDirectory(), "Status/VidStatus/" + fileName);
    }

    public static boolean checkifImageExists(String fileName) {
        return new File(Environment.getExternalStorageDirectory(), "Status/VidStatus/image_catch/" + fileName).exists();
    }

    /**
     * The name a video is saved under: its name plus the extension of its URL's last segment, if it
     * has one. Example: name "Sunset" with URL ".../clip.mp4" gives "Sunset.mp4".
     */
    public static String getVideoFileName(ModelVideoList model) {
        String segment = model.getVideourl().substring(model.getVideourl().lastIndexOf('/') + 1);
        return model.getName() + (segment.contains(".") ? segment.substring(segment.lastIndexOf('.')) : "");
    }
}

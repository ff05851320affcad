/*
 * Plays one status video full-screen in a VideoView built in code, with playback controls. It
 * rebuilds the saved file name the way the download button names it and prefers that local file to
 * streaming the URL.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.video.song.status.statusdownloader.videoplayer.nv.model.ModelVideoList;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.ImageStorage;

import java.io.File;

/**
 * Plays the video under "array": the saved file in Status/VidStatus when it is there, else the
 * video's URL.
 */
public class VideoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model must be present under "array": a missing extra gives null, and the file-name
        // lookup below then fails.
        ModelVideoList modelVideoList = (ModelVideoList) getIntent().getSerializableExtra("array");
        VideoView videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        setContentView(videoView);

        // Example: name "Rain" with URL ".../a/b.3gp" looks for Status/VidStatus/Rain.3gp, the
        // same name VideoListAdapter hands to the downloader.
        File saved = ImageStorage.getDownloadedImage(ImageStorage.getVideoFileName(modelVideoList));
        if (saved.exists()) {
            videoView.setVideoPath(saved.getPath());
        } else {
            videoView.setVideoPath(modelVideoList.getVideourl());
        }
        videoView.start();
    }
}

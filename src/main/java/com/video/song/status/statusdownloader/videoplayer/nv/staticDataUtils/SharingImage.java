/*
 * Prepares a cached video for sharing and sends it to other apps. inilizeOnShare maps a video's
 * URL to a name under Status/VidStatus/image_catch on external storage; when
 * ImageStorage.checkifImageExists reports that name, it copies the file to the same name plus .mp4
 * and returns the copy. Each share method turns such a file into a content URI through
 * FileProvider and sends it with ACTION_SEND, either to any app, to one named package, or through
 * a chooser limited to matching activities. Exceptions while building or sending are caught and
 * dropped, apart from a toast when a named app is missing.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.video.song.status.statusdownloader.videoplayer.nv.model.ModelVideoList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SharingImage {
    /**
     * Holds the cached file from the last inilizeOnShare call that found one; within this class it
     * is only logged.
     */
    File source;
    Context context;
    String filenametext;

    public SharingImage(Context context) {
        this.context = context;
    }

    /**
     * The cache name is the video URL cut at its last '.', with spaces encoded as %20: "my
     * clip.mp4" becomes "my%20clip". A URL with no '.' throws StringIndexOutOfBoundsException. The
     * method returns null when no cached file exists or the copy fails.
     */
    public File inilizeOnShare(ModelVideoList model) {
        File dest = null;
        String cacheName = model.getVideourl().substring(0, model.getVideourl().lastIndexOf('.')).replace(" ", "%20");

        if (ImageStorage.checkifImageExists(cacheName)) {
            source = new File(Environment.getExternalStorageDirectory(), "Status/VidStatus/image_catch/" + cacheName);
            // The copy sits beside the cached file with .mp4 added, and each call overwrites it.
            dest = new File(Environment.getExternalStorageDirectory(), "Status/VidStatus/image_catch/" + cacheName + ".mp4");

            try {
                fileCopy(source, dest);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy returns null, so callers must check the result before sharing.
                dest = null;
            }
        }


        Log.d("SOURCE", "" + source);


        Log.d("despath", "" + dest);
        return dest;
    }

    public void generalShare(File dest) {
        try {
            // The authority string must match a FileProvider declared by the app, and dest must
            // lie under one of its configured paths; otherwise getUriForFile throws and the catch
            // ends the share silently.
            Uri uri = FileProvider.getUriForFile(context, "com.video.song.status.statusdownloader.videoplayer.nv.provider", dest);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("video/mp4");
            // setFlags replaces all flags, so this intent carries only NEW_TASK, which lets
            // startActivity run from a non-activity Context. No package is set, so any app that
            // accepts ACTION_SEND video/mp4 can be picked.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception e) {}
    }

    public void whatsappShare(File dest) {
        try {
            Uri uri = FileProvider.getUriForFile(context, "com.video.song.status.statusdownloader.videoplayer.nv.provider", dest);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.whatsapp");
            intent.setType("video/mp4");
            // setFlags leaves only the read grant, which lets the receiving app open the content
            // URI; with no NEW_TASK, context should be an Activity.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.putExtra(Intent.EXTRA_STREAM, uri);
            try {

                context.startActivity(intent);

            } catch (ActivityNotFoundException ex) {

                // Only a missing target app produces this toast; other errors fall to the outer
                // catch.
                Toast.makeText(context, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {}
    }

    public void hikeShare(File dest) {
        try {
            Uri uri = FileProvider.getUriForFile(context, "com.video.song.status.statusdownloader.videoplayer.nv.provider", dest);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/mp4");
            intent.setPackage("com.bsb.hike");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                context.startActivity(intent);

            } catch (ActivityNotFoundException ex) {

                Toast.makeText(context, "Hike Messanger have not been installed.", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {}

    }

    public void instagramShare(File dest) {
        try {
            Uri uri = FileProvider.getUriForFile(context, "com.video.song.status.statusdownloader.videoplayer.nv.provider", dest);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/mp4");
            intent.setPackage("com.instagram.android");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                context.startActivity(intent);

            } catch (ActivityNotFoundException ex) {

                Toast.makeText(context, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {}
    }

    public void fbmessagnerShare(File dest) {
        try {
            Uri uri = FileProvider.getUriForFile(context, "com.video.song.status.statusdownloader.videoplayer.nv.provider", dest);

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("video/mp4");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setPackage("com.facebook.orca");
            try {
                context.startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "Please Install Facebook Messenger", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {}
    }

    public void facebookShare(File dest) {
        try {
            Uri uri = FileProvider.getUriForFile(context, "com.video.song.status.statusdownloader.videoplayer.nv.provider", dest);
            final List<Intent> targetShareIntents = new ArrayList<Intent>();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/mp4");
            // Lists every activity that accepts ACTION_SEND video/mp4, then keeps only those whose
            // package or activity name contains the package string in the check below.
            List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(shareIntent, 0);
            if (!resInfos.isEmpty()) {
                for (ResolveInfo resInfo : resInfos) {
                    Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    targetedShareIntent.setType("video/*");

                    String packageName = resInfo.activityInfo.packageName.toLowerCase();
                    String name = resInfo.activityInfo.name.toLowerCase();

                    if (!(packageName.contains("com.facebook.katana") || name.contains("com.facebook.katana"))) {
                        continue;
                    }

                    targetedShareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    targetedShareIntent.setPackage(resInfo.activityInfo.packageName);
                    targetShareIntents.add(targetedShareIntent);
                }

                // The first kept intent becomes the chooser's main intent and the rest are offered
                // as extra initial intents. If no activity matched, the list is empty, remove(0)
                // throws IndexOutOfBoundsException, and the outer catch ends the method with
                // nothing shown.
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Share Image");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
                context.startActivity(chooserIntent);
            }
        } catch (Exception e) {}
    }


    /**
     * Both files are closed whatever happens, and a failed copy throws its IOException to the
     * caller.
     */
    public void fileCopy(File source, File destination) throws IOException {

        try (InputStream inputStream = new FileInputStream(source);
             OutputStream outputStream = new FileOutputStream(destination)) {

            // Copies in 1024-byte chunks; read returns -1 at end of file, which ends the loop, so
            // a 2500-byte file is written as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }

        }
    }
}

/*
 * Queues video downloads on one shared ThinDownloadManager and mirrors each download in a system
 * notification. A caller gets the object from getInstance, which also creates the manager and
 * retry policy, and then calls callDownload. DownloadFile builds the request, and its listener
 * updates a progress notification, swaps it for a tap-to-open completion notification, and
 * forwards progress and completion to the single static DownloadStatusIndication. The numeric
 * download id is saved through Preferance so that cancleSpecifiedFile can stop that one download
 * later, while cancelAllDownloadProcess stops all of them.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.RetryPolicy;
import com.thin.downloadmanager.ThinDownloadManager;
import com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.VideoViewActivity;
import com.video.song.status.statusdownloader.videoplayer.nv.R;
import com.video.song.status.statusdownloader.videoplayer.nv.model.ModelVideoList;

import java.io.File;
import java.io.IOException;

public class ManagerDW {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object; the
     * local copy there keeps the common path to one volatile read.
     */
    private static volatile ManagerDW instance = null;
    public static ThinDownloadManager downloadManager;
    public static RetryPolicy retryPolicy;
    public int downloadId1;
    /**
     * A single listener serves every download; the callbacks pass the caller's id and file name so
     * it can tell downloads apart.
     */
    public static ManagerDW.DownloadStatusIndication downloadStatusIndicationInterface;

    public static ManagerDW getInstance() {

        ManagerDW localInstance = instance;
        if (localInstance == null) {
            synchronized (ManagerDW.class) {
                localInstance = instance;
                if (localInstance == null) {
                    // This is the only place downloadManager and retryPolicy are assigned. They
                    // stay null until getInstance() is first called, which is why the cancel
                    // methods check for null. They are set before instance, so a thread that
                    // sees the instance outside the lock sees them too.
                    downloadManager = new ThinDownloadManager(10);//max simultaneous downloads
                    retryPolicy = new DefaultRetryPolicy();   //default policy
                    instance = localInstance = new ManagerDW();

                }
            }
        }
        return localInstance;
    }

    /**
     * Replaces any earlier listener; passing null silences the callbacks, since both are checked
     * for null before use.
     */
    public static void setDownloadStatusIndicationInterface(ManagerDW.DownloadStatusIndication downloadStatusIndicationInterface){
        ManagerDW.downloadStatusIndicationInterface = downloadStatusIndicationInterface;
    }

    /**
     * downid is the id string given to callDownload, not the numeric ThinDownloadManager id.
     */
    public interface DownloadStatusIndication {
        public void onDownloadComplete(String downid, String fileName);

        public void onDownloadUpdate(String downid, String fileName, int progress);
    }

    /**
     * downloadManager is created in getInstance, so the object should come from there before this
     * is called.
     */
    public void callDownload(Context context, String id, String fileurl, String filename, ModelVideoList modelVideoList) {
        ImageStorage.createDir();
        // The arguments are evaluated in order: the request is built, add queues it and returns
        // its numeric id, and that id is stored under "DOWN" + id for a later cancel.
        Preferance.saveDownloadFileValue(context,id,downloadManager.add(new DownloadFile().createRequest(context, id, fileurl, filename, modelVideoList)));


    }


    /**
     * An inner, non-static class, so it is created through a ManagerDW instance, as callDownload
     * does.
     */
    public class DownloadFile {
        public DownloadRequest createRequest(final Context context, final String id, String fileurl, String filename, final ModelVideoList modelVideoList) {
            // mBuilder is captured by the listener and re-posted on every progress tick, so the
            // progress notification is updated in place rather than rebuilt.
            final NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setContentTitle(filename)
                    .setContentText("Download in progress")
                    .setSmallIcon(R.drawable.image_roteate);

            final File destinationFile = new File(Environment.getExternalStorageDirectory().getPath()+"/Status/VidStatus/");
            // Runs before any request exists, so a rejected name ends callDownload with an
            // exception and nothing is queued or saved.
            requireInsideFolder(destinationFile, filename);
            final Uri downloadUri = Uri.parse(fileurl);
            final Uri destinationUri = Uri.parse(destinationFile + "/" + filename);
            DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                    .setDestinationURI(destinationUri)
                    .setPriority(DownloadRequest.Priority.LOW)
                    .setRetryPolicy(retryPolicy)
                    .setDownloadContext("Download1" + id)    //Optional
                    .setDownloadListener(new DownloadStatusListener() {
                        @Override
                        public void onDownloadComplete(int downloadId) {
                            if(ManagerDW.downloadStatusIndicationInterface != null){
                                ManagerDW.downloadStatusIndicationInterface.onDownloadComplete(id,filename);
                            }
                            long currentTimeMillis = System.currentTimeMillis();
                            Intent intent = new Intent(context, VideoViewActivity.class);
                            // A per-time action and data make each Intent differ under
                            // filterEquals, so each completion gets its own PendingIntent instead
                            // of updating one made for an earlier download.
                            intent.setAction("myString" + currentTimeMillis);
                            intent.setData(Uri.parse("mystring" + currentTimeMillis));
                            intent.putExtra("array", modelVideoList);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The notification id comes from Integer.parseInt of the model id, so
                            // a non-numeric id throws NumberFormatException here. The progress
                            // notification is removed before the completion one is posted under
                            // the same id.
                            mNotifyManager.cancel(Integer.parseInt(modelVideoList.getId()));
                            PendingIntent pendingIntent = PendingIntent.getActivity(
                                    context, (int) currentTimeMillis, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                            builder.setContentTitle(filename + "")
                                    .setContentText("Download complete")
                                    .setSmallIcon(R.drawable.ic_notication)
                                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                                    .setContentIntent(pendingIntent)
                                    .setProgress(0, 0, false)
                                    .setAutoCancel(true);

                            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                                    .notify(Integer.parseInt(modelVideoList.getId()), builder.build());


                        }

                        @Override
                        public void onDownloadFailed(int downloadId, int errorCode, String errorMessage) {
                            // A failure only removes the progress notification; the status
                            // listener gets no call and nothing is posted in its place.
                            mNotifyManager.cancel(Integer.parseInt(modelVideoList.getId()));

                        }

                        @Override
                        public void onProgress(int downloadId, long totalBytes, long downloadedBytes, int progress) {
                            if(ManagerDW.downloadStatusIndicationInterface != null){
                                ManagerDW.downloadStatusIndicationInterface.onDownloadUpdate(id,filename,progress);
                            }
                            // The bar's maximum is 100 because progress arrives as a percentage.
                            mBuilder.setProgress(100, progress, false);
                            mNotifyManager.notify(Integer.parseInt(modelVideoList.getId()), mBuilder.build());

                        }
                    });
            return downloadRequest;
        }
    }
    /**
     * Both paths are resolved canonically, so ".." segments and symbolic links are followed before
     * the comparison. A name such as a.mp4 passes, while ../a.mp4 or "." fails, because the target
     * must lie strictly below the folder. Requiring the separator also rejects a sibling such as
     * VidStatus2. An IOException while resolving is rethrown as IllegalArgumentException.
     */
    private static void requireInsideFolder(File folder, String name) {
        try {
            String folderPath = folder.getCanonicalPath();
            String targetPath = new File(folder, name).getCanonicalPath();
            if (!targetPath.startsWith(folderPath + File.separator)) {
                throw new IllegalArgumentException("Invalid file name: " + name);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid file name: " + name, e);
        }
    }

    /**
     * Package-private; OnClearFromRecentService calls it when the app's task is removed.
     */
    void cancelAllDownloadProcess(){
        if(downloadManager != null){
            downloadManager.cancelAll();
        }
    }

    /**
     * downid is the numeric id that callDownload saved; Preferance.getDownloadFileValue with the
     * same string id returns it, or 0 if none was saved.
     */
    public void cancleSpecifiedFile(int downid){
        if(downloadManager!=null){
            downloadManager.cancel(downid);
        }
    }
}

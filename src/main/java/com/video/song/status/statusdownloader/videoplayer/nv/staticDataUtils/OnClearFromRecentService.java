/*
 * Stops all downloads and clears the app's notifications when the user removes the app's task from
 * recents. START_NOT_STICKY keeps the system from restarting the service, and onDestroy clears
 * notifications as well.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class OnClearFromRecentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        stopSelf();
        ManagerDW.getInstance().cancelAllDownloadProcess();
        // Notifications are cleared again 200 ms later, through a Handler on this thread's looper,
        // after the cancel call has returned.
        new Handler().postDelayed(new ClearRecentRunnable(),200);
    }

    class ClearRecentRunnable implements Runnable{

        @Override
        public void run() {
            Log.e("ClearFromRecentService", "END");
            NotificationManager manager =  ((NotificationManager)getSystemService(NOTIFICATION_SERVICE));
            manager.cancelAll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationManager manager =  ((NotificationManager)getSystemService(NOTIFICATION_SERVICE));
        manager.cancelAll();
    }
}

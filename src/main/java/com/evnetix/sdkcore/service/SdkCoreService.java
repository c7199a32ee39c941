/*
 * Runs as a plugin service with two jobs, chosen by the start intent. When a download URL extra is
 * present, it queues an APK download with the system DownloadManager and registers a receiver that
 * opens the installer once that download finishes. Otherwise it reads a period in seconds and
 * repeatedly asks the SDK manager for an online-log request on a Handler. The static helpers build
 * the plugin intents that start either mode or stop the service. onDestroy unregisters the
 * receiver and removes pending heartbeat callbacks.
 */
package com.evnetix.sdkcore.service;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.evnetix.dl.dl.DLBasePluginService;
import com.evnetix.dl.dl.internal.DLIntent;
import com.evnetix.dl.dl.internal.DLPluginManager;
import com.evnetix.sdkcore.PunkSdkManager;
import com.evnetix.sdkcore.domain.HeartBeatServerCallback;

import java.io.File;

public class SdkCoreService extends DLBasePluginService {
    /**
     * Extra key for the APK URL; a non-empty value switches onStartCommand to download mode.
     */
    public static final String DOWNLOAD_APK_URL = "downLoadApkUrl";
    /**
     * Extra key for the heartbeat period in seconds.
     */
    public static final String TIME = "time";

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler();
    private int HEART_BEAT_RATE; // 心跳间隔（毫秒），由启动参数 time（秒）换算
    private String downLoadApkUrl;

    /**
     * Starts the service in heartbeat mode; a time of 0 or less leaves no heartbeat scheduled.
     */
    public static void startOnLineLogService(Context context, int time) {
        DLIntent intent = new DLIntent("com.evnetix.sdkcore", SdkCoreService.class);
        intent.putExtra(TIME, time);
        DLPluginManager.getInstance(context).startPluginService(context, intent);
    }

    public static void stopOnLineLogService(Context context) {
        DLIntent intent = new DLIntent("com.evnetix.sdkcore", SdkCoreService.class);
        DLPluginManager.getInstance(context).stopPluginService(context, intent);
    }

    /**
     * Starts the service in download mode; this intent has no time extra, so this call starts no
     * heartbeat.
     */
    public static void startServiceByUpdate(Context context, String url) {
        DLIntent intent = new DLIntent("com.evnetix.sdkcore", SdkCoreService.class);
        intent.putExtra(DOWNLOAD_APK_URL, url);
        DLPluginManager.getInstance(context).startPluginService(context, intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The URL check comes first, so an intent with both extras only downloads and leaves
            // any existing heartbeat as it was.
            downLoadApkUrl = intent.getStringExtra(DOWNLOAD_APK_URL);
            if (!TextUtils.isEmpty(downLoadApkUrl)) {
                initDownManager();
                return START_NOT_STICKY;
            }

            // Converts seconds to milliseconds, e.g. time 30 gives 30000; a missing extra gives 0
            // and skips scheduling; values above 2147483 seconds overflow int.
            HEART_BEAT_RATE = intent.getIntExtra(TIME,0)*1000;
            if(HEART_BEAT_RATE > 0 && handler != null && headerBeatRunnable != null) {
                // Clearing all pending callbacks first keeps a repeated start from running two
                // heartbeat chains; the first run comes one full period after the start, not at
                // once.
                handler.removeCallbacksAndMessages(headerBeatRunnable);
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(headerBeatRunnable, HEART_BEAT_RATE);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        LogUtils.e("PunkSdkService", "onDestroy");
        // Covers a download that never completed, because the receiver unregisters itself only
        // after a matching broadcast for an existing file.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }

        // Removing the runnable ends the self-reposting chain; run also stops reposting once the
        // period is 0 or less.
        if (handler != null && headerBeatRunnable != null) {
            handler.removeCallbacks(headerBeatRunnable);
            handler.removeCallbacks(null);
        }

        super.onDestroy();
    }

    /**
     * 心跳任务
     */
    private Runnable headerBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // The period is read on every run, so each run sends one online-log request and
            // reposts itself with the value last set by onStartCommand.
            if (HEART_BEAT_RATE > 0) {
                LogUtils.e("PunkSdkService", "startOnlineLog");
                PunkSdkManager.getInstance().startOnlineLog(new HeartBeatServerCallback());
                handler.postDelayed(this, HEART_BEAT_RATE);
            }
        }
    };

    /**
     * apk下载
     */
    DownloadManager manager;
    /**
     * Receiver for the latest download; it is replaced on each new download and set to null when
     * it unregisters itself or in onDestroy.
     */
    DownloadCompleteReceiver receiver;
    private void initDownManager() {
        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Unregistering the previous receiver means only the latest download triggers an install;
        // an earlier download still in progress completes without an install prompt.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        receiver = new DownloadCompleteReceiver();


        /**设置用于下载时的一些属性*/
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downLoadApkUrl));
        /**设置允许使用的网络类型，这里是移动网络和wifi**/
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setVisibleInDownloadsUi(true);

        // Keeps the text from the last slash on, slash included: ".../files/game.apk" becomes
        // "/game.apk"; a URL with no slash is used whole.
        String fileName = downLoadApkUrl;
        if (downLoadApkUrl.lastIndexOf("/") >= 0) {
            fileName = downLoadApkUrl.substring(downLoadApkUrl.lastIndexOf("/"));
        }

        /**sdcard的目录下的download文件夹**/
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        } else {
            request.setDestinationInExternalFilesDir(this, "", fileName);
        }

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        request.allowScanningByMediaScanner();
        LogUtils.d("准备下载apk");
        // The receiver gets its download id before it is registered, so every broadcast it
        // receives can be compared with that id.
        receiver.setDownloadId(manager.enqueue(request));
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Matches completion broadcasts to the stored id, looks up the local file path through
     * DownloadManager, starts the installer when the path ends in ".apk", then unregisters itself.
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {
        private Long downloadId;

        public Long getDownloadId() {
            return downloadId;
        }

        public void setDownloadId(Long downloadId) {
            this.downloadId = downloadId;
        }

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long intentDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                // A null id means setDownloadId has not run, so the broadcast cannot be matched.
                if (downloadId == null) {
                    return;
                }

                // The Long is unboxed for this comparison; completions of other downloads do
                // nothing and keep the receiver registered.
                if (downloadId == intentDownLoadId) {
                    Cursor c = null;
                    try {
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(intentDownLoadId);
                        c = manager.query(query);
                        if (c.moveToFirst()) {
                            // The receiver unregisters only when this path is non-null and the
                            // file exists; otherwise it stays registered for later broadcasts.
                            String fileName = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            if (fileName != null) {
                                File file = new File(fileName);
                                if (file.exists()) {
                                    LogUtils.e("jdoe", "文件名：" + fileName);
                                    if (fileName.endsWith(".apk")) {
                                        installApk(context, new File(fileName));
                                    }
                                    unregisterReceiver(this);
                                    // Sets the service field to null only while it still points at
                                    // this receiver, so a newer download's receiver is kept.
                                    if (receiver == this) {
                                        receiver = null;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in the query or the install is printed and swallowed;
                        // finally still closes the cursor.
                        e.printStackTrace();
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }
                }


            }
        }
    }

    public static void installApk(Context context, File file) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType("application/vnd.android.package-archive");

            //设置intent的data和Type属性。
            intent.setData(Uri.fromFile(file));
            // Replaces the separate setType and setData calls above, since setData clears the type
            // and setType clears the data.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

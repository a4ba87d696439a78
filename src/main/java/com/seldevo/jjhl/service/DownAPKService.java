/*
 * Downloads an update package in the background and shows its progress in a notification. If the
 * file's package name and signatures match the installed app, it starts the system installer.
 * onCreate fixes the storage folder and gets the shared requester. Each start command deletes any
 * earlier Mall.apk and begins a new download to that path. The download handler's callbacks share
 * the notification manager and builder fields, which onStart creates and the later callbacks
 * reuse.
 */
package com.seldevo.jjhl.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.seldevo.jjhl.R;
import com.seldevo.jjhl.http.request.Requester;
import com.seldevo.jjhl.http.request.interfaces.IRequester;
import com.seldevo.jjhl.utils.ToastUtil;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * Service处理新版本的下载,可以在后台下载
 */
public class DownAPKService extends Service {
    /**
     * Every update posts under this one ID, so each notify replaces the same notification rather
     * than adding another.
     */
    private final int NotificationID=0x10000;//通知ID。
    private NotificationManager    mNotificationManager = null;//获得一个通知栏服务
    private NotificationCompat.Builder builder;
    public static final String ACTION_DOWNAPKSERVICE = "com.seldevo.mall.DownAPKService";//广播Action
    private IRequester requester;

    public DownAPKService() {
    }
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
    @Override
    public void onCreate()
    {
        super.onCreate();
        initAPKDir();
        requester = Requester.getInstance();
    }

    private String APK_url = "";
    private String APK_dir = "";
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        System.out.println("onStartCommand");
        if (intent == null) {// 被系统重启时没有Intent,也就没有下载地址
            stopSelf();
            // START_NOT_STICKY tells the system not to recreate the service after it is killed,
            // since a restart would again arrive without a URL.
            return START_NOT_STICKY;
        }
        APK_url = intent.getStringExtra("apk_url");
        DownFile(APK_url, APK_dir + File.separator + "Mall.apk");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 初始化APK存储目录
     */
    private void initAPKDir(){
        if(isHasSdcard())
        {
            APK_dir = getApplicationContext().getFilesDir().getAbsolutePath()+"/Seldevo_Mall/download/";
        }
        else
        {
            APK_dir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Seldevo_Mall/download/";
        }
        File destDir = new File(APK_dir);
        if(!destDir.exists())
        {
            // mkdirs also creates any missing parent folders.
            destDir.mkdirs();
        }
    }

    /**
     * 判断是否拥有SD卡
     * @return boolean
     */
    private boolean isHasSdcard()
    {
        return Environment.getExternalStorageDirectory().getAbsolutePath().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 下载
     * @param file_url 下载URL
     * @param target_name 目标路径
     */
    private void DownFile(String file_url , String target_name){
        final File file = new File(target_name);  //下载文件时要指定目标路径
        if(file.exists())//如果文件存在，删除它，所有文件的存储只会保存最新的一个安装包
        {
            file.delete();
        }
        requester.downloadFile(file_url, new FileAsyncHttpResponseHandler(file)
        {
            // Byte count at the last notification refresh, used to throttle progress updates.
            long current;
            @Override
            public void onStart() {
                // The manager and builder are created here, so onProgress, onFailure and onSuccess
                // depend on onStart having run first.
                mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                builder = new NotificationCompat.Builder(getApplicationContext());
// 创建一个Notification构造器并设置相关参数,
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setTicker("正在下载新版本");
                builder.setContentTitle(getApplicationName());
                builder.setContentText("正在下载,请稍后...");
                builder.setNumber(0);
                builder.setAutoCancel(true);// 点击后自动消失
                //显示通知
                mNotificationManager.notify(NotificationID, builder.build());
            }
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                int written=Long.valueOf(bytesWritten).intValue();
                int totalS=Long.valueOf(totalSize).intValue();
                // The notification is refreshed only when more than 2% of the total has arrived
                // since the last refresh; e.g. with 1,000,000 bytes total and current at 0, a
                // callback at 25,000 bytes gives 0.025, updates, and moves current to 25,000.
                float percent = ((float) (bytesWritten - current)) / totalS;
                if (percent > 0.02) {
                    current = bytesWritten;
                    //这里面是修改进度条
                    builder.setProgress(totalS, written, false);
                    builder.setContentInfo(getPercent(written,totalS));
                    mNotificationManager.notify(NotificationID, builder.build());
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                //请求失败;此处添加提示框
                throwable.printStackTrace();
                mNotificationManager.cancel(NotificationID);
                ToastUtil.showTextToast(getApplicationContext(), "下载失败，请检查网络！", Toast.LENGTH_LONG);
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                //下载完成后的界面操作放在这里
                if (!isSignedLikeThisApp(file)) {
                    file.delete();
                    mNotificationManager.cancel(NotificationID);
                    ToastUtil.showTextToast(getApplicationContext(), "下载失败，请检查网络！", Toast.LENGTH_LONG);
                    return;
                }
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                System.out.println(file.getPath());
                Uri uri = Uri.fromFile(new File(file.getPath()));
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context,
                // which has no task of its own.
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The pending intent attaches the same install intent to the completed
                // notification.
                PendingIntent mPendingIntent = PendingIntent.getActivity(DownAPKService.this, 0, installIntent, 0);
                builder.setContentText("下载完成,请点击安装");
                builder.setContentIntent(mPendingIntent);
                mNotificationManager.notify(NotificationID, builder.build());
                Vibrator mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                mVibrator.vibrate(1000);
                // stopSelf only asks the system to end the service; the remaining lines of this
                // callback still run.
                stopSelf();//直接关掉Service……
                startActivity(installIntent);
                mNotificationManager.cancel(NotificationID);
            }
        });
    }

    /**
     * 校验安装包的包名和签名与当前应用一致
     * @param apk 安装包文件
     * @return boolean
     */
    private boolean isSignedLikeThisApp(File apk) {
        // Both checks must pass: the archive's package name equals this app's, and its signature
        // array equals the installed app's element by element in the same order, as Arrays.equals
        // compares.
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Formats x/total as a percentage with two decimals; e.g. 250 of 1000 gives 25.00%.
     */
    private String getPercent(int x , int total){
        String result = "";//接受百分比的值
        double x_double = x * 1.0;
        double tempresult = x_double / total;
        DecimalFormat percentFormat = new DecimalFormat("0.00%");    //百分比格式，保留两位小数
        result = percentFormat.format(tempresult);
        return result;
    }

    /**
     * 获取应用名称
     * @return String app名称
     */
    private String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        stopSelf();
    }
}

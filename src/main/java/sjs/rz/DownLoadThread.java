/*
 * Downloads an APK into the activity's cache directory on a background thread, shows progress in a
 * modal dialog, checks the MD5 when one is given, and then opens the system installer. The
 * constructor creates and shows the dialog on the caller's thread unless a cached file already
 * matches the MD5, so it must run on the UI thread. run then streams the body and posts dialog
 * updates back through runOnUiThread. A progress value of -1 means failure and only dismisses the
 * dialog.
 */
package sjs.rz;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

public class DownLoadThread extends Thread {
    private static final String TAG = "DownLoadThread";
    private String downLoadUrl = "";
    private String apkName = "";
    private String apkMd5 = null;

    private Activity mainActivity = null;
    private File apkLocalFile = null;
    private Boolean isApkDownloaded = false;
    private long nStartTime = 0;//下载开始时间(毫秒)
    private int nDownLength = 0;
    private int nNowDownLength = 0;
    private String jsonData;
    private String jsonData1;
    public DownLoadThread(Activity activity, String url, String downLoadMd5,String name,String jsonUpdateUrl,String jsonUpdateUrl1) {
        mainActivity = activity;
        downLoadUrl = url;
        apkName = name;
        apkMd5 = downLoadMd5;
        apkLocalFile = new File(mainActivity.getCacheDir(), name);
        jsonData=jsonUpdateUrl;
        jsonData1=jsonUpdateUrl1;
        nStartTime = System.currentTimeMillis();
        // When the cached file's MD5 matches, no dialog is created, and run goes straight to
        // installing that file.
        if (apkLocalFile.exists() && apkLocalFile.isFile() && Objects.equals(downLoadMd5, Md5Util.get(apkLocalFile))) {
            isApkDownloaded = true;
            Log.i(TAG, "apk文件已下载");
            return;
        }
        Log.i(TAG, "将下载文件" + url + "到本地");
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(mainActivity);
        }
        progressDialog.setTitle(getText("sb_updateto"));
        progressDialog.setMessage(getText("sb_pleasewait"));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public String getText(String resName) {
        Resources res = mainActivity.getResources();
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        int id = res.getIdentifier(resName, "string", mainActivity.getPackageName());
        String text = res.getString(id);
        return text;
    }

    public int getResourcesId(String resName, String type) {
        Resources res = mainActivity.getResources();
        int id = res.getIdentifier(resName, type, mainActivity.getPackageName());
        return id;
    }

    public static final int DownloadNotificationTag = 0;
    public static final int DownloadNotificationVeiwTag = 200;
    private NotificationManager notifyMgr;
    private Notification apkNotify;

    private ProgressDialog progressDialog;

    @Override
    public void run() {
        if (downLoadUrl == "" || downLoadUrl == null) {
            return;
        }
        if (isApkDownloaded == true) {
            downloadCompleted();
            return;
        }
        try {
            URL url = new URL(downLoadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();

            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();

                // The content length can be -1 when the server does not send it. The check below
                // then skips every dialog update.
                nDownLength = conn.getContentLength();
                if (is != null) {
                    FileOutputStream fos = new FileOutputStream(apkLocalFile);
                    byte buf[] = new byte[16384];
                    nNowDownLength = 0;
                    int nOldProgress = 0;
                    do
                    {
                        int numRead = is.read(buf);
                        if(numRead == -1) {
                            break;
                        } else {
                            fos.write(buf, 0, numRead);
                            nNowDownLength += numRead;
                            // The percent is bytes so far over the total length. For example,
                            // 4915200 of 9830400 bytes gives 0.5, so 50. The dialog is updated
                            // only when the integer percent changes.
                            float fProgress = (float) nNowDownLength / nDownLength;
                            int nProgress = (int) (fProgress * 100);
                            if (nDownLength > 0 && nOldProgress != nProgress) {
                                updateProgressBar(nProgress);
                            }
                            nOldProgress = nProgress;
                        }
                    } while (true);

                    fos.flush();
                    fos.close();
                    is.close();

                    if (conn != null) {
                        conn.disconnect();
                    }

                    // A null or empty expected MD5 skips verification. A mismatch deletes the file
                    // and dismisses the dialog through -1 without installing.
                    if (apkMd5 != null && !apkMd5.isEmpty()
                            && !Objects.equals(apkMd5, Md5Util.get(apkLocalFile))) {
                        Log.i(TAG, "apk文件校验失败");
                        apkLocalFile.delete();
                        updateProgressBar(-1);
                        return;
                    }

                    // Makes the cached APK readable and executable by all, and writable only by
                    // the owner, so the installer process can open it through the file URI.
                    apkLocalFile.setReadable(true, false);
                    apkLocalFile.setWritable(true, true);
                    apkLocalFile.setExecutable(true, false);

                    downloadCompleted();
                }
            } else {
                Log.i(TAG, "网络错误：" + responseCode);
                conn.disconnect();
                updateProgressBar(-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            updateProgressBar(-1);
        }
    }

    //下载完成时的处理
    void downloadCompleted() {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is null on the cached-file path, because the constructor returned
                // before creating it.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                startInstallApk(mainActivity, apkName);
            }
        });
    }

    //下载更新进度的处理
    void updateProgressBar(final int progress) {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Never reached on the cached-file path, so progressDialog is set whenever this
                // runs.
                if (progress == -1) {
                    progressDialog.dismiss();
                } else {
                    progressDialog.setProgress(progress);
                }
            }
        });
    }

    public static void startInstallApk(Activity activity, String apkName) {
        File apkFile = new File(activity.getCacheDir(), apkName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Points a file URI at the cached APK with the package-archive MIME type. NEW_TASK starts
        // the installer in its own task.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    private static void noInstallApk(Activity activity, String apkName) {
    }
}

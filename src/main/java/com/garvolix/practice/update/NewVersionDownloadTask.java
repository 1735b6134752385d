/*
 * Downloads an APK from the URL passed as the first execute argument, shows a horizontal percent
 * dialog while it runs, then opens the system installer for the saved file. The dialog is built in
 * onPreExecute, so the task must be executed from the UI thread. doInBackground streams the body
 * to a timestamped file and returns one of three result codes, which onPostExecute maps to
 * install, an error toast or nothing. The dialog's cancel path and onPostExecute both clear
 * UpdateVersionService.isRunVersion so the service can run another check. For update type "2",
 * cancelling closes every activity and kills the process, and onCancelled deletes the partial
 * file.
 */
package com.garvolix.practice.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Process;
import android.widget.Toast;

import com.garvolix.practice.R;
import com.garvolix.practice.config.AppManager;
import com.garvolix.practice.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 更新下载APK task
 */
public class NewVersionDownloadTask extends AsyncTask<String, Integer, Integer> {
    /**
     * Result codes passed from doInBackground to onPostExecute; MSG_CODE_CANCEL is deliberately
     * ignored there.
     */
    private static final int MSG_CODE_SUC = 0;
    private static final int MSG_CODE_FAIL = -1;
    private static final int MSG_CODE_CANCEL = 1;
    /**
     * Computed once per task instance, so each download gets its own millisecond-stamped file;
     * doInBackground, onPostExecute and onCancelled must all use this same path.
     */
    private String name = FileUtils.getSDPath() + "/practice/gongxueyun"
            + System.currentTimeMillis() + ".apk";
    /**
     * Progress maximum of 100 matches the percentage that doInBackground publishes.
     */
    private int mSize = 100;
    private ProgressDialog mProgressDialog;
    private Context context;
    private UpdateVersionModel updateVersionModel;

    public NewVersionDownloadTask(Context context, UpdateVersionModel updateVersionModel){
        this.context = context;
        this.updateVersionModel = updateVersionModel;
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setTitle(R.string.tips_text);
        mProgressDialog.setMessage(context.getResources().getString(
                R.string.msg_downloading_apk));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        mProgressDialog.setMax(mSize);
        mProgressDialog.setProgress(0);
        // Because the dialog is made non-cancelable further down, this button is the user's means
        // of stopping the download.
        mProgressDialog.setButton(context.getResources().getString(
                R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    UpdateVersionService.isRunVersion = false;
                    // cancel(true) interrupts the worker, and the read loop also polls
                    // isCancelled; once cancelled, AsyncTask calls onCancelled instead of
                    // onPostExecute.
                    NewVersionDownloadTask.this.cancel(true);
                    String updateType = updateVersionModel.getUpdateType();
                    if ("2".equals(updateType)){
                        //强更，退出程序
                        AppManager.getAppManager().finishAllActivity();
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                }
            });
        // Mirrors the button handler for a programmatic cancel() on the dialog;
        // setCancelable(false) keeps the back key and outside touches from reaching it.
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                UpdateVersionService.isRunVersion = false;
                cancel(true);
                String updateType = updateVersionModel.getUpdateType();
                if ("2".equals(updateType)){
                    //强更，退出程序
                    AppManager.getAppManager().finishAllActivity();
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                }
            }
        });
        mProgressDialog.setCancelable(false);

        mProgressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        mProgressDialog.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Reset first so a new version check can start even if dismissing the dialog throws.
        UpdateVersionService.isRunVersion = false;
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared on every path so the finished task holds no reference to the dialog.
            mProgressDialog = null;
        }
        // result is an Integer compared with int constants, so it is unboxed; a cancel result
        // falls through both branches and does nothing.
        if (result == MSG_CODE_SUC) {
            File file = new File(name);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            // Standard APK MIME type, which lets ACTION_VIEW resolve to the package installer.
            String type = "application/vnd.android.package-archive";// 安装包的MIME类型
            intent.setDataAndType(Uri.fromFile(file), type);
            context.startActivity(intent);
        } else if (result == MSG_CODE_FAIL) {
            Toast.makeText(context, R.string.msg_download_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Integer doInBackground(String... params) {
        // Checked before opening a connection so a task cancelled before it started makes no
        // request.
        if (isCancelled()) {
            return MSG_CODE_CANCEL;
        }
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // params[0] must be the APK URL; the trim drops surrounding whitespace.
        HttpGet get = new HttpGet(params[0].trim());
        try {
            HttpResponse response = httpClient.execute(get);
            if (isCancelled()) {
                return MSG_CODE_CANCEL;
            }
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                InputStream ins = response.getEntity().getContent();
                FileOutputStream fos = null;
                int soFar = 0;
                try {
                    // Held as a float so soFar * 100f is computed in float and cannot overflow int
                    // on large files; e.g. 500000 bytes of 2000000 publishes 25.
                    float size = response.getEntity().getContentLength();
                    File apkFile = new File(name);
                    // Removes any file already at this path before writing a new one.
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    FileUtils.createSDDir("/practice/");
                    new File(name).createNewFile();
                    fos = new FileOutputStream(name);
                    byte[] buffer = new byte[8192];
                    int read;
                    while (((read = ins.read(buffer)) != -1)) {
                        // Returning here still runs the finally blocks below, so the streams are
                        // closed and the request aborted.
                        if (isCancelled()) {
                            return MSG_CODE_CANCEL;
                        }

                        soFar += read;
                        fos.write(buffer, 0, read);
                        publishProgress((int) ((soFar * 100f) / size));
                    }
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } finally {
                        // Aborting before ins.close() keeps the client from reading the rest of
                        // the body just to close the stream.
                        if (isCancelled()) {
                            get.abort();
                        }
                        ins.close();
                    }
                }
                // A 200 response with an empty body counts as a failed download.
                if (soFar == 0) {
                    return MSG_CODE_FAIL;
                }
            } else {
                // A non-200 status is a failure unless the user cancelled meanwhile.
                return isCancelled() ? MSG_CODE_CANCEL : MSG_CODE_FAIL;
            }
        } catch (Exception e) {
            e.printStackTrace();
            get.abort();
            return isCancelled() ? MSG_CODE_CANCEL : MSG_CODE_FAIL;
        } finally {
            // Runs on every return path, including the early cancel returns, so connections are
            // always released.
            httpClient.getConnectionManager().shutdown();
        }
        // Reached only after the whole body was written with at least one byte.
        return MSG_CODE_SUC;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // AsyncTask calls this after doInBackground has returned, so the output stream is already
        // closed when the partial file is deleted.
        File apkFile = new File(name);
        if (apkFile.exists()) {
            apkFile.delete();
        }
    };
}

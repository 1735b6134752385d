/*
 * Downloads the image at the first execute argument with an HTTP GET and writes it under a fixed
 * directory, naming the file from the MD5-based name of the URL plus .jpg. doInBackground returns
 * MSG_CODE_SUC or MSG_CODE_FAIL, and onPostExecute turns that into a toast with the saved path or
 * a failure message.
 */
package com.garvolix.practice.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SaveImageAsyncTask extends AsyncTask<String, Integer, Integer> {
    private String filename = "";
    private static final int MSG_CODE_SUC = 0;
    private static final int MSG_CODE_FAIL = -1;
    private Context context;

    public SaveImageAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected Integer doInBackground(String... param) {
        DefaultHttpClient client = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(param[0]);
        InputStream in = null;
        float length = 0;
        FileOutputStream fos = null;
        try {
            HttpResponse response = client.execute(httpGet);
            // Only status 200 is accepted; any other status returns failure without creating a
            // file.
            if (response.getStatusLine().getStatusCode() == 200) {
                in = response.getEntity().getContent();
                length = response.getEntity().getContentLength();

                Md5FileNameGenerator md5 = new Md5FileNameGenerator();
                // The same URL always maps to the same name, so saving it again opens the same
                // file path.
                String imagename = md5.generate(param[0]);

                String dir = "practice/taoshenghuo/";
                FileUtils.createSDDir(dir);
                filename = dir + imagename + ".jpg";

                File file = FileUtils.createSDFile(filename);
                fos = new FileOutputStream(file);
                byte[] buf = new byte[1024 * 8];
                int len = 0, len_total = 0;
                while ((len = in.read(buf)) != -1) {
                    len_total = len_total + len;
                    fos.write(buf, 0, len);
                    // Percentage of the reported content length. With 20000 bytes expected, 8192
                    // bytes read gives 819200 / 20000 = 40.96, cast to 40.
                    publishProgress((int) (len_total * 100 / length));
                }
                fos.close();
                in.close();
                // An empty body counts as failure even though the file has already been created.
                if (len_total == 0) {
                    return MSG_CODE_FAIL;
                } else {
                    return MSG_CODE_SUC;
                }
            } else {
                return MSG_CODE_FAIL;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the request is aborted, and control falls through to the final
            // return of MSG_CODE_FAIL.
            httpGet.abort();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            // The finally block also runs after every return above, so both streams are closed
            // again and the client's connection manager is always shut down.
            client.getConnectionManager().shutdown();
        }
        return MSG_CODE_FAIL;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (result == MSG_CODE_SUC) {
            ToastUtil.show(context, "保存图片到" + Tools.SD_PATH + filename);
        } else {
            ToastUtil.show(context, "保存图片失败");
        }
    }
}

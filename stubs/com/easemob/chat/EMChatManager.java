// Stand-in for Easemob's com.easemob.chat.EMChatManager (only downloadFile). The in-process chat
// engine (com.sm.iml.hx.chat) keeps "uploaded" files as local copies, so a download copies the
// stored file to the local path.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();

    public static EMChatManager getInstance() {
        return instance;
    }

    /** Copies on the calling thread, reporting progress in percent. */
    public void downloadFile(String remoteUrl, String localPath, Map<String, String> headers,
            EMCallBack callBack) {
        File from = new File(remoteUrl == null ? "" : remoteUrl);
        if (!from.isFile()) {
            callBack.onError(404, "文件不存在");
            return;
        }
        File to = new File(localPath);
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            long total = from.length();
            long done = 0;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                callBack.onProgress((int) (done * 100 / total), null);
            }
        } catch (IOException e) {
            to.delete();
            callBack.onError(500, e.getMessage());
            return;
        }
        callBack.onSuccess();
    }
}

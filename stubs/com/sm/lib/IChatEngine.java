// Stand-in for the chat library's engine interface com.sm.lib.IChatEngine (only the members this
// app calls); the in-process implementation is com.sm.iml.hx.chat.HxChatEngine.
package com.sm.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.sm.lib.chat.IChat;
import com.sm.lib.chat.IChatManager;
import com.sm.lib.chat.IGroupManager;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.IMessageManager;
import com.sm.lib.help.ISDKHelper;
import com.sm.lib.receiver.IChatReceiverManager;
import com.sm.lib.util.IImageUtil;
import com.sm.lib.util.IVoiceRecorderManager;

public interface IChatEngine {

    IChatManager getChatManager();

    IMessageManager getMessageManager();

    IGroupManager getGroupManager();

    ISDKHelper getSDKHelper();

    IChat getChat();

    IChatReceiverManager getChatReceiverManager();

    IVoiceRecorderManager getVoiceRecorderManager();

    IImageUtil getImageUtil();

    /**
     * Loads the thumbnail of an image message into ImageCache and the ImageView, fetching the
     * picture first when only its remote copy exists; a click then opens viewerActivity.
     */
    AsyncTask<String, Void, Bitmap> newDownloadImageTask(Context context, Class<?> viewerActivity,
            IMessage message, ImageView imageView, String localFullSizePath, String thumbnailPath,
            String remoteDir);
}

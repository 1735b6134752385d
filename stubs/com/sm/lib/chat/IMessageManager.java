// Stand-in for the chat library's com.sm.lib.chat.IMessageManager (only the members this app
// calls). Each call builds a message in state CREATE, appends it to the conversation and returns
// it; IChatManager.sendMessage or sendGroupMessage sends it.
package com.sm.lib.chat;

import android.content.Context;
import android.net.Uri;

public interface IMessageManager {

    IMessage sendSingleTextMessage(IConversation conversation, String to, String text);

    IMessage sendGroupTextMessage(IConversation conversation, String groupId, String text);

    IMessage sendSinglePictureMessage(IConversation conversation, String to, String imagePath);

    IMessage sendGroupPictureMessage(IConversation conversation, String groupId, String imagePath);

    IMessage sendPicByUriMessage(Context context, IConversation conversation, String to,
            IMessage.SMChatType chatType, Uri uri);

    IMessage sendSingleVoiceMessage(IConversation conversation, String to, String filePath,
            int length);

    IMessage sendGroupVoiceMessage(IConversation conversation, String groupId, String filePath,
            int length);

    IMessage sendSingleFileMessage(Context context, IConversation conversation, String to, Uri uri);

    IMessage sendGroupFileMessage(Context context, IConversation conversation, String groupId,
            Uri uri);
}

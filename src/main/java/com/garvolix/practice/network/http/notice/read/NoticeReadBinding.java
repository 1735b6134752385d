/*
 * Turns a successful notice-read reply into display data, and while being built saves the items
 * from the reply's notice and message lists through MessageTable. NoticeReadComplete creates it
 * only when the reply reports ok. The constructor copies each HttpMessageModel into a new
 * MessageModel field by field. It tags the copy with type 0 or 1, depending on which list the item
 * came from, and inserts it. getDisplayData then returns the same response data object it was
 * given, untouched.
 */
package com.garvolix.practice.network.http.notice.read;

import android.content.Context;

import com.garvolix.practice.db.message.MessageModel;
import com.garvolix.practice.db.message.MessageTable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.HttpMessageModel;

import java.util.List;

public class NoticeReadBinding implements IModelBinding<NoticeReadResult.NoticeReadResultData,NoticeReadResult>{
    /**
     * Stays null when the constructor receives a null result, so getDisplayData returns null in
     * that case.
     */
    private NoticeReadResult.NoticeReadResultData resultData;
    private MessageTable messageTable;

    public NoticeReadBinding(Context context,NoticeReadResult result){
        if(result != null){
            // The table is created only when there is a result to store; a null result leaves both
            // fields null and writes nothing.
            this.messageTable = new MessageTable(context);
            // Precondition: the reply must carry a result object, because its two lists are read
            // right after this.
            this.resultData = result.getResult();

            List<HttpMessageModel> notices = resultData.getNotice();
            // A null or empty notice list skips the inserts and moves straight on to the message
            // list.
            if(notices != null && notices.size() != 0){
                for(int i = 0 ; i < notices.size() ;i++){
                    HttpMessageModel httpMessageModel = notices.get(i);

                    MessageModel messageModel =  new MessageModel();
                    messageModel.setNoticeID(httpMessageModel.getNoticeID());
                    messageModel.setFromUserID(httpMessageModel.getFromUserID());
                    messageModel.setFromUserName(httpMessageModel.getFromUserName());
                    messageModel.setFromUserImageUrl(httpMessageModel.getFromUserImageUrl());
                    messageModel.setRelativeID(httpMessageModel.getRelativeID());
                    messageModel.setRelativeName(httpMessageModel.getRelativeName());
                    messageModel.setNoticeTitle(httpMessageModel.getNoticeTitle());
                    messageModel.setNoticeContent(httpMessageModel.getNoticeContent());
                    messageModel.setNoticeType(httpMessageModel.getNoticeType());
                    messageModel.setCreateOn(httpMessageModel.getCreateOn());
                    // 0: notice
                    messageModel.setType(0);

                    // Inserts run one per item in list order, and the notice loop runs first, so
                    // all notices are written before any message. What happens with a repeated
                    // noticeID is up to MessageTable.insert.
                    messageTable.insert(messageModel);
                }
            }

            // Same field-by-field mapping as the notice loop; only the type tag written differs.
            List<HttpMessageModel> message = resultData.getMessage();
            if(message != null && message.size() != 0){
                for(int i = 0 ; i < message.size() ;i++){
                    HttpMessageModel httpMessageModel = message.get(i);

                    MessageModel messageModel =  new MessageModel();
                    messageModel.setNoticeID(httpMessageModel.getNoticeID());
                    messageModel.setFromUserID(httpMessageModel.getFromUserID());
                    messageModel.setFromUserName(httpMessageModel.getFromUserName());
                    messageModel.setFromUserImageUrl(httpMessageModel.getFromUserImageUrl());
                    messageModel.setRelativeID(httpMessageModel.getRelativeID());
                    messageModel.setRelativeName(httpMessageModel.getRelativeName());
                    messageModel.setNoticeTitle(httpMessageModel.getNoticeTitle());
                    messageModel.setNoticeContent(httpMessageModel.getNoticeContent());
                    messageModel.setNoticeType(httpMessageModel.getNoticeType());
                    messageModel.setCreateOn(httpMessageModel.getCreateOn());
                    // 1: message
                    messageModel.setType(1);

                    messageTable.insert(messageModel);
                }
            }
        }
    }

    @Override
    public NoticeReadResult.NoticeReadResultData getDisplayData() {
        // Returns the response data as received; the rows just stored are not read back.
        return resultData;
    }
}

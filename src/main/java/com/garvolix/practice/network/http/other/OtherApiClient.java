/*
 * Client for two SMS-library calls and two POST requests: sending a verification code and sending
 * an invitation. Both request methods follow one pattern. They fill RequestParameters, create the
 * command and attach a DefaultHttpComplete with two runnables and a new Handler, then execute.
 * Each runnable passes its binding to the caller's UIListener, with true on the success path and
 * false on the failure path.
 */
package com.garvolix.practice.network.http.other;

import android.content.Context;
import android.os.Handler;

import com.garvolix.libs.http.HttpCommand;
import com.garvolix.libs.http.ICompleteListener;
import com.garvolix.libs.http.RequestParameters;
import com.garvolix.libs.sms.SMSVerificationFactory;
import com.garvolix.practice.network.getModel.BaseRefreshUIRunnable;
import com.garvolix.practice.network.getModel.DefaultHttpComplete;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.InvitationType;
import com.garvolix.practice.network.http.other.sendInvitation.SendInvitationCmd;
import com.garvolix.practice.network.http.other.sendVerificationCode.SendVerificationCodeCmd;

public class OtherApiClient {

    /**
     * Created on the first getInstance call and reused afterwards; the client holds no other
     * state.
     */
    private static OtherApiClient otherApiClient;

    private OtherApiClient(){

    }

    public static OtherApiClient getInstance(){
        if(otherApiClient == null){
            otherApiClient = new OtherApiClient();
        }

        return otherApiClient;
    }

    /**
     * 获取验证码
     *
     * @param phone 电话号码
     */
    public void getVerificationCode(Context context, String phone){
        // The country code is fixed at 86, so each request goes to the SMS library with that code
        // and the given number.
        SMSVerificationFactory.getSMSVerification(context).getVerificationCode("86",phone);
    }

    public void submitVerificationCode(Context context, String phone,String code){
        SMSVerificationFactory.getSMSVerification(context).submitVerificationCode(code);
    }

    /**
     * 发送验证码
     * @param phone 电话号码
     * @param uiListener 监听
     */
    public void sendVerificationCode(Context context,String phone,final UIListener uiListener){
        RequestParameters requestParam = new RequestParameters();
        requestParam.put(SendVerificationCodeCmd.KEY_PHONE, phone);

        final HttpCommand command = SendVerificationCodeCmd.create(context, requestParam);
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the main thread. Without a Looper the constructor throws.
        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                // getBinding() returns the binding the completion handler chose for this reply;
                // true marks the success path.
                uiListener.callBack(getBinding(),true);
            }
        },new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                uiListener.callBack(getBinding(),false);
            }
        }
        );
        // The listener is set before execute so the reply has a handler to reach.
        command.setCompleteListener(completeListener);
        command.execute();
    }

    /**
     * 发送邀请
     * @param phone 电话号码
     * @param uiListener 监听
     */
    public void sendInvitation(Context context, String phone, InvitationType type,final UIListener uiListener){
        RequestParameters requestParam = new RequestParameters();
        requestParam.put(SendInvitationCmd.KEY_PHONE, phone);
        // The invitation type goes out as the decimal text of its numeric value; for example, a
        // value of 2 is sent as "2".
        requestParam.put(SendInvitationCmd.KEY_TYPE, String.valueOf(type.getValue()));

        final HttpCommand command = SendInvitationCmd.create(context, requestParam);
        ICompleteListener completeListener = new DefaultHttpComplete(context, new Handler(), new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                uiListener.callBack(getBinding(),true);
            }
        },new BaseRefreshUIRunnable<IModelBinding<String, ?>>() {
            @Override
            public void run() {
                uiListener.callBack(getBinding(),false);
            }
        }
        );
        command.setCompleteListener(completeListener);
        command.execute();
    }
}

// Stand-in for Mob SMSSDK (cn.smssdk.SMSSDK), an SMS code service that can't be had here: getting a
// code makes a random one for the phone and logs it instead of sending a text; submitting compares
// it. Results reach the registered EventHandlers on the main thread.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final String TAG = "SMSSDK";
    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();
    /** 手机号 -> 最近一次发出的验证码 */
    private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    private static final Random random = new Random();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void unregisterAllEventHandler() {
        handlers.clear();
    }

    /** 生成验证码并写入日志（代替短信） */
    public static void getVerificationCode(String country, String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        Log.i(TAG, "验证码 +" + country + " " + phone + ": " + code);
        afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String sent = phone == null ? null : codes.get(phone);
        if (sent == null) {
            afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(466, "请先获取验证码"));
        } else if (!sent.equals(code)) {
            afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(468, "验证码错误"));
        } else {
            codes.remove(phone);
            afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
        }
    }

    /** 最近一次发给该手机号、还未用掉的验证码（没有则为 null） */
    public static String getLastCode(String phone) {
        // The real SMSSDK has no such method and never hands out the code. Here the tests can read
        // the code, which stays until a matching submit removes it.
        return codes.get(phone);
    }

    private static Throwable error(int status, String description) {
        try {
            return new Throwable(new JSONObject().put("status", status)
                    .put("description", description).toString());
        } catch (JSONException e) {
            return e;
        }
    }

    private static void afterEvent(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : handlers) {
                    handler.afterEvent(event, result, data);
                }
            }
        });
    }
}

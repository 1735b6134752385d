/*
 * Lets a logged-in user bind a phone number. It fills read-only profile fields from UserConfig,
 * requests an SMS code through the ShareSDK wrapper, and sends the phone number and code to
 * UserApiClient.binding2. The code button starts a two-minute BaseTimer that disables the button
 * and shows the seconds left. SMSSDK results arrive on an EventHandler and are passed as Messages
 * to a Handler that shows toasts. isGetVerCode links the two flows, and onDestroy stops the timer
 * and removes the SMSSDK handlers.
 */
package com.garvolix.practice.ui.login;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.garvolix.libs.sms.SMSVerificationFactory;
import com.garvolix.libs.sms.shareSDKSms.ShareSDKSMS;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.HttpFailCode;
import com.garvolix.practice.network.http.base.HttpUserResult;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.base.OnFragmentBackListener;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.BaseTimer;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.widget.HintDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号 Fragment
 */
public class BindPhoneFragment extends BaseFragment implements OnFragmentBackListener {

    // 手机号码
    private EditText phone_et;
    // 验证码
    private EditText code_et;
    // 获取手机验证码
    private Button verify_btn;

    // 用户名
    private TextView userName_tv;
    // 学号、教师工号
    private TextView no_text_tv;
    /**
     * Shows the student or teacher number, chosen by user type in initData; no_text_tv holds the
     * matching label.
     */
    private TextView no_tv;
    /**
     * Row wrapping class_tv; hidden for user types 2 and 3 and whenever the class name is empty.
     */
    private LinearLayout class_ll;
    private TextView class_tv;

    // 确定绑定
    private Button bind_phone_btn;

    /**
     * Set to true once a code request passes the phone check; bindPhone refuses to submit while it
     * is false, and nothing here sets it back.
     */
    private boolean isGetVerCode = false;
    /**
     * Created lazily in requestBindPhone and then reused; the SMS handler also dismisses it on a
     * result of -1 with event 3.
     */
    private ProgressDialogFragment.ProgressDialog progressDialog;


    /**
     * Countdown created in initData that drives the code button's disabled state and text.
     */
    private BaseTimer baseTime;
    /**
     * Kept as a field so the same instance registered with SMSSDK is the one whose callbacks reach
     * handler.
     */
    private EventHandler eventHandler;

    /**
     * Created in initData during onInitView, so handleMessage runs on that thread and may touch
     * views and show toasts.
     */
    private Handler handler;
    private ShareSDKSMS shareSDKSMS;

    /**
     * Layout inflated for this fragment.
     */
    @Override
    public int onCreateLayout() {
        return R.layout.fragment_bind_phone;
    }

    /**
     * Order matters: initData writes into views that initView must look up first.
     */
    @Override
    public void onInitView(View v) {
        initTitleBar();
        initView();

        // 初始化数据
        initData();
    }

    private void initTitleBar() {
        Builder builder = new Builder()
                .setTitleRes(R.string.bindPhone_title);
        // Places the shared title bar fragment into its container.
        replaceFragment(R.id.fl_bindphone_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void initView() {
        phone_et = (EditText) findViewById(R.id.phone_et);
        // Caps input at 11 characters for the phone and 4 for the code; isIdCodeFormat does not
        // check the length itself.
        phone_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
        code_et = (EditText) findViewById(R.id.code_et);
        code_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });

        verify_btn = (Button) findViewById(R.id.verify_btn);
        // Both buttons get their own listener instance from onClick(), and each one dispatches on
        // view id.
        verify_btn.setOnClickListener(onClick());

        userName_tv = (TextView) findViewById(R.id.userName_tv);
        no_text_tv = (TextView) findViewById(R.id.no_text_tv);
        no_tv = (TextView) findViewById(R.id.no_tv);

        class_ll = (LinearLayout) findViewById(R.id.class_ll);
        class_tv = (TextView) findViewById(R.id.class_tv);

        bind_phone_btn = (Button) findViewById(R.id.bind_phone_btn);
        bind_phone_btn.setOnClickListener(onClick());
    }

    /**
     * Builds a new listener on each call; ids other than the two buttons fall through the switch
     * and do nothing.
     */
    private View.OnClickListener onClick() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.verify_btn:
                        getVerification();
                        break;

                    case R.id.bind_phone_btn://绑定手机
                        bindPhone();
                        break;
                }
            }
        };
        return onClickListener;
    }


    @SuppressLint("HandlerLeak")
    private void initData() {
        UserConfig userConfig = UserConfig.getInstance(getActivity());
        String userName = userConfig.getUserName();
        if (!StringUtils.isEmpty(userName)) {
            userName_tv.setText(userName);
        } else {
            userName_tv.setText("");
        }

        // Types 2 and 3 get the teacher label and teacherNO with the class row hidden; any other
        // type shows userNO and shows the class row only when className is non-empty, so type 2
        // shows teacherNO and no class.
        Integer userType = Integer.parseInt(userConfig.getUserType());
        String userNO = userConfig.getUserNO();
        String teacherNO = userConfig.getTeacherNO();
        String className = userConfig.getClassName();
        if (userType == 2 || userType == 3) {
            no_text_tv.setText(R.string.bindPhone_teacher_no);
            no_tv.setText(teacherNO);
            class_ll.setVisibility(View.GONE);
        } else {
            no_text_tv.setText(R.string.bindPhone_student_no);
            no_tv.setText(userNO);
            if (!StringUtils.isEmpty(className)) {
                class_ll.setVisibility(View.VISIBLE);
                class_tv.setText(className);
            } else {
                class_ll.setVisibility(View.GONE);
            }
        }


        //获取验证码倒计时
        baseTime = new BaseTimer(2 * 60 * 1000L, 1000);
        baseTime.setOnTimerActionListener(new BaseTimer.OnTimerActionListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Runs each second: the button stays disabled and shows whole seconds left, so
                // 119500 ms displays as 119.
                verify_btn.setEnabled(false);
                verify_btn.setBackgroundResource(R.drawable.btn_rounded_disable);
                verify_btn.setTextColor(getResources().getColor(R.color.app_text_disable_color));
                verify_btn.setText("剩余" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Restores the enabled style and the original label when the countdown ends.
                verify_btn.setBackgroundResource(R.drawable.btn_rounded_selector);
                verify_btn.setTextColor(getResources().getColor(R.color.app_text_brown_color));
                verify_btn.setEnabled(true);
                verify_btn.setText(R.string.regist_get_code);

            }
        });


        // Wrapper used by getVerification to send the code request.
        shareSDKSMS = SMSVerificationFactory.getSMSVerification(getActivity());


        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // arg1, arg2 and obj carry the event, result and data copied in afterEvent.
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                Log.e("event", "event=" + event);
                Log.e("result", "result=" + result);
                // A result of -1 is handled as success; for event 3 the dialog is dismissed and a
                // success toast shown, for event 2 a sent toast.
                if (result == -1) {
                    if (event == 3) {

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        Toast.makeText(getActivity(), "验证成功", Toast.LENGTH_SHORT).show();

                    } else if (event == 2) {// 获取验证码成功
                        Toast.makeText(getActivity(), "验证码已经发送", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // Any other result treats obj as a Throwable whose message may hold a JSON
                    // body.
                    String descString = "";

                    ((Throwable) data).printStackTrace();

                    // 根据服务器返回的网络错误，给toast提示
                    try {
                        System.out.println("异常信息:" + ((Throwable) data).getMessage());
                        // String.valueOf turns a null message into "null", which fails parsing and
                        // lands in the catch branch.
                        JSONObject josn = new JSONObject(String.valueOf(((Throwable) data).getMessage()));
                        System.out.println(josn.get("description").toString());
                        descString = josn.get("description").toString();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        // Non-JSON messages are shown as they are, so the toast always gets the
                        // best text available.
                        descString = ((Throwable) data).getMessage();
                    }

                    Toast.makeText(getActivity(), descString, Toast.LENGTH_SHORT).show();

                }

            }
        };
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {

                // Copies the callback values into a Message so the UI work runs inside handler.
                Message msg = new Message();

                msg.arg1 = event;

                msg.arg2 = result;

                msg.obj = data;

                handler.sendMessage(msg);

            }
        };

        // Registration is undone in onDestroy.
        SMSSDK.registerEventHandler(eventHandler);

    }

    /**
     * Validates the trimmed phone text and shows its own toast for an empty or invalid number, so
     * callers only need to check the result.
     */
    private boolean isMobileCorrect() {
        String mobile = phone_et.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(getActivity(), R.string.login_mobile_phone_text);
            return false;
        } else if (!StringUtils.isMobileNO(mobile)) {
            ToastUtil.show(getActivity(), R.string.login_mobile_phone_hint_text);
            return false;
        }
        return true;
    }

    /**
     * Only rejects an empty code.
     */
    private boolean isIdCodeFormat() {
        String verifyCode = code_et.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.show(getActivity(), R.string.login_verification_code_hint_text);
            return false;
        }
        return true;
    }

    private void getVerification() {
        // Read before validation; used only once the check passes.
        String userPhone = phone_et.getText().toString().trim();
        if (isMobileCorrect()) {
            // The timer starts before the request goes out, so the button is disabled at once;
            // isGetVerCode is set without waiting for the SMS result.
            baseTime.start();
            shareSDKSMS.getVerificationCode("86", userPhone);

            isGetVerCode = true;
        }
    }

    private void bindPhone() {
        // The && stops at the first failing field, so only one toast appears.
        if (isMobileCorrect() && isIdCodeFormat()) {
            if (!isGetVerCode) {
                ToastUtil.show(getActivity(), "您还未获取验证码");
            } else {
                requestBindPhone(true);
            }
        }
    }

    /**
     * isVerify picks normalBinding, "1" or "2"; the shown caller always passes true.
     */
    private void requestBindPhone(boolean isVerify) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment.ProgressDialog(getActivity());
        }
        // Shown before the request and dismissed first in the callback, whatever the outcome.
        progressDialog.show(R.string.please_wait_text);
        String userPhone = phone_et.getText().toString().trim();
        String smsVerifyCode = code_et.getText().toString().trim();
        String shareSDKVersion = "1.3.1";
        String platFormCode = "1";
        String normalBinding;
        if (isVerify) {
            normalBinding = "1";  //设置为默认手机号绑定验证
        } else {
            normalBinding = "2";   //非默认手机号绑定
        }
        // Sends the trimmed phone number and code with the fixed platform values and the binding
        // mode.
        UserApiClient.getInstance().binding2(getActivity(), userPhone, smsVerifyCode, shareSDKVersion, platFormCode, normalBinding, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                progressDialog.dismiss();
                if (isSuccess) {
                    // On success the countdown is stopped before the fragment closes.
                    baseTime.cancel();
                    finishFragment();
                    ToastUtil.show(getActivity(), "手机号绑定成功");
                } else {
                    if (modelBinding != null) {
                        // Failure results carrying the code BIND_PHONE_FAIL or BIND_PHONE_FAIL2
                        // show their memo in a dialog and return early.
                        DefaultFailModelBinding failBinding = (DefaultFailModelBinding) modelBinding;
                        try {
                            HttpUserResult mResult = (HttpUserResult) failBinding.getmResult();
                            if (mResult.getCode().equals(HttpFailCode.BIND_PHONE_FAIL.getCode()) || mResult.getCode().equals(HttpFailCode.BIND_PHONE_FAIL2.getCode())) {
                                showCustomDialog(mResult.getMemo());
                                return;
                            }
                        } catch (Exception e) {
                            // A cast failure or null result ends up here and falls through to the
                            // generic toast.
                            e.printStackTrace();
                        }
                        // Fallback toast with the display data; when modelBinding is null nothing
                        // is shown.
                        ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                    }
                }
            }
        });
    }

    /**
     * 绑定失败时弹出提示对话框
     */
    private void showCustomDialog(String hintText) {
        // Both listener methods are empty, so the dialog only displays the hint.
        HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {

            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        });
        hintDialog.showBtn(hintText, R.string.shixi_bind_fail, true, false);
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer keeps onTick and onFinish from touching this fragment's views after
        // it is destroyed.
        super.onDestroy();
        if (baseTime != null) {
            baseTime.cancel();
        }
        // Removes every SMSSDK event handler, not only eventHandler.
        SMSSDK.unregisterAllEventHandler();
    }

    @Override
    public boolean onBack() {
        // Returns false for every back press.
        return false;
    }
}

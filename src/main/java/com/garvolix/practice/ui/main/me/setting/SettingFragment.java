/*
 * Builds the settings list and reacts to its rows. getAdapter creates a MeAdapter once, adds the
 * rows in a fixed order, and attaches a listener for quit, phone privacy and the message switches.
 * The sound and vibrate states live in two cached models. They are stored as one preference code
 * from 0 to 3, and the same code is pushed into the chat SDK's message options. onItemClick opens
 * a row's fragment if it has one; otherwise it matches on the row's title resource to open the
 * support chat or the password screen, showing a bind-phone dialog instead when no phone is
 * stored.
 */
package com.garvolix.practice.ui.main.me.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.sm.lib.chat.IMessage;
import com.sm.lib.help.ISDKHelper;
import com.sm.lib.model.ISDKModel;
import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.http.base.SexType;
import com.garvolix.practice.network.http.base.UserPhoneType;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.base.ListViewFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.login.BindPhoneActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.me.main.MeAdapter;
import com.garvolix.practice.ui.main.me.main.MeModel;
import com.garvolix.practice.ui.main.me.message.chat.ChatActivity;
import com.garvolix.practice.ui.regist.FindPasswordActivity;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.widget.HintDialog;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 设置Fragment
 */
public class SettingFragment extends ListViewFragment<MeModel> {

    /**
     * Built on the first getAdapter call; the null check makes later calls return this same
     * instance.
     */
    private MeAdapter meAdapter;
    /**
     * Cached by getSoundModel. onMessageSwitch reads both this model and vibrateModel, and
     * getAdapter creates both before the listener can fire.
     */
    private MeModel   soundModel;
    private MeModel   vibrateModel;

    @Override
    public void initTitleBar(int viewID, Builder builder) {
        // The viewID argument is ignored; the title always goes into fl_me_setting.
        super.initTitleBar(R.id.fl_me_setting, builder.setTitleRes(
                R.string.me_setting_text).setLeftItemLeftImageRes(
                R.drawable.icon_back_black));
    }

    @Override
    public DefaultAdapter<MeModel> getAdapter() {
        if (meAdapter == null) {
            meAdapter = new MeAdapter(getActivity());
            meAdapter.setOnActionListener(new MeAdapter.OnActionListener() {
                @Override
                public void onQuit() {
                    SLApplication.getApplication().logout(getActivity());
                }

                @Override
                public void onUserPhonePublic(boolean isChecked) {
                    isPhonePrivacy(isChecked);
                }

                @Override
                public void onMessageSwitch(int soundType, boolean isChecked) {
                    // The types 1 and 2 are the values passed to the MeModel constructors in
                    // getSoundModel and getVibrateModel. Any other type changes neither model, but
                    // the code is still recomputed and saved.
                    if (soundType == 1) {
                        soundModel.setOpen(isChecked);
                    } else if (soundType == 2) {
                        vibrateModel.setOpen(isChecked);
                    }
                    meAdapter.notifyDataSetChanged();
                    // 0: none, 1: sound only, 2: vibrate only, 3: sound and vibrate
                    int messageSwitch = 0;
                    // Re-encodes the two flags into one code. For example, sound on and vibrate
                    // off gives 1, and both on gives 3.
                    if (soundModel.isOpen() && vibrateModel.isOpen()) {
                        messageSwitch = 3;
                    } else if (soundModel.isOpen()) {
                        messageSwitch = 1;
                    } else if (vibrateModel.isOpen()) {
                        messageSwitch = 2;
                    } else {
                        messageSwitch = 0;
                    }
                    PreferenceConfig.getInstance(getActivity())
                            .setMessageSwitch(messageSwitch);
                    IChatEngine engine = ChatFactory.getInstance()
                            .getDefaultChatEngine(getActivity());
                    ISDKHelper helper = engine.getSDKHelper();
                    ISDKModel model = helper.getModel();
                    // Decodes the same code back into the SDK model's sound and vibrate flags,
                    // then calls initOptions on the helper once the model has been updated.
                    switch (messageSwitch) {
                        case 0:
                            model.setMessageSound(false);
                            model.setMessageVibrate(false);
                            break;
                        case 1:
                            model.setMessageSound(true);
                            model.setMessageVibrate(false);
                            break;
                        case 2:
                            model.setMessageSound(false);
                            model.setMessageVibrate(true);
                            break;
                        case 3:
                            model.setMessageSound(true);
                            model.setMessageVibrate(true);
                            break;
                    }
                    helper.initOptions();
                }
            });
            // Row order here is the position order that onItemClick passes to getItem.
            meAdapter.addModel(new MeModel(MeAdapter.ViewType.Switch, false,
                    R.string.my_setting_phone_publish_text));
            meAdapter.addModel(getSoundModel());
            meAdapter.addModel(getVibrateModel());
            meAdapter.addModel(new MeModel(MeAdapter.ViewType.Text, false,
                    R.string.my_setting_updatepassword_text, FindPasswordActivity.class));
            String appName = String.valueOf(getString(R.string.app_name));
            meAdapter.addModel(new MeModel(MeAdapter.ViewType.Text, false,
                    getString(R.string.me_setting_title_text, appName), AboutFragment.class));
            meAdapter.addModel(new MeModel(MeAdapter.ViewType.Text, false, R.string.my_setting_feedback_text));
            IChatEngine engine = ChatFactory.getInstance().getDefaultChatEngine(getActivity());
            // The quit row is added only when the chat SDK reports a login or a user key is
            // stored. Because the adapter is cached, this is decided once, and a later login or
            // logout does not add or remove the row.
            if (engine.getSDKHelper().isLogined() ||
                    !StringUtils.isEmpty(UserConfig.getInstance(getActivity()).getKey())) {
                meAdapter.addModel(new MeModel(MeAdapter.ViewType.Quit));
            }
        }
        return meAdapter;
    }

    private MeModel getSoundModel() {
        if (soundModel == null) {
            boolean isOpen = false;
            int messageSwitch = PreferenceConfig.getInstance(getActivity()).getMessageSwitch();
            // Sound is on for codes 1 and 3. Any other stored value, including unexpected ones,
            // leaves it off.
            switch (messageSwitch) {
                case 0:
                    isOpen = false;
                    break;
                case 1:
                    isOpen = true;
                    break;
                case 2:
                    isOpen = false;
                    break;
                case 3:
                    isOpen = true;
                    break;
            }
            soundModel = new MeModel(MeAdapter.ViewType.MessageSwitch, false, R.string.my_setting_sound_text, 1, isOpen);
        }
        return soundModel;
    }

    private MeModel getVibrateModel() {
        if (vibrateModel == null) {
            boolean isOpen = false;
            int messageSwitch = PreferenceConfig.getInstance(getActivity()).getMessageSwitch();
            // Vibrate is on for codes 2 and 3; every other value leaves it off.
            switch (messageSwitch) {
                case 0:
                    isOpen = false;
                    break;
                case 1:
                    isOpen = false;
                    break;
                case 2:
                    isOpen = true;
                    break;
                case 3:
                    isOpen = true;
                    break;
            }
            vibrateModel = new MeModel(MeAdapter.ViewType.MessageSwitch, false, R.string.my_setting_vibrate_text, 2, isOpen);
        }
        return vibrateModel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The base handling runs first, then the row is looked up by its position in the cached
        // adapter.
        super.onItemClick(parent, view, position, id);
        MeModel meModel = meAdapter.getItem(position);
        BaseFragment nextFragment = meModel.getFragment();
        // A row whose model supplies a fragment opens it with startFragment; otherwise the row is
        // identified by its title resource.
        if (nextFragment != null) {
            startFragment(nextFragment);
        } else if (meModel.getTitleRes() == R.string.my_setting_feedback_text) {
            // The feedback row opens a one-to-one chat, with fixed chat id, user id, display name
            // and avatar URL passed as extras.
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("chatID", "2dfa2c8633537e0e016aa41a168ab2e7");
            intent.putExtra("chatType", IMessage.SMChatType.CHATTYPE_SINGLE.name());
            intent.putExtra("userID", "7bab5852-5a03-4cc9-8097-e46b97817571");
            intent.putExtra("userName", "客服");
            intent.putExtra("header", "http://images.example/user-7bab5852-5a03-4cc9-8097-e46b97817571-1446711862560");
            startActivity(intent);
        } else if(meModel.getTitleRes() == R.string.my_setting_updatepassword_text) {
            String userPhone = UserConfig.getInstance(getActivity()).getUserPhone();
            // With no stored phone, the user is offered phone binding instead of the password
            // screen.
            if(StringUtils.isEmpty(userPhone)) {
                showBindHintDialog();
            } else {
                Intent intent = new Intent(getActivity(), FindPasswordActivity.class);
                // Passes the title resource under the titleRes extra.
                intent.putExtra("titleRes", R.string.my_setting_updatepassword_text);
                startActivity(intent);
            }
        }
    }

    /**
     * Confirm opens BindPhoneActivity; cancel only closes the dialog without doing anything else.
     */
    public void showBindHintDialog() {
        final HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setCancelText(R.string.cancel);
        hintDialog.setConfirmText(R.string.my_setting_bind_btn);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(getActivity(), BindPhoneActivity.class));
            }

            @Override
            public void onCancel() {

            }
        });
        hintDialog.showBtn(R.string.my_setting_bind_tips, R.string.tips_text, true, true);
    }

    /**
     * Reuses the feedback agent's existing UserInfo and contact map, or creates new ones when they
     * are null. It overwrites the phone, sets the gender, stores the info back on the agent, and
     * then calls updateUserInfo on a new thread, off the main thread.
     */
    private void updateFeedbackUser() {
        final FeedbackAgent agent = new FeedbackAgent(getActivity());
        UserInfo userInfo = agent.getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        Map<String, String> contact = userInfo.getContact();
        if (contact == null) {
            contact = new HashMap<>();
        }
        contact.put("phone", UserConfig.getInstance(getActivity()).getUserPhone());
        userInfo.setContact(contact);
        String userGender = UserConfig.getInstance(getActivity()).getUserGender();
        // Any stored gender that is not equal to SexType.Man is reported as female.
        if (userGender.equals(SexType.Man)) {
            userInfo.setGender("male");
        } else {
            userInfo.setGender("female");
        }
        agent.setUserInfo(userInfo);
        new Thread(new Runnable() {
            @Override
            public void run() {
                agent.updateUserInfo();
            }
        }).start();
    }

    /**
     * Stores "1" for checked and "0" for unchecked, marks the config as needing an update, and
     * requests an update of the isPhonePrivacy field. Both callbacks check getActivity() because
     * the fragment may no longer be attached when the result arrives.
     */
    private void isPhonePrivacy(Boolean isChecked) {
        int isPhonePrivacy = isChecked ? 1 : 0;
        UserConfig.getInstance(getActivity()).setIsPhonePrivacy(String.valueOf(isPhonePrivacy));
        UserConfig.getInstance(getActivity()).setUpdate(true);
        UserConfig.getInstance(getActivity()).update(getActivity(),
                "isPhonePrivacy",
                new UserConfig.OnUpdateListener() {
                    @Override
                    public void oneError() {
                        if (getActivity() != null) {
                            ToastUtil.show(getActivity(), "更新失败");
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (getActivity() != null) {
                            // The toast reflects the stored value, which is "0" or "1" when
                            // written above, compared with UserPhoneType.Private's type, not the
                            // isChecked argument.
                            int isPhonePrivacy = Integer.parseInt(
                                    UserConfig.getInstance(getActivity()).getIsPhonePrivacy()
                            );
                            if (isPhonePrivacy == UserPhoneType.Private.getType()) {
                                ToastUtil.show(getActivity(), "电话号码已保密");
                            } else {
                                ToastUtil.show(getActivity(), "电话号码已公开");
                            }
                        }
                    }
                }
        );
    }

}

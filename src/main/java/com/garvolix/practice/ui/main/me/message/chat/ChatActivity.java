/*
 * Runs a one-to-one or group chat screen for the peer or group whose id, chat type and display
 * data arrive as Intent extras. On creation it opens the conversation from the default chat
 * engine, registers with the new-message center, and shows the conversation through an adapter
 * built on it. A footer switches between a text field, a hold-to-talk button, an emoji pager and
 * an action grid for pictures and files. Every send path picks the single or group call by chat
 * type, stamps sender attributes (and receiver attributes for single chats) on the returned
 * message, then refreshes the adapter. The message listener is keyed by this class's simple name
 * and is removed either in onNewIntent or in onDestroy, never both.
 */
package com.garvolix.practice.ui.main.me.message.chat;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.sm.lib.chat.IChatManager;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.IMessageManager;
import com.sm.lib.util.IVoiceRecorder;
import com.sm.lib.util.IVoiceRecorderManager;
import com.garvolix.practice.R;
import com.garvolix.practice.config.AppManager;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.db.friend.FriendTable;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.db.team.TeamChatTable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.im.ImApiClient;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.find.FindPeopleDetailActivity;
import com.garvolix.practice.ui.main.me.message.NewMessageCenter;
import com.garvolix.practice.ui.main.schoolshixi.SchoolShixiManagerActivity;
import com.garvolix.practice.utils.FileUtils;
import com.garvolix.practice.utils.SmileUtils;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.GridViewForScrollView;
import com.garvolix.practice.views.pulltorefresh.PullToRefreshListView;
import com.garvolix.practice.views.pulltorefresh.TouchListView;
import com.garvolix.practice.views.pulltorefresh.internal.PullToRefreshBase;
import com.garvolix.practice.widget.PhotoDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives new-message callbacks from the message center and page changes from the emoji
 * ViewPager, which drive the indicator dots.
 */
public class ChatActivity extends BaseActivity implements NewMessageCenter.OnReceivedMessageListener,
        ViewPager.OnPageChangeListener {

    /**
     * These keys name the launch Intent extras, and several of them are reused as attribute names
     * on outgoing messages in addSinglAttribute and addAttribute.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_DEFAULT_TEXT = "default_text";
    public static final String KEY_FRIEND_CHAT_ID = "chatID";
    public static final String KEY_FRIEND_CHAT_TYPE = "chatType";
    public static final String KEY_FRIEND_CHAT_USER_ID = "userID";
    public static final String KEY_FRIEND_CHAT_USER_NAME = "userName";
    public static final String KEY_FRIEND_CHAT_HEADER = "header";
    public static final String KEY_FRIEND_CHAT_TO_HEADER = "toHeader";
    public static final String KEY_FRIEND_CHAT_TO_USER_ID = "toUserID";
    public static final String KEY_FRIEND_CHAT_TO_USER_NAME = "toUserName";
    private PullToRefreshListView refreshListView;
    private TouchListView messageLV;
    private GridView actionGV;
    private EditText contentET;
    private Button send;
    private Button add;
    private Button openFace;
    private Button openVioce;
    private LinearLayout faceKeyboard;
    private ViewPager expressionViewpager;
    private View recordingContainer;
    private ImageView micImage;
    private TextView recordingHint;
    private TextView pressToTalk;
    /**
     * Kept as a field because onActivityResult reads the image path from this dialog when request
     * code 1000 comes back.
     */
    private PhotoDialog photoDialog;
    private ChatAdapter chatAdapter;
    /**
     * Frames for the recording animation. The recorder callback indexes this array with msg.what,
     * so only values 0 to 13 are valid.
     */
    private Drawable[] micImages;
    /**
     * Keeps the screen dimmed but on. It is acquired when the talk button is pressed and released
     * on release, on cancel, or when starting the recording fails.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * One indicator dot per emoji page, six in all, indexed by the pager position.
     */
    private ArrayList<View> points;
    private IChatManager chatManager;
    private IConversation conversation;
    private IMessageManager messageManager;
    /**
     * Pager position whose dot is currently highlighted. It starts at 0 to match the first page.
     */
    private int mOldPosition = 0;
    public String playMsgId;
    private IVoiceRecorder voiceRecorder;
    /**
     * Set when onNewIntent has already unregistered the listener. The key is the class name shared
     * by every instance, so this keeps the old instance's onDestroy from removing it again under
     * the key a relaunched instance registers with.
     */
    private boolean messageListenerRemoved;
    // 当前聊天的 ID
    private String getChatID() {
        // These getters read the stored launch Intent on each call and return null when an extra
        // is absent. onNewIntent never calls setIntent, so they keep returning the first Intent's
        // values.
        return getIntent().getStringExtra(KEY_FRIEND_CHAT_ID);
    }

    private String getChatType() {
        return getIntent().getStringExtra(KEY_FRIEND_CHAT_TYPE);
    }

    private String getUserIdData() {
        return getIntent().getStringExtra(KEY_FRIEND_CHAT_USER_ID);
    }

    private String getUserNameData() {
        return getIntent().getStringExtra(KEY_FRIEND_CHAT_USER_NAME);
    }

    private String getUserHeaderData() {
        return getIntent().getStringExtra(KEY_FRIEND_CHAT_HEADER);
    }

    /**
     * Any chat type other than the exact group enum name, including a missing one, counts as not a
     * group.
     */
    private boolean isGroupChat() {
        String chatType = getIntent().getStringExtra(KEY_FRIEND_CHAT_TYPE);
        return IMessage.SMChatType.CHATTYPE_GROUP.name().equals(chatType);
    }

    /** 缓存群组信息表数据访问对象 **/
    private TeamChatTable teamChatTable;
    /** 缓存好友表数据访问对象 **/
    private FriendTable friendTable;

    /**
     * 聊天界面标题显示的内容：
     * 1.单聊：单聊的好友名称
     * 2.群聊：群聊的群聊名称
     * **/
    private String getUserName() {
        // Local tables take priority over the Intent. For a single chat whose id is found in the
        // friend table, the stored friend name wins; otherwise the "userName" extra is used. A
        // chat type that is neither single nor group leaves the title null.
        String userName = null;
        String chatId = getChatID();
        String chatType = getChatType();
        if (IMessage.SMChatType.CHATTYPE_SINGLE.name().equals(chatType)) {
            FriendModel friendModel =
                    friendTable.queryByImUserName(chatId);
            if (friendModel != null) {
                userName = friendModel.getUserName();
            } else {
                userName =getUserNameData();
            }
        } else if (IMessage.SMChatType.CHATTYPE_GROUP.name().equals(chatType)) {
            TeamChatModel teamChatModel = teamChatTable.queryByGroupId(chatId);
            if (teamChatModel != null) {
                userName =teamChatModel.getTeamName();
            } else {
                userName =getUserNameData();
            }
        }
        return userName;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Compares the new Intent's "userId" extra with the current chat id. If they are the same
        // chat, this instance stays. Otherwise the listener is unregistered, this screen finishes,
        // and the Intent is launched again, so a fresh instance reads the new extras.
        String userid = intent.getStringExtra("userId");
        String chatid = getChatID();
        if (chatid.equals(userid)) {
            super.onNewIntent(intent);
        } else {
            NewMessageCenter.getInstance().removeOnReceivedMessageListener(
                    ChatActivity.class.getSimpleName());
            messageListenerRemoved = true;
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_chat_layout);
        // 初始化teamChatTable
        teamChatTable = new TeamChatTable(this);
        // 初始化friendTable
        friendTable = new FriendTable(this);
        // Order matters here. initChat sets conversation before initBodyView hands it to
        // ChatAdapter. If initChat throws, conversation stays null.
        initChat();
        initTitleBar();
        initBodyView();
        initFooterView();
        initChatAction();
        initExpression();
        initVoice();
        String chatType = getChatType();
        // The statistics call is made only for single chats, and only when the stored user type is
        // "2" or "3".
        if (IMessage.SMChatType.CHATTYPE_SINGLE.name().equals(chatType)) {
            String currentUserType = UserConfig.getInstance(this).getUserType();
            if (!StringUtils.isEmpty(currentUserType)) {
                if ("2".equals(currentUserType) || "3".equals(currentUserType)) {
                    statistics();
                }
            }
        }
    }

    private void statistics() {
        String toUserId = getUserIdData();
        // Reports the target user id to the IM API with fixed extra arguments. The callback is
        // empty, so success or failure has no effect on this screen.
        ImApiClient.getInstance().statistics(this, toUserId, "", "2", new UIListener() {

            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {

            }
        });
    }

    /** 初始化语音录制 **/
    private void initVoice() {
        // The recorder's callback swaps the microphone frame by msg.what while a recording is
        // running.
        IChatEngine chatEngine = ChatFactory.getInstance().getDefaultChatEngine(this);
        voiceRecorder = chatEngine.getVoiceRecorderManager().createVoiceRecorder(
                new IVoiceRecorderManager.VoiceRecorderCallBack() {

                    @Override
                    public void callBack(Message msg) {
                        micImage.setImageDrawable(micImages[msg.what]);
                    }
                });
        wakeLock = ((PowerManager)getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");

        recordingContainer = findViewById(R.id.recording_container);
        micImage = (ImageView)findViewById(R.id.mic_image);
        recordingHint = (TextView)findViewById(R.id.recording_hint);
        pressToTalk = (TextView)findViewById(R.id.press_talk);
        // All recording start, cancel and send logic lives in this touch listener.
        pressToTalk.setOnTouchListener(new PressToSpeakListen());

        micImages = new Drawable[] {
                getResources().getDrawable(R.drawable.record_animate_01),
                getResources().getDrawable(R.drawable.record_animate_02),
                getResources().getDrawable(R.drawable.record_animate_03),
                getResources().getDrawable(R.drawable.record_animate_04),
                getResources().getDrawable(R.drawable.record_animate_05),
                getResources().getDrawable(R.drawable.record_animate_06),
                getResources().getDrawable(R.drawable.record_animate_07),
                getResources().getDrawable(R.drawable.record_animate_08),
                getResources().getDrawable(R.drawable.record_animate_09),
                getResources().getDrawable(R.drawable.record_animate_10),
                getResources().getDrawable(R.drawable.record_animate_11),
                getResources().getDrawable(R.drawable.record_animate_12),
                getResources().getDrawable(R.drawable.record_animate_13),
                getResources().getDrawable(R.drawable.record_animate_14), };

    }

    /**
     * 初始化 Chat
     */
    private void initChat() {
        // Any failure here is only printed, which can leave chatManager, messageManager or
        // conversation null for the rest of the screen.
        try {
            IChatEngine chatEngine = ChatFactory.getInstance().getDefaultChatEngine(this);
            chatManager = chatEngine.getChatManager();
            messageManager = chatEngine.getMessageManager();
            // The listener is registered before the conversation is fetched, so it is in place
            // even if getConversation later throws.
            registerNewMessageListener();
            conversation = chatManager.getConversation(getChatID(), isGroupChat());
            // Opening the chat marks its messages as read.
            conversation.resetUnreadMsgCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerNewMessageListener() {
        NewMessageCenter newMessageCenter = NewMessageCenter.getInstance();
        // The same simple-name key is used for removal in onNewIntent and onDestroy.
        newMessageCenter.addOnReceivedMessageListener(ChatActivity.class.getSimpleName(), this);
    }

    private void initTitleBar() {
        // The back item finishes the screen, and the title comes from getUserName, which needs
        // both tables to be ready.
        Builder builder = new Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setTitleText(getUserName())
                .setLeftOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                finish();
                            }
                        });
        // Only group chats get a right-hand button, which opens team management for this group.
        boolean isGroup = IMessage.SMChatType.CHATTYPE_GROUP.name().equals(getChatType());
        if (isGroup) {
            builder.setRightItemLeftImageRes(R.drawable.icon_team_group_img);
            builder.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String chatId = getChatID();
                    TeamChatModel teamChatModel = teamChatTable.queryByGroupId(chatId);
                    if (teamChatModel != null) {
                        // If a team manager screen is already open, this chat also finishes. The
                        // old manager is then closed and a fresh one is started with the stored
                        // team model. When the group is not in the local table, the click does
                        // nothing.
                        if (AppManager.getAppManager().findActivity(
                                SchoolShixiManagerActivity.class)) {
                            finish();
                        }
                        AppManager.getAppManager().finishActivity(
                                SchoolShixiManagerActivity.class);
                        Intent manageIntent = new Intent(ChatActivity.this,
                                SchoolShixiManagerActivity.class);
                        manageIntent.putExtra("teamChatModel",
                                teamChatModel);
                        startActivity(manageIntent);
                    }
                }
            });
        }
        replaceFragment(R.id.fl_message_chat_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void initBodyView() {
        refreshListView = (PullToRefreshListView)findViewById(R.id.lv_refresh);
        messageLV = refreshListView.getRefreshableView();
        messageLV.setDivider(getResources().getDrawable(R.drawable.photo_transparent));
        messageLV.setDividerHeight(0);
        // Pull refresh and pull load are both turned off, and their listeners are empty. Older
        // history is loaded instead by ListScrollListener when the list rests at the top.
        refreshListView.setPullRefreshEnabled(false);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<TouchListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<TouchListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<TouchListView> refreshView) {
            }
        });
        // 多条消息时，ListView 滑动到底部
        messageLV.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

        // ListScrollListener reads chatAdapter.getItem(0) as the anchor when loading older
        // messages, so the adapter must be set before scrolling starts.
        chatAdapter = new ChatAdapter(this, conversation);
        messageLV.setAdapter(chatAdapter);
        messageLV.setOnScrollListener(new ListScrollListener());

        chatAdapter.setOnChatActionListener(new ChatAdapter.OnChatActionListener() {

            @Override
            public void onUserHeadClick(String userId) {
                if (!StringUtils.isEmpty(userId)) {
                    Intent intent = new Intent();
                    intent.setClass(ChatActivity.this, FindPeopleDetailActivity.class);
                    //群聊点击头像
                    if (IMessage.SMChatType.CHATTYPE_GROUP.name().equals(getChatType())) {
                        intent.putExtra(ChatActivity.KEY_FRIEND_CHAT_TYPE, getChatType());
                    } else {
                        intent.putExtra(ChatActivity.KEY_FRIEND_CHAT_TYPE, getChatType());
                    }
                    intent.putExtra("userID", userId);
                    startActivity(intent);
                }
            }

            @Override
            public void onUserHeadLongClick(String userId, String userName) {
                // A long press puts "@name" and a tab in front of the existing text, then moves
                // the cursor to the end.
                contentET.setText("@" + userName + "\t" + contentET.getText());
                contentET.setSelection(contentET.getText().length());
            }

        });
        // Starts the list on the newest message, when there is one.
        int count = messageLV.getCount();
        if (count > 0) {
            messageLV.setSelection(count - 1);
        }

    }

    /**
     * Holds the 102 emoji names "ee_1" to "ee_102", which getGridChildView slices into pages.
     */
    private List<String> reslist;

    private void initExpression() {
        expressionViewpager = (ViewPager)findViewById(R.id.vPager);
        faceKeyboard = (LinearLayout)findViewById(R.id.face_keyborad);
        openFace = (Button)findViewById(R.id.bt_expression_keyboard);
        openFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the emoji panel from voice mode first restores the text field and the
                // voice icon. The action grid is always hidden.
                if (pressToTalk.getVisibility() == View.VISIBLE) {
                    contentET.setVisibility(View.VISIBLE);
                    pressToTalk.setVisibility(View.GONE);
                    openVioce.setBackgroundResource(R.drawable.chat_voice);
                }
                actionGV.setVisibility(View.GONE);
                if (faceKeyboard.getVisibility() == View.GONE) {
                    // The soft keyboard is hidden first and the panel is shown 400 ms later, so it
                    // appears after the keyboard has gone. Without a decor view the panel is shown
                    // at once.
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager)getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                faceKeyboard.setVisibility(View.VISIBLE);
                            }
                        }, 400);
                    } else {
                        faceKeyboard.setVisibility(View.VISIBLE);
                    }
                } else {
                    faceKeyboard.setVisibility(View.GONE);
                }
            }
        });

        points = new ArrayList<View>();
        points.add(findViewById(R.id.point_one));
        points.add(findViewById(R.id.point_two));
        points.add(findViewById(R.id.point_three));
        points.add(findViewById(R.id.point_four));
        points.add(findViewById(R.id.point_five));
        points.add(findViewById(R.id.point_six));
        // The 102 names are split 20 per page. Pages 1 to 5 take indexes 0 to 99, and page 6 takes
        // 100 and 101. Each page adds a delete key, giving 21 cells on the first five pages and 3
        // on the last.
        reslist = getExpressionRes(102);

        List<View> gLview = new ArrayList<View>();
        gLview.add(getGridChildView(1));
        gLview.add(getGridChildView(2));
        gLview.add(getGridChildView(3));
        gLview.add(getGridChildView(4));
        gLview.add(getGridChildView(5));
        gLview.add(getGridChildView(6));

        expressionViewpager.setAdapter(new ExpressionPagerAdapter(gLview));
        expressionViewpager.setOnPageChangeListener(ChatActivity.this);
    }

    /**
     * Page numbers outside 1 to 6 produce a grid holding only the delete key.
     */
    private View getGridChildView(int i) {
        View view = View.inflate(this, R.layout.expression_gridview, null);
        GridViewForScrollView gv = (GridViewForScrollView)view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();
        if (i == 1) {
            list.addAll(reslist.subList(0, 20));
        } else if (i == 2) {
            list.addAll(reslist.subList(20, 40));
        } else if (i == 3) {
            list.addAll(reslist.subList(40, 60));
        } else if (i == 4) {
            list.addAll(reslist.subList(60, 80));
        } else if (i == 5) {
            list.addAll(reslist.subList(80, 100));
        } else if (i == 6) {
            list.addAll(reslist.subList(100, reslist.size()));
        }
        list.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);
                try {
                    // 文字输入框可见时，才可输入表情
                    // 按住说话可见时，不让输入表情
                    if (contentET.getVisibility() == View.VISIBLE) {
                        if (filename != "delete_expression") {
                            // 不是删除键，显示表情
                            // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                            Class<?> clz = Class.forName(
                                    "com.garvolix.practice.utils.SmileUtils");
                            Field field = clz.getField(filename);
                            int selectionStart = contentET.getSelectionStart();
                            Spannable content = SmileUtils.getSmiledText(ChatActivity.this,
                                    (String)field.get(null));
                            contentET.getEditableText().insert(selectionStart, content);
                        } else {
                            // 删除文字或者表情
                            if (!TextUtils.isEmpty(contentET.getText())) {
                                int selectionStart = contentET.getSelectionStart();
                                if (selectionStart > 0) {
                                    String tempStr = contentET.getText().toString()
                                            .substring(0, selectionStart);
                                    // Deletion looks back to the last "[" before the cursor. If
                                    // the text from there to the cursor is a known smiley key, the
                                    // whole token is removed. Otherwise one character is removed.
                                    // For example, with "ab[x" and the cursor at 4, "[x" is not a
                                    // key, so only "x" is deleted.
                                    int i = tempStr.lastIndexOf("[");
                                    // 查找光标前最后一个表情
                                    if (i != -1) {
                                        CharSequence cs = tempStr.substring(i, selectionStart);
                                        if (SmileUtils.containsKey(cs.toString())) {
                                            // 删除最后一表情
                                            contentET.getEditableText().delete(i, selectionStart);
                                        } else {
                                            // 不是表情，删除最后一个字符
                                            contentET.getEditableText().delete(selectionStart - 1,
                                                    selectionStart);
                                        }
                                    } else {
                                        // 删除光标前最后一个字符
                                        contentET.getEditableText().delete(selectionStart - 1,
                                                selectionStart);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        return view;
    }

    /**
     * Builds the names "ee_1" to "ee_getSum". For example, 102 gives 102 names, and 0 or a
     * negative value gives an empty list.
     */
    public List<String> getExpressionRes(int getSum) {
        List<String> reslist = new ArrayList<String>();
        for (int x = 1; x <= getSum; x++) {
            String filename = "ee_" + x;

            reslist.add(filename);

        }
        return reslist;

    }

    /**
     * 初始化底部栏
     */
    private void initFooterView() {
        add = (Button)findViewById(R.id.bt_add);
        // Hides the soft keyboard and the emoji panel, then toggles the action grid.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager)getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                faceKeyboard.setVisibility(View.GONE);
                if (actionGV.getVisibility() == View.VISIBLE) {
                    actionGV.setVisibility(View.GONE);
                } else {
                    actionGV.setVisibility(View.VISIBLE);
                }
            }
        });
        send = (Button)findViewById(R.id.bt_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The field is cleared even when sending was refused for empty text or threw an
                // exception.
                sendTextMessage();
                contentET.setText("");
            }
        });

        contentET = (EditText)findViewById(R.id.et_content);

        // Gaining focus closes both panels and resets the emoji button icon.
        contentET.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    faceKeyboard.setVisibility(View.GONE);
                    actionGV.setVisibility(View.GONE);
                    openFace.setBackgroundResource(R.drawable.chat_face);
                }
            }
        });

        contentET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                actionGV.setVisibility(View.GONE);
                faceKeyboard.setVisibility(View.GONE);
                openFace.setBackgroundResource(R.drawable.chat_face);
            }
        });

        contentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly one of send and add is visible: send when the field has text, add when
                // it is empty. Clearing the field after a send switches back to add.
                if (s.toString().length() == 0) {
                    send.setVisibility(View.GONE);
                    add.setVisibility(View.VISIBLE);
                } else {
                    send.setVisibility(View.VISIBLE);
                    add.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        String defaultText = getIntent().getStringExtra(KEY_DEFAULT_TEXT);
        if (!StringUtils.isEmpty(defaultText)) {
            // A prefilled text also fires the watcher, so send shows at once, and the cursor is
            // placed at the end.
            contentET.setText(defaultText);
            contentET.setSelection(defaultText.length());
        }

        openVioce = (Button)findViewById(R.id.bt_voice);
        openVioce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving voice mode restores the text field, focuses it and forces the soft
                // keyboard open. Entering voice mode hides both panels and the keyboard, and shows
                // the hold-to-talk button.
                if (pressToTalk.getVisibility() == View.VISIBLE) {
                    contentET.setVisibility(View.VISIBLE);
                    pressToTalk.setVisibility(View.GONE);
                    openVioce.setBackgroundResource(R.drawable.chat_voice);
                    contentET.setFocusable(true);
                    contentET.requestFocus();
                    InputMethodManager inputmanger = (InputMethodManager)getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputmanger.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    v.setBackgroundResource(R.drawable.chat_voice);
                } else {
                    actionGV.setVisibility(View.GONE);
                    faceKeyboard.setVisibility(View.GONE);
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager)getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    contentET.setVisibility(View.GONE);
                    pressToTalk.setVisibility(View.VISIBLE);
                    v.setBackgroundResource(R.drawable.chat_keyboard);
                }
            }
        });
    }

    /**
     * 初始化聊天操作
     */
    private void initChatAction() {
        actionGV = (GridView)findViewById(R.id.gv_action);
        final ChatActionAdapter chatActionAdapter = new ChatActionAdapter(this);
        actionGV.setAdapter(chatActionAdapter);
        actionGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                actionGV.setVisibility(View.GONE);
                if (chatActionAdapter.getItem(position) == ChatActionAdapter.Action.Image) {
                    photoDialog = new PhotoDialog(ChatActivity.this);
                    photoDialog.setMultiSelect(false);
                    photoDialog.setChat(true);
                    photoDialog.show();
                } else if (chatActionAdapter.getItem(position) == ChatActionAdapter.Action.File) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("file/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        startActivityForResult(Intent.createChooser(intent, "请选择一个要上传的文件"),
                                CHOOSE_FILE_REQUEST_CODE);
                    } catch (Exception ex) {
                        Toast.makeText(ChatActivity.this, "无文件浏览器", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 发送文本消息
     */
    private void sendTextMessage() {
        try {
            String content = contentET.getText().toString();
            // Empty text is not sent; a hint toast is shown instead.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.show(ChatActivity.this, R.string.me_profile_edit_hint_text);
            } else {
                String chatType = getChatType();
                // Only the exact single enum name takes the single-chat path. Any other chat type,
                // including null, is sent as a group message. The other send methods follow the
                // same rule.
                if (IMessage.SMChatType.CHATTYPE_SINGLE.name().equals(chatType)) {
                    IMessage singleMessage = messageManager.sendSingleTextMessage(
                            conversation, getChatID(), content);
                    addSinglAttribute(singleMessage);
                } else {
                    IMessage message = messageManager.sendGroupTextMessage(
                            conversation,
                            getChatID(), content);
                    addAttribute(message);
                }
                // Refreshes the list so the adapter redraws from the conversation after a send.
                chatAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送图片消息
     * 
     * @param path 图片路径
     */
    private void sendImageMessage(String path) {
        try {
            String chatType = getChatType();
            if (IMessage.SMChatType.CHATTYPE_SINGLE.name().equals(chatType)) {
                IMessage singleMessage = messageManager.sendSinglePictureMessage(
                        conversation, getChatID(), path);
                addSinglAttribute(singleMessage);
            } else {
                IMessage message = messageManager.sendGroupPictureMessage(conversation,
                        getChatID(), path);
                addAttribute(message);
            }
            chatAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送图片消息
     * 
     * @param path 图片uri
     */
    private void sendImageUriMessage(Uri path) {
        try {
            String chatType = getChatType();
            if (IMessage.SMChatType.CHATTYPE_SINGLE.name().equals(chatType)) {
                // This call takes the chat type explicitly, unlike the separate single and group
                // calls the other senders use.
                IMessage singleMessage = messageManager.sendPicByUriMessage(this,
                        conversation, getChatID(),
                        IMessage.SMChatType.CHATTYPE_SINGLE, path);
                addSinglAttribute(singleMessage);
            } else {
                IMessage message = messageManager.sendPicByUriMessage(this,
                        conversation, getChatID(),
                        IMessage.SMChatType.CHATTYPE_GROUP, path);
                addAttribute(message);
            }
            chatAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送语音的实现
     * 
     * @param filePath 语音文件的路径
     * @param length 语音文件的长度
     */
    private void sendVoice(String filePath, int length) {
        try {
            String chatType = getChatType();
            if (IMessage.SMChatType.CHATTYPE_SINGLE.name().equals(chatType)) {
                IMessage singleMessage = messageManager.sendSingleVoiceMessage(
                        conversation, getChatID(), filePath, length);
                addSinglAttribute(singleMessage);
            } else {
                IMessage message = messageManager.sendGroupVoiceMessage(conversation,
                        getChatID(), filePath, length);
                addAttribute(message);
            }
            chatAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送文件的实现
     * 
     * @param uri 文件uri
     */
    private void SendFile(Uri uri) {
        try {
            // The URI is first resolved to a file path so the file can be checked before it is
            // sent. A missing file shows a toast and stops.
            String filePath = FileUtils.getPath(this, uri);
            File file = new File(filePath);
            if (file == null || !file.exists()) {
                String errorMsg = getResources().getString(
                        R.string.File_does_not_exist);
                Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            // 文件大小
            if (file.length() > 10 * 1024 * 1024) {
                String errorMsg = getResources().getString(
                        R.string.The_file_is_not_greater_than_10_m);
                Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            String chatType = getChatType();
            if (IMessage.SMChatType.CHATTYPE_SINGLE.name().equals(chatType)) {
                IMessage singleMessage = messageManager.sendSingleFileMessage(this,
                        conversation,
                        getChatID(), uri);
                addSinglAttribute(singleMessage);
            } else {
                IMessage message = messageManager.sendGroupFileMessage(this, conversation,
                        getChatID(),
                        uri);
                addAttribute(message);
            }
            chatAdapter.notifyDataSetChanged();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 单聊给消息添加属性
     *
     * @param message 消息
     */
    private void addSinglAttribute(IMessage message) {
        // Single-chat messages carry the sender's id, avatar and name from UserConfig, plus the
        // receiver's avatar, name and id taken from the launch extras.
        message.setAttribute(KEY_FRIEND_CHAT_USER_ID,
                UserConfig.getInstance(this).getUserID());
        message.setAttribute(KEY_FRIEND_CHAT_HEADER,
                UserConfig.getInstance(this).getUserImgUrl());
        message.setAttribute(KEY_FRIEND_CHAT_USER_NAME,
                UserConfig.getInstance(this).getUserName());

        message.setAttribute(KEY_FRIEND_CHAT_TO_HEADER, getUserHeaderData());
        message.setAttribute(KEY_FRIEND_CHAT_TO_USER_NAME, getUserNameData());
        message.setAttribute(KEY_FRIEND_CHAT_TO_USER_ID,getUserIdData());
    }

    /**
     * 添加属性
     *
     * @param message 消息
     */
    private void addAttribute(IMessage message) {
        // Group messages carry only the sender's avatar, name and id, because no single receiver
        // exists.
        message.setAttribute(KEY_FRIEND_CHAT_HEADER,
                UserConfig.getInstance(this).getUserImgUrl());
        message.setAttribute(KEY_FRIEND_CHAT_USER_NAME,
                UserConfig.getInstance(this).getUserName());
        message.setAttribute(KEY_FRIEND_CHAT_USER_ID, UserConfig.getInstance(this)
                .getUserID());
    }

    @Override
    public void callback(String userId, IMessage message) {
        if (message != null) {
            // A group message names the group as its recipient, so the recipient replaces userId
            // for the match against this chat's id.
            if (message.getChatType() == IMessage.SMChatType.CHATTYPE_GROUP) {
                // 如果是群聊消息，username 传 to.
                userId = message.getTo();
            }
            // Messages from "system" and messages for other chats are ignored. A match marks the
            // chat read, redraws the list and scrolls to the last row.
            if (!"system".equals(userId) && userId.equals(getChatID())) {
                conversation.resetUnreadMsgCount();
                chatAdapter.notifyDataSetChanged();
                messageLV.setSelection(chatAdapter.getCount() - 1);
            }
        }
    }

    /**
     * Pages older history in when the list comes to rest at the top. pagesize sets the batch size,
     * and haveMoreData stops further loads once a short or empty batch has arrived.
     */
    private class ListScrollListener implements AbsListView.OnScrollListener {

        private int pagesize = 20;
        private boolean isloading;
        private boolean haveMoreData = true;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // 判断滚动到顶部
                    if (view.getFirstVisiblePosition() == 0) {
                        // The anchor is the id of the adapter's first item. If loading throws, for
                        // example because the adapter has no first item, the method returns
                        // without changing any state.
                        if (!isloading && haveMoreData) {
                            List<IMessage> messages;
                            try {
                                if (IMessage.SMChatType.CHATTYPE_SINGLE.name().equals(getChatType())) {
                                    messages = conversation.loadMoreMsgFromDB(
                                            chatAdapter.getItem(0).getMsgId(), pagesize);
                                } else {
                                    messages = conversation.loadMoreGroupMsgFromDB(
                                            chatAdapter.getItem(0).getMsgId(), pagesize);
                                }
                            } catch (Exception e1) {
                                return;
                            }
                            try {
                                // Waits 300 ms on the calling thread before refreshing the list.
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                // do nothing
                            }
                            // Selecting messages.size() - 1 keeps the row that was on top in view
                            // after the older rows arrive. A batch of 20 leaves paging on. A batch
                            // of 7 or 0 turns it off for the life of this listener.
                            if (messages.size() != 0) {
                                chatAdapter.notifyDataSetChanged();
                                messageLV.setSelection(messages.size() - 1);
                                if (messages.size() != pagesize) {
                                    haveMoreData = false;
                                }
                            } else {
                                haveMoreData = false;
                            }
                            isloading = false;
                        }
                    }
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {

        }
    }

    /**
     * 选择文件
     */
    public static final int CHOOSE_FILE_REQUEST_CODE = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only RESULT_OK is handled. Code 2000 sends the returned URI as an image, 1000 sends the
        // photo dialog's image path, and 101 sends the chosen file. The super call always runs.
        if (resultCode == RESULT_OK && requestCode == 2000) {
            if (data != null) {
                sendImageUriMessage(data.getData());
            }
        } else if (resultCode == RESULT_OK && requestCode == 1000) {
            sendImageMessage(photoDialog.getImagePath());
        } else if (resultCode == RESULT_OK && requestCode == CHOOSE_FILE_REQUEST_CODE) {
            SendFile(data.getData());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解除消息订阅
        if (!messageListenerRemoved) {
            NewMessageCenter.getInstance().removeOnReceivedMessageListener(
                    ChatActivity.class.getSimpleName());
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Highlights the new page's dot and resets the previous one. For example, moving from page
        // 0 to page 2 focuses dot 2, resets dot 0 and stores 2.
        points.get(arg0).setBackgroundResource(R.drawable.point_focused);
        points.get(mOldPosition).setBackgroundResource(R.drawable.point_normal);
        mOldPosition = arg0;

    }

    private class PressToSpeakListen implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Handles press, slide and release on the talk button. Returning true keeps receiving
            // the later events of the gesture.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // 判断是否有SD卡
                    boolean isExitsSdcard = Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED);
                    // Recording requires mounted external storage. Without it, a toast is shown
                    // and the gesture is not consumed.
                    if (!isExitsSdcard) {
                        String noSdcardText = getResources().getString(
                                R.string.Send_voice_need_sdcard_support);
                        Toast.makeText(ChatActivity.this, noSdcardText, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    try {
                        v.setPressed(true);
                        wakeLock.acquire();
                        recordingContainer.setVisibility(View.VISIBLE);
                        recordingHint.setText(getString(R.string.move_up_to_cancel));
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        // The chat title is passed to the recorder along with this screen. If
                        // starting fails, the press state, wake lock, recorder and overlay are
                        // rolled back and a failure toast is shown.
                        voiceRecorder.startRecording(ChatActivity.this, getUserName(), null);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        v.setPressed(false);
                        if (wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                        if (voiceRecorder != null) {
                            voiceRecorder.discardRecording();
                        }
                        recordingContainer.setVisibility(View.INVISIBLE);
                        Toast.makeText(ChatActivity.this, R.string.recoding_fail, Toast.LENGTH_SHORT)
                                .show();
                        return false;
                    }
                }
                case MotionEvent.ACTION_MOVE: {
                    // A negative y means the finger has moved above the button's top edge. The
                    // hint then switches to release-to-cancel, and moving back down restores the
                    // normal hint.
                    if (event.getY() < 0) {
                        recordingHint.setText(getString(R.string.release_to_cancel));
                        recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                    } else {
                        recordingHint.setText(getString(R.string.move_up_to_cancel));
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    recordingContainer.setVisibility(View.INVISIBLE);
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    // Releasing above the button discards the recording. Otherwise a positive
                    // length sends the voice file, -1011 shows the no-permission toast, and any
                    // other value shows the too-short toast.
                    if (event.getY() < 0) {
                        // discard the recorded audio.
                        voiceRecorder.discardRecording();

                    } else {
                        String noPermissionText = getResources().getString(
                                R.string.Recording_without_permission);
                        String tooShortText = getResources().getString(
                                R.string.The_recording_time_is_too_short);
                        String sendFailedText = getResources().getString(R.string.send_failure_please);
                        try {
                            int length = voiceRecorder.stopRecoding();
                            if (length > 0) {
                                // 发送语音
                                sendVoice(voiceRecorder.getVoiceFilePath(), length);
                            } else if (length == -1011) {
                                Toast.makeText(getApplicationContext(), noPermissionText,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), tooShortText,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(ChatActivity.this, sendFailedText, Toast.LENGTH_SHORT).show();
                        }
                    }
                    return true;
                default:
                    // Any other action, such as a cancel, hides the overlay, releases the wake
                    // lock and discards the recording.
                    recordingContainer.setVisibility(View.INVISIBLE);
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    if (voiceRecorder != null) {
                        voiceRecorder.discardRecording();
                    }
                    return false;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press while the emoji panel or action grid is showing closes both and consumes
        // the event. Otherwise the key falls through to the default handling, so Back finishes the
        // screen only when no panel is open.
        if (faceKeyboard.getVisibility() == View.VISIBLE
                || actionGV.getVisibility() == View.VISIBLE) {
            actionGV.setVisibility(View.GONE);
            faceKeyboard.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

package com.qm.bitdata.pro.business.home.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.LocationContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.event.ChatRoomNotificationEvent;
import cn.jpush.im.android.api.event.CommandNotificationEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageReceiptStatusChangeEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.reflect.TypeToken;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.event.RestartCountDownEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.CameraActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.PickImageActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter.ChattingListAdapter;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.application.JGApplication;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.entity.Event;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.entity.EventType;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.XhsEmoticonsKeyBoardOnline;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.data.EmoticonEntity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.interfaces.EmoticonClickListener;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.utils.EmoticonsKeyboardUtils;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.widget.FuncLayout;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.model.Constants;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.CommonUtils;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.IdHelper;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.SendImageHelper;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.SharePreferenceManager;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.SimpleCommonUtils;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.StorageType;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.StorageUtil;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.StringUtil;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.event.ImageEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.ChatView;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.ChoosePicDialog;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.DropDownListView;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.SimpleAppsGridView;
import com.qm.bitdata.pro.business.user.modle.OnlineQuickCategoryModle;
import com.qm.bitdata.pro.business.wallet.bean.walletdetail.AddressBean;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.CountDownTimer;
import com.qm.bitdata.pro.utils.DateUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.KeyboardUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.PermissionUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.StartScopeOnlineView;
import com.qm.bitdata.pro.view.lable.FlowLayout;
import com.qm.bitdata.pro.view.lable.LableBean;
import com.sj.emoji.EmojiBean;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being the chat screen, the activity is the listener for the keyboard bar's function
 * panel, for view clicks (including every control in the rating dialog), for the picture-source
 * dialog, for permission results and for quick-category label taps.
 */
public class OnlineServiceActivity extends BaseAcyivity implements FuncLayout.OnFuncKeyBoardListener, View.OnClickListener,
        ChoosePicDialog.onAddressItemClickListener, PermissionUtils.PermissionCallbacks, FlowLayout.OnLableItemClickLister {

    private static final String GROUP_ID = "groupId";
    private static final String DRAFT = "draft";
    private static final String GROUP_NAME = "groupName";
    private static final String MEMBERS_COUNT = "membersCount";
    public static final String TARGET_ID = "targetId";
    public static final String TARGET_APP_KEY = "targetAppKey";
    /**
     * These what-codes are handled by UIHandler.handleMessage; REFRESH_LAST_PAGE is posted with a
     * delay from the drop-down listener, and the two group codes are sent by refreshGroupNum.
     */
    private static final int REFRESH_LAST_PAGE = 0x1023;
    private static final int REFRESH_CHAT_TITLE = 0x1024;
    private static final int REFRESH_GROUP_NAME = 0x1025;
    private static final int REFRESH_GROUP_NUM = 0x1026;

    private static String MsgIDs = "msgIDs";
    /**
     * For a single chat mTargetId is the peer's user name from the intent; for a chat room it is
     * the room id turned into a string. It is also sent as operation_name in every server request.
     */
    private String mTargetId, mTargetAppKey, mBitdata_im_name, mOnline_service_disable;
    private TextView mTvLongTip;
    private UserInfo mMyInfo;
    private Conversation mConv;
    /**
     * mUnreadMsgCnt and mAtMsgId feed the position arithmetic of the jump-to-mention button in
     * onClick.
     */
    private int mUnreadMsgCnt, mAtMsgId;
    /**
     * Set to true when a mention or "all members" text is inserted programmatically, so that
     * inserted '@' is not treated as typed; afterTextChanged sets it back to false on the next
     * change that leaves text in the box.
     */
    private boolean mLongClick = false;
    private String mTitle;
    private long mGroupId;
    /**
     * Starts true and selects the single-chat branches in onResume, the focus listener, returnBtn
     * and the incoming-message filters.
     */
    private boolean mIsSingle = true;
    private GroupInfo mGroupInfo;
    private String mRealName;

    protected float mDensity;
    protected int mDensityDpi;
    private ChatView mChatView;
    private ChattingListAdapter mChatAdapter;
    private Activity mContext;
    public static final int REQUEST_CODE_SELECT = 100;
    int maxImgCount = 9; //允许选择图片最大数
    public static final String JPG = ".jpg"; // 图片格式
    private ArrayList<OnlineQuickCategoryModle> mOnlineQuickCategoryList;

    XhsEmoticonsKeyBoardOnline ekBar;
    DropDownListView lvChat;
    Window mWindow;
    InputMethodManager mImm;
    private boolean mShowSoftInput = false;

    private List<UserInfo> mAtList;
    private List<UserInfo> forDel = new ArrayList<UserInfo>();
    /**
     * One handler per activity; its weak reference keeps delayed messages such as the one-second
     * page refresh from holding a finished activity in memory.
     */
    private final UIHandler mUIHandler = new UIHandler(this);
    private int mAtAllMsgId;
    /**
     * True while the draft should be sent as a message to all members; the text watcher clears it
     * as soon as the "all members" mention text disappears.
     */
    private boolean mAtAll = false;
    /**
     * Comma-separated names of the quick-category labels tapped in this session, sent as "type"
     * when the rating is submitted; for example tapping A and then B gives "A,B".
     */
    private String mLableType;
    private boolean isChatRoom = false;
    /**
     * mStartDate is the session start captured in onCreate from DateUtil.getAllToday(); mChatId is
     * the session id returned by the user/online POST and used in the rating PUT path.
     */
    private String mStartDate, mChatId;
    private long mStartDateLong;

    /**
     * Request ids passed to httpRequest and switched on in onSuccess to tell the four server calls
     * apart.
     */
    private final int USER_ONLINE = 0x00;
    private final int USER_ONLINE_QUICK_CATEGORY = 0x01;
    private final int USER_ONLINE_SEARCH = 0x02;
    private final int USER_ONLINE_UPDATE = 0x03;

    private Dialog mDialog;
    private ArrayList<LableBean> mLableBeanList;

    /**
     * Sets up the screen in a fixed order: bus registration, density values for ChatView, layout
     * and view lookup, then either chat-room entry or single-chat data, and finally the session
     * start time and the first inactivity timer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard stops EventBus from throwing if this instance was already
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Registers this activity with the IM SDK, which delivers its events to the onEvent and
        // onEventMainThread methods below by method name.
        JMessageClient.registerEventReceiver(this);
        mContext = this;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDensity = dm.density;
        mDensityDpi = dm.densityDpi;
        setContentView(R.layout.activity_online_service);
        mChatView = (ChatView) findViewById(R.id.chat_view);
        // ChatView needs the screen density before any messages are laid out, so initModule runs
        // right after the view is found.
        mChatView.initModule(mDensity, mDensityDpi);

        mWindow = getWindow();
        mImm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        ButterKnife.bind(this);
        initView();
        // A conversationType extra of chatroom takes the chat-room path keyed by the chatRoomId
        // extra; any other value, or none, goes to initData for a single conversation.
        ConversationType type = (ConversationType) getIntent().getSerializableExtra("conversationType");
        if (type != null && type == ConversationType.chatroom) {
            initChatRoom(getIntent().getLongExtra("chatRoomId", 0));
            // Chat rooms keep their numeric id as a string in mTargetId, which returnBtn later
            // parses back with Long.valueOf to leave the room.
            mTargetId = String.valueOf(getIntent().getLongExtra("chatRoomId", 0));
            mChatView.setChatTitle(getIntent().getStringExtra("chatRoomName"));
            isChatRoom = true;
        } else {
            initData();

        }
        // The session start is stamped here and later compared with the current time to compute
        // the duration sent with the rating.
        mStartDate = DateUtil.getAllToday();
        mLableType = "";
        // Creates the first inactivity timer without starting it; onResume starts it, since it
        // only calls start() when getNowTime() is above zero.
        startCountDown(allTimeOne, perTime, "0");
    }

    /**
     * Cancels both countdowns before unregistering, so neither a tick nor the finish dialog can
     * fire on a destroyed activity, then releases both event buses and the current conversation.
     */
    @Override
    public void onDestroy() {
        if (mCountDownTimerOne != null) {
            mCountDownTimerOne.cancel();
        }
        if (mCountDownTimerTwo != null) {
            mCountDownTimerTwo.cancel();
        }
        EventBus.getDefault().unregister(this);
        JMessageClient.unRegisterEventReceiver(this);
        JMessageClient.exitConversation();
        super.onDestroy();

    }

    /**
     * Enters the chat room behind a progress dialog and calls initChatRoomData once a Conversation
     * is available; if the SDK returns none, a chat-room conversation is created locally from
     * roomId.
     */
    private void initChatRoom(final long roomId) {
        final ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.show();
        // Cancelling the progress dialog abandons the screen, because without a conversation there
        // is nothing to show.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dia) {
                dialog.dismiss();
                finish();
            }
        });
        ChatRoomManager.enterChatRoom(roomId, new RequestCallback<Conversation>() {
            @Override
            public void gotResult(int status, String desc, Conversation conv) {
                // Status 0 means the room was entered; 851003 takes a leave-then-enter path; any
                // other status shows the description in a toast and closes the activity.
                if (status == 0) {
                    dialog.dismiss();
                    if (conv == null) {
                        mConv = Conversation.createChatRoomConversation(roomId);
                    } else {
                        mConv = conv;
                    }
                    initChatRoomData();
                } else if (status == 851003) {
                    // 先退出聊天室，再重新进入
                    ChatRoomManager.leaveChatRoom(roomId, new BasicCallback() {
                        @Override
                        public void gotResult(final int leaveStatus, final String leaveDesc) {
                            // 重新加入聊天室
                            if (leaveStatus == 0) {
                                // The second enter attempt dismisses the dialog whatever its
                                // status, and only status 0 goes on to set up the conversation.
                                ChatRoomManager.enterChatRoom(roomId, new RequestCallback<Conversation>() {
                                    @Override
                                    public void gotResult(final int enterStatus, final String enterDesc, Conversation conv) {
                                        dialog.dismiss();
                                        if (enterStatus == 0) {
                                            if (conv == null) {
                                                mConv = Conversation.createChatRoomConversation(roomId);
                                            } else {
                                                mConv = conv;
                                            }
                                            initChatRoomData();
                                        }
                                    }
                                });
                            } else if (leaveStatus == 852004) {
                                // A leave status of 852004 is handled like a successful entry: a
                                // local chat-room conversation is created and the list is set up
                                // without entering again.
                                dialog.dismiss();
                                mConv = Conversation.createChatRoomConversation(roomId);
                                initChatRoomData();
                            } else {
                                // Any other leave failure shows leaveDesc and closes the screen.
                                dialog.dismiss();
                                Toast.makeText(OnlineServiceActivity.this, "进入聊天室失败" + leaveDesc, Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    });
                } else {
                    dialog.dismiss();
                    Toast.makeText(OnlineServiceActivity.this, "进入聊天室失败" + desc, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    /**
     * Ignores long presses in chat rooms, on positions with no message, and on text messages that
     * carry a businessCard string extra.
     */
    private ChattingListAdapter.ContentLongClickListener longClickListener = new ChattingListAdapter.ContentLongClickListener() {
        @Override
        public void onContentLongClick(int position, View view) {

            if (!isChatRoom) {
                final Message msg = mChatAdapter.getMessage(position);
                if (null == msg) {
                    return;
                }
                if (msg.getContentType() == ContentType.text) {
                    boolean isBusinessCard = ((TextContent) msg.getContent()).getStringExtra("businessCard") != null;
                    if (isBusinessCard) {
                        return;
                    }
                    int[] location = new int[2];
                    if (msg.getDirect() == MessageDirect.receive) {
                        view.getLocationOnScreen(location);
                    } else {
                        view.getLocationOnScreen(location);
                    }
                }
            }
        }
    };

    /**
     * Chat-room counterpart of initData: builds the adapter for the room conversation, attaches it
     * and the conversation to ChatView, scrolls to the latest message and then wires the keyboard
     * bar.
     */
    private void initChatRoomData() {
        mChatAdapter = new ChattingListAdapter(mContext, mConv, longClickListener, mRealName, "", "OnlineServiceActivity");
        mChatView.setChatListAdapter(mChatAdapter);
        mChatView.setToBottom();
        mChatView.setConversation(mConv);
        initEmoticonsKeyBoardBar();
    }

    /**
     * Reads the single-chat extras, opens the server session, builds the quick-category labels,
     * and finds or creates the conversation with its adapter; onResume runs it again when
     * SharePreferenceManager reports the open flag.
     */
    private void initData() {

        // Prepares the input box so that emoticon text can be shown in it before any draft text is
        // restored.
        SimpleCommonUtils.initEmoticonsEditText(ekBar.getEtChat());
        Intent intent = getIntent();
        if (intent != null) {
            mBitdata_im_name = intent.getStringExtra("bitdata_im_name");
            mOnline_service_disable = intent.getStringExtra("online_service_disable");
            mRealName = intent.getStringExtra("realName");
            mOnlineQuickCategoryList = (ArrayList<OnlineQuickCategoryModle>) getIntent().getSerializableExtra("onlineQuickCategoryList");
            mTargetId = intent.getStringExtra(TARGET_ID);
            mTargetAppKey = intent.getStringExtra(TARGET_APP_KEY);

            setCustomTitle(getResources().getString(R.string.online_service));
        }
        // The response to this POST arrives in onSuccess under USER_ONLINE and fills mChatId,
        // which the rating submission depends on.
        HttpParams params = new HttpParams();
        params.put("operation_name", mTargetId);
        httpRequest(this, "user/online", "post", params, USER_ONLINE, false);

        // Because initData can run again from onResume, the label list is cleared rather than
        // appended to, so labels are not duplicated.
        if (mLableBeanList == null) {
            mLableBeanList = new ArrayList<>();
        } else {
            mLableBeanList.clear();
        }
        if (mOnlineQuickCategoryList != null) {
            for (int i = 0; i < mOnlineQuickCategoryList.size(); i++) {
                LableBean lableBean = new LableBean(mOnlineQuickCategoryList.get(i).getName(), mOnlineQuickCategoryList.get(i).getId(), 1, true);
                mLableBeanList.add(lableBean);
            }
        }
        // The language comes from saved preferences, defaulting to the device locale; for "en" the
        // label row is hidden, otherwise it shows one label per quick category and reports taps to
        // onLableItemClick.
        if ("en".equals(SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString())) {
            ekBar.mFlowLayout.setVisibility(View.GONE);
        } else {
            ekBar.mFlowLayout.setVisibility(View.VISIBLE);
            ekBar.mFlowLayout.setLableData(mLableBeanList, 4);
            ekBar.mFlowLayout.setOnLableItemClickLister(this);
        }
        initListView();
        mTitle = intent.getStringExtra("conv_title");
        mMyInfo = JMessageClient.getMyInfo();
        initEmoticonsKeyBoardBar();


        // An empty target id leaves mConv and mChatAdapter unset; otherwise the stored single
        // conversation is reused, or created if the SDK has none.
        if (!TextUtils.isEmpty(mTargetId)) {
            // 单聊
            mIsSingle = true;
            mChatView.setChatTitle(mTitle);
            // getSingleConversation and createSingleConversation both take the target app key, so
            // one user name under two app keys maps to two conversations.
            mConv = JMessageClient.getSingleConversation(mTargetId, mTargetAppKey);
            if (mConv == null) {
                mConv = Conversation.createSingleConversation(mTargetId, mTargetAppKey);
            }
            if (mConv != null) {
                mChatAdapter = new ChattingListAdapter(this, mConv, longClickListener, mRealName, "", "OnlineServiceActivity");
            }
        }
        // A draft passed in the intent is put back into the input box; the null check comes before
        // the empty check.
        String draft = intent.getStringExtra(DRAFT);
        if (draft != null && !TextUtils.isEmpty(draft)) {
            ekBar.getEtChat().setText(draft);
        }

        mChatView.setChatListAdapter(mChatAdapter);
        // Pulling the list down queues REFRESH_LAST_PAGE one second later, and UIHandler then
        // loads the older page and restores the scroll position.
        mChatView.getListView().setOnDropDownListener(new DropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
                mUIHandler.sendEmptyMessageDelayed(REFRESH_LAST_PAGE, 1000);
            }
        });
        mChatView.setToBottom();
        mChatView.setConversation(mConv);
        // Sets no-disturb to 1 on the peer's UserInfo; the empty callback means the result is not
        // checked.
        if (mConv != null) {
            ((UserInfo) mConv.getTargetInfo()).setNoDisturb(1, new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {

                }
            });
        }
    }

    /**
     * Looks up the tip, list and keyboard bar views and attaches the input box's mention tracking,
     * typing notice and tap-to-dismiss-keyboard behaviour.
     */
    private void initView() {
        mTvLongTip = (TextView) findViewById(R.id.tv_long_tip);
        lvChat = (DropDownListView) findViewById(R.id.lv_chat);
        ekBar = (XhsEmoticonsKeyBoardOnline) findViewById(R.id.ek_bar);
        // temp keeps the latest text from onTextChanged so afterTextChanged can tell whether the
        // box still holds anything.
        ekBar.getEtChat().addTextChangedListener(new TextWatcher() {

            private CharSequence temp = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
                if (temp.length() > 0 && count >= 1) {
                    if (s.subSequence(start, start + 1).charAt(0) == '@' && !mLongClick
                            && mConv != null) {
                        if (mConv.getType() == ConversationType.group) {
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change that leaves text in the box ends the programmatic-insert state
                // started by a mention or the "all members" choice.
                if (temp.length() > 0) {
                    mLongClick = false;
                }
                // A mention survives only while "@" + display name + a space is still in the text;
                // for example, with a mention of Li, "hi @Li " keeps Li, while deleting the space
                // drops Li from mAtList.
                if (mAtList != null && mAtList.size() > 0) {
                    for (UserInfo info : mAtList) {
                        String displayName = info.getDisplayName();
                        if (!s.toString().contains("@" + displayName + " ")) {
                            forDel.add(info);
                        }
                    }
                    mAtList.removeAll(forDel);
                }
                // Once the "all members" mention text with its trailing space is gone, the next
                // send falls back to a mention list or plain text.
                if (!s.toString().contains("@所有成员" + " ")) {
                    mAtAll = false;
                }
            }
        });

        // Gaining focus sends the peer a transparent command whose JSON message field holds a
        // typing notice, and losing focus sends the same JSON with an empty message;
        // onEvent(CommandNotificationEvent) reads the same shape to set the title.
        ekBar.getEtChat().setOnFocusChangeListener((v, hasFocus) -> {
            String text = hasFocus ? "{\"type\": \"input\",\"content\": {" + "\"message\": \"对方正在输入\"" + "}" + "}" : "{\"type\": \"input\",\"content\": {" + "\"message\": \"\"" + "}" + "}";
            if (mIsSingle) {
                JMessageClient.sendSingleTransCommand(mTargetId, null, text, new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {

                    }
                });
            }
        });
        // Touching the list pulls focus from the input box and hides the keyboard; returning false
        // lets the list still handle the touch and scroll.
        mChatView.getChatListView().setOnTouchListener((v, event) -> {
            mChatView.getChatListView().setFocusable(true);
            mChatView.getChatListView().setFocusableInTouchMode(true);
            mChatView.getChatListView().requestFocus();
            CommonUtils.hideKeyboard(mContext);
            return false;
        });
    }


    /**
     * Wires the emoticon adapter, function panel, send button and voice/text toggle onto the
     * keyboard bar; it runs after the conversation exists, because the send and voice handlers
     * read mConv and mChatAdapter.
     */
    private void initEmoticonsKeyBoardBar() {
        ekBar.setAdapter(SimpleCommonUtils.getCommonAdapter(this, emoticonClickListener));
        ekBar.addOnFuncKeyBoardListener(this);
        final SimpleAppsGridView gridView = new SimpleAppsGridView(this);
        ekBar.addFuncView(gridView);
        // When the input box grows or shrinks, the list is scrolled so the newest message stays
        // visible above it.
        ekBar.getEtChat().setOnSizeChangedListener((w, h, oldw, oldh) -> scrollToBottom());
        // The send button first reports the typed text to user/online/search, even when it is
        // empty, and only then sends a message for non-empty text.
        ekBar.getBtnSend().setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View view) {
                String content = ekBar.getEtChat().getText().toString();
                HttpParams params = new HttpParams();
                params.put("q", content);
                params.put("operation_name", mTargetId);
                httpRequest(OnlineServiceActivity.this, "user/online/search", "get", params, USER_ONLINE_SEARCH, false);
                scrollToBottom();
                // A non-empty send counts as activity, so both inactivity timers are reset before
                // the message is built.
                if (!content.equals("")) {
                    // 重置定时器
                    reStartAllCountDown(true);

                    TextContent textContent = new TextContent(content);
                    Message msg;
                    // The message type follows the draft state: at-all takes priority and is
                    // cleared once used, then the mention list if one exists, otherwise plain
                    // text.
                    if (mAtAll) {
                        msg = mConv.createSendMessageAtAllMember(textContent, null);
                        mAtAll = false;
                    } else if (mAtList != null) {
                        msg = mConv.createSendMessage(textContent, mAtList, null);
                    } else {
                        L.e("OnlineServiceActivity", "create send message conversation = " + mConv + "==content==" + textContent.toString());
                        msg = mConv.createSendMessage(textContent);
                    }
                    // Chat rooms send without options and append the message directly; single
                    // chats ask for read receipts and use the receipt-aware add so the adapter can
                    // show unread counts later.
                    if (isChatRoom) {

                        JMessageClient.sendMessage(msg);
                        mChatAdapter.addMsgToList(msg);
                        ekBar.getEtChat().setText("");
                    } else {
                        // Read receipts let MessageReceiptStatusChangeEvent later update this
                        // message's unread count through setUpdateReceiptCount.
                        MessageSendingOptions options = new MessageSendingOptions();
                        options.setNeedReadReceipt(true);
                        JMessageClient.sendMessage(msg, options);
                        mChatAdapter.addMsgFromReceiptToList(msg);
                        ekBar.getEtChat().setText("");
                        // Mention lists are emptied only after a single-chat send, so the next
                        // message starts without the previous mentions.
                        if (mAtList != null) {
                            mAtList.clear();
                        }
                        if (forDel != null) {
                           forDel.clear();
                        }
                    }
                }
            }
        });

        // Switching to voice input hands the voice button the current conversation, adapter and
        // view, so a recording goes into this chat.
        ekBar.getVoiceOrText().setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                if (v.getId() == R.id.btn_voice_or_text) {
                    ekBar.setVideoText();
                    ekBar.getBtnVoice().initConv(mConv, mChatAdapter, mChatView);
                }
            }
        });
    }

    /**
     * 标签点击事件
     */
    @Override
    public void onLableItemClick(LableBean item, int dataIndex) {
        // Reports each label tap to the quick-category endpoint with the label id, whose response
        // is ignored in onSuccess, and adds the label name to mLableType for the rating.
        HttpParams params = new HttpParams();
        params.put("operation_name", mTargetId);
        if (item != null) {
            params.put("id", item.getLableId());

            httpRequest(OnlineServiceActivity.this, "user/online/quick-category/" + item.getLableId(), "get", params, USER_ONLINE_QUICK_CATEGORY, false);
            // A name is added only if mLableType does not already contain it, so tapping A, B and
            // then A again still gives "A,B".
            if (!mLableType.contains(item.getLableName())) {
                if (TextUtils.isEmpty(mLableType)) {
                    mLableType = item.getLableName();

                } else {
                    mLableType = mLableType + "," + item.getLableName();

                }
            }
        }
    }


    /**
     * Routes keyboard-panel taps: the delete key removes text, big-image emoticons are sent at
     * once as images, and emoji or small emoticons are inserted as text.
     */
    private EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

            if (isDelBtn) {
                SimpleCommonUtils.delClick(ekBar.getEtChat());
            } else {
                if (o == null) {
                    return;
                }
                // Big-image emoticons skip the input box and go to OnSendImage with the icon URI.
                if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
                    if (o instanceof EmoticonEntity) {
                        OnSendImage(((EmoticonEntity) o).getIconUri());
                    }
                } else {
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // The emoticon text is inserted at the cursor position rather than appended,
                    // so typing in the middle of a draft works.
                    int index = ekBar.getEtChat().getSelectionStart();
                    Editable editable = ekBar.getEtChat().getText();
                    editable.insert(index, content);
                }
            }
        }
    };

    /**
     * Handles the at-me jump and every control in the rating dialog: image taps set the star count
     * and keep the recommendation, while number taps keep the stars and set the recommendation
     * from 0 to 5.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jmui_at_me_btn:
                // The jump position is measured back from the latest message: for example, 5
                // unread with mAtMsgId 100 and latest id 110 gives 100 + 18 - 110 = 8, while 30
                // unread with mAtMsgId 100 and latest 120 gives 100 + 30 - 120 = 10.
                if (mUnreadMsgCnt < 18) {
                    int position = mAtMsgId + 18 - mConv.getLatestMessage().getId();
                    mChatView.setToPosition(position);
                } else {
                    mChatView.setToPosition(mAtMsgId + mUnreadMsgCnt - mConv.getLatestMessage().getId());
                }
                break;
            case R.id.tv_cancel:
                // Cancelling the rating closes the dialog and restarts both timers, so the
                // inactivity cycle begins again.
                if (mDialogRate != null) {
                    mDialogRate.dismiss();
                }
                reStartAllCountDown(true);
                break;
            case R.id.tv_ensure:
                // Submission happens only when the dialog exists; the PUT result comes back as
                // USER_ONLINE_UPDATE, and only status 200 there closes the screen.
                if (mDialogRate != null) {
                    mDialogRate.dismiss();
                    HttpParams params = new HttpParams();
                    params.put("id", mChatId);
                    if (!TextUtils.isEmpty(mLableType)) {
                        params.put("type", mLableType);
                    }
                    params.put("operation_name", mTargetId);
                    params.put("start_date", mStartDate);
                    mStartDateLong = DateUtil.fmtDateToSecond(mStartDate);
                    L.e("DateUtil.fmtDateToSecond(DateUtil.getAllToday())====" + DateUtil.fmtDateToSecond(DateUtil.getAllToday()) + "\nmStartDateLong====" + mStartDateLong);
                    // The duration is the difference between the two DateUtil.fmtDateToSecond
                    // values, for example 1330 - 1000 = 330 for the current time and mStartDate.
                    params.put("duration", DateUtil.fmtDateToSecond(DateUtil.getAllToday()) - mStartDateLong);
                    // mStar is 0 to 5 and mRecommend 0 to 5 at this point, since showRateView only
                    // enables the ensure button once a recommendation is chosen.
                    params.put("score", mStar);
                    if (!TextUtils.isEmpty(mEtRate.getText().toString().trim())) {
                        params.put("score_content", mEtRate.getText().toString().trim());
                    }
                    params.put("recommend", mRecommend);
                    httpRequest(OnlineServiceActivity.this, "user/online/" + mChatId, "put", params, USER_ONLINE_UPDATE, true);

                }
                break;
            case R.id.tv_zero:
                showRateView(mStar, 0);
                break;
            case R.id.one_image:
                showRateView(1, mRecommend);
                break;
            case R.id.tv_one:
                showRateView(mStar, 1);
                break;
            case R.id.two_image:
                showRateView(2, mRecommend);
                break;
            case R.id.tv_two:
                showRateView(mStar, 2);
                break;
            case R.id.three_image:
                showRateView(3, mRecommend);
                break;
            case R.id.tv_three:
                showRateView(mStar, 3);
                break;
            case R.id.four_image:
                showRateView(4, mRecommend);
                break;
            case R.id.tv_four:
                showRateView(mStar, 4);
                break;
            case R.id.five_image:
                showRateView(5, mRecommend);
                break;
            case R.id.tv_five:
                showRateView(mStar, 5);
                break;
            default:
                break;
        }
    }

    /**
     * The toolbar back arrow takes the same path as the system back key.
     */
    @Override
    protected void leftBack() {
        onBackPressed();
    }

    /**
     * Back never closes the screen directly; it opens the finish confirmation, and the screen
     * closes only after a successful rating submission.
     */
    @Override
    public void onBackPressed() {
        showFinishDialog();
    }

    /**
     * Tears down the conversation and closes the screen; it is called after the rating PUT
     * succeeds, and it does nothing when there is no conversation.
     */
    private void returnBtn() {
        if (mConv != null) {
            // Unread count, keyboard and media playback are cleared before leaving, so nothing
            // keeps playing or stays counted as unread after the screen closes.
            mConv.resetUnreadCount();
            dismissSoftInput();
            if (mChatAdapter != null) {
                mChatAdapter.stopMediaPlayer();
            }

            JMessageClient.exitConversation();
            // The current input text is posted as a draft event for this conversation before the
            // activity closes.
            EventBus.getDefault().post(new Event.Builder()
                    .setType(EventType.draft)
                    .setConversation(mConv)
                    .setDraft(ekBar.getEtChat().getText().toString())
                    .build());
            JGApplication.delConversation = null;
            // A conversation with no messages is deleted according to its kind and left in
            // JGApplication.delConversation; otherwise that field stays null.
            if (mConv.getAllMessage() == null || mConv.getAllMessage().size() == 0) {
                if (isChatRoom) {
                    JMessageClient.deleteChatRoomConversation(Long.valueOf(mTargetId));
                } else if (mIsSingle) {
                    JMessageClient.deleteSingleConversation(mTargetId);
                } else {
                    JMessageClient.deleteGroupConversation(mGroupId);
                }
                JGApplication.delConversation = mConv;
            }
            // For chat rooms the screen closes only in the leave callback, which runs whatever the
            // response code.
            if (isChatRoom) {
                ChatRoomManager.leaveChatRoom(Long.valueOf(mTargetId), new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {
                        finish();
                        OnlineServiceActivity.super.onBackPressed();
                    }
                });
            } else {
                finish();
                super.onBackPressed();
            }
        }
    }

    /**
     * Hides the keyboard only if this activity recorded it as shown, then waits 200 ms on the
     * calling thread.
     */
    private void dismissSoftInput() {

        if (mShowSoftInput) {
            if (mImm != null) {
                mImm.hideSoftInputFromWindow(ekBar.getEtChat().getWindowToken(), 0);
                mShowSoftInput = false;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * In full-screen mode the keyboard bar sees key events first, and the activity handles only
     * those it does not consume.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (EmoticonsKeyboardUtils.isFullScreen(this)) {
            boolean isConsume = ekBar.dispatchKeyEventInFullScreen(event);
            if (isConsume) {
                return isConsume;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Attaches the adapter to the list and collapses the keyboard bar as soon as the user starts a
     * touch scroll.
     */
    private void initListView() {
        lvChat.setAdapter(mChatAdapter);
        lvChat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        ekBar.reset();

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }


    /**
     * requestLayout followed by post defers the selection until after the next layout pass, so
     * rows just added are counted when the list jumps to its bottom.
     */
    private void scrollToBottom() {
        lvChat.requestLayout();
        lvChat.post(new Runnable() {
            @Override
            public void run() {
                lvChat.setSelection(lvChat.getBottom());
            }
        });
    }

    /**
     * Opening the function panel shrinks the visible list, so it is scrolled to keep the newest
     * message in view.
     */
    @Override
    public void OnFuncPop(int height) {
        scrollToBottom();
    }

    @Override
    public void OnFuncClose() {

    }


    /**
     * Leaving the foreground exits the SDK conversation, collapses the keyboard bar and pauses the
     * first timer with stop() instead of cancel(), so onResume can resume it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JMessageClient.exitConversation();
        ekBar.reset();
        if (mCountDownTimerOne != null) {
            mCountDownTimerOne.stop();
        }
    }

    /**
     * Resumes the first inactivity timer if time remains, enters the matching SDK conversation,
     * drops messages listed in JGApplication.ids from the adapter, and re-runs initData for single
     * chats when the shared open flag is set.
     */
    @Override
    protected void onResume() {
        if (mCountDownTimerOne != null && mCountDownTimerOne.getNowTime() > 0) {
            mCountDownTimerOne.start();
            mTvLongTip.setVisibility(View.GONE);
        }
        // The target id is read from the intent again rather than from mTargetId, so a single
        // conversation is entered only when the intent carries one.
        String targetID = getIntent().getStringExtra(TARGET_ID);

        if (mIsSingle) {
            if (targetID != null) {
                JMessageClient.enterSingleConversation(targetID, getIntent().getStringExtra(TARGET_APP_KEY));
            }
        } else {
            if (!isChatRoom) {
                long groupId = getIntent().getLongExtra(GROUP_ID, 0);
                if (groupId != 0) {
                    JGApplication.isAtMe.put(groupId, false);
                    JGApplication.isAtall.put(groupId, false);
                    JMessageClient.enterGroupConversation(groupId);
                }
            }


        }
        // Messages in JGApplication.ids are removed from the adapter each time the screen resumes;
        // the list is then redrawn.
        if (JGApplication.ids != null && JGApplication.ids.size() > 0) {
            for (Message msg : JGApplication.ids) {
                mChatAdapter.removeMessage(msg);
            }
        }
        if (mChatAdapter != null) {
            mChatAdapter.notifyDataSetChanged();
        }
        // The open flag is cleared after use so initData runs only once per flag set; chat rooms
        // skip initData but still clear the flag.
        if (SharePreferenceManager.getIsOpen()) {
            if (!isChatRoom) {
                initData();
            }
            SharePreferenceManager.setIsOpen(false);
        }
        super.onResume();
    }

    /**
     * Handles single-chat transparent commands such as the typing notice sent from the focus
     * listener; the UI update is moved to the main thread.
     */
    public void onEvent(CommandNotificationEvent event) {
        if (event.getType().equals(CommandNotificationEvent.Type.single)) {
            final String msg = event.getMsg();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    try {
                        // The command must be JSON with a content object holding a message string;
                        // anything else is caught and logged, and the title stays unchanged.
                        JSONObject jsonObject = new JSONObject(msg);
                        JSONObject jsonExtra = null;

                        jsonExtra = jsonObject.getJSONObject("content");
                        String message = jsonExtra.getString("message");

                        // An empty message puts the conversation title back, and a non-empty one
                        // replaces the title with the notice text.
                        if (TextUtils.isEmpty(message)) {
                            mChatView.setTitle(mConv.getTitle());
                        } else {
                            mChatView.setTitle(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Chat-room messages are appended to the list in the order the SDK delivers them.
     */
    public void onEventMainThread(ChatRoomMessageEvent event) {
        List<Message> msgs = event.getMessages();
        mChatAdapter.addMsgListToList(msgs);


    }

    /**
     * Handles chat-room admin changes by adding local notice rows, built as messages on this
     * conversation and added to the list; other notification types are ignored.
     */
    public void onEventMainThread(ChatRoomNotificationEvent event) {
        // 管理员变更时向列表添加提示消息
        try {
            // EventNotificationContent's no-argument constructor is declared private, so
            // reflection is used to create the notice content.
            Constructor constructor = EventNotificationContent.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            final List<Message> messages = new ArrayList<>();
            switch (event.getType()) {
                case add_chatroom_admin:
                case del_chatroom_admin:
                    event.getTargetUserInfoList(new GetUserInfoListCallback() {
                        @Override
                        public void gotResult(int i, final String s, final List<UserInfo> list) {
                            if (i == 0) {
                                for (UserInfo userInfo : list) {
                                    try {
                                        EventNotificationContent content = (EventNotificationContent) constructor.newInstance();
                                        // The contentType field lives in the superclass and is set
                                        // to eventNotification by reflection, so the adapter
                                        // renders the item as a notice row.
                                        Field field = content.getClass().getSuperclass().getDeclaredField("contentType");
                                        field.setAccessible(true);
                                        field.set(content, ContentType.eventNotification);
                                        String name = "";
                                        // The current user's own change is shown with a "you"
                                        // pronoun; others by nickname, or by user name when the
                                        // nickname is empty, followed by the admin-added or
                                        // admin-removed suffix.
                                        if (userInfo.getUserID() == JMessageClient.getMyInfo().getUserID()) {
                                            name = "你";
                                        } else {
                                            name = TextUtils.isEmpty(userInfo.getNickname()) ? userInfo.getUserName() : userInfo.getNickname();
                                        }
                                        name += event.getType() == ChatRoomNotificationEvent.Type.add_chatroom_admin ? "被设置成管理员" : "被取消管理员";
                                        content.setStringExtra("msg", name);
                                        // Rows are created only while a conversation exists, and
                                        // the list is updated only when at least one row was
                                        // built.
                                        if (mConv != null) {
                                            Message msg = mConv.createSendMessage(content);
                                            messages.add(msg);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (messages.size() > 0) {
                                    mChatAdapter.addMsgListToList(messages);
                                }
                            }
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles live messages: group event notifications for the current group refresh the title or
     * member count, and then any message for the open single target or group is added on the main
     * thread.
     */
    public void onEvent(MessageEvent event) {
        final Message message = event.getMessage();
        // Every event notification is cast to a group target here, before the group id is compared
        // with mGroupId.
        if (message.getContentType() == ContentType.eventNotification) {
            long gId = ((GroupInfo) (message.getTargetInfo())).getGroupID();
            EventNotificationContent.EventNotificationType notificationType = ((EventNotificationContent) message.getContent()).getEventNotificationType();
            if (gId == mGroupId) {
                switch (notificationType) {
                    case group_member_added:
                        ((EventNotificationContent) message.getContent()).getUserNames();
                        refreshGroupNum();
                        break;
                    case group_member_removed:
                        List<String> list = ((EventNotificationContent) message.getContent()).getUserNames();
                        UserInfo operator = ((EventNotificationContent) message.getContent()).getOperatorUserInfo();

                        // 被移除的不是自己，或由自己操作移除时，刷新群成员
                        if (!list.contains(mMyInfo.getNickname()) && !list.contains(mMyInfo.getUserName())
                                || operator.getUserID() == mMyInfo.getUserID()) {
                            refreshGroupNum();
                        } else {
                            // When the current user was removed by someone else, the title shows
                            // only the group name, or the group placeholder when the name is
                            // empty, without a member count.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    GroupInfo groupInfo = (GroupInfo) mConv.getTargetInfo();
                                    if (TextUtils.isEmpty(groupInfo.getGroupName())) {
                                        mChatView.setChatTitle(R.string.group);
                                    } else {
                                        mChatView.setChatTitle(groupInfo.getGroupName());
                                    }
                                }
                            });
                        }
                        break;
                    // If the current user left, the list is just redrawn; if another member left,
                    // the member count is refreshed.
                    case group_member_exit:
                        List<String> lists = ((EventNotificationContent) message.getContent()).getUserNames();
                        if (lists.contains(JMessageClient.getMyInfo().getUserName())) {
                            mChatAdapter.notifyDataSetChanged();
                        } else {
                            refreshGroupNum();

                        }

                        break;
                    default:
                        break;
                }
            }
        }
        // The list is changed only on the UI thread, because this handler is not one of the
        // onEventMainThread variants.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (message.getTargetType() == ConversationType.single) {
                    UserInfo userInfo = (UserInfo) message.getTargetInfo();
                    String targetId = userInfo.getUserName();
                    String appKey = userInfo.getAppKey();
                    // A single message is shown only if its sender's user name and app key both
                    // match this chat and the adapter exists.
                    if (mIsSingle && targetId.equals(mTargetId) && appKey.equals(mTargetAppKey) && mChatAdapter != null) {
                        Message lastMsg = mChatAdapter.getLastMsg();
                        // A message whose id equals the last one already listed is not added
                        // again, which keeps a message the adapter already holds from appearing
                        // twice; the list is only redrawn.
                        if (lastMsg == null || message.getId() != lastMsg.getId()) {
                            mChatAdapter.addMsgToList(message);
                        } else {
                            mChatAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Group messages are shown only when their group id equals mGroupId.
                    long groupId = ((GroupInfo) message.getTargetInfo()).getGroupID();
                    if (groupId == mGroupId) {
                        Message lastMsg = mChatAdapter.getLastMsg();
                        if (lastMsg == null || message.getId() != lastMsg.getId()) {
                            mChatAdapter.addMsgToList(message);
                        } else {
                            mChatAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

    }

    /**
     * A retracted message is handed to the adapter, which updates its row.
     */
    public void onEventMainThread(MessageRetractEvent event) {
        Message msg = event.getRetractedMessage();
        mChatAdapter.delMsgRetract(msg);
    }


    /**
     * Appends messages that were fetched while offline to the list on the UI thread, but only for
     * the conversation that is open on this screen.
     */
    public void onEvent(OfflineMessageEvent event) {
        runOnUiThread(() -> {
        Conversation conv = event.getConversation();
        // Single conversations match by user name and app key, the same test as for live messages;
        // every other kind is matched by group id.
        if (conv.getType().equals(ConversationType.single)) {
            UserInfo userInfo = (UserInfo) conv.getTargetInfo();
            String targetID = userInfo.getUserName();
            String targetAppkKey = userInfo.getAppKey();
            if (mIsSingle && targetID.equals(mTargetId) && targetAppkKey.equals(mTargetAppKey)) {
                List<Message> newMessageList = event.getOfflineMessageList();
                if (newMessageList != null && newMessageList.size() > 0) {
                    mChatView.setToBottom();
                    mChatAdapter.addMsgListToList(newMessageList);
                }
            }
        } else {
            long groupID = ((GroupInfo) conv.getTargetInfo()).getGroupID();
            if (groupID == mGroupId) {
                List<Message> newMessageList = event.getOfflineMessageList();
                if (newMessageList != null && newMessageList.size() > 0) {
                    mChatView.setToBottom();
                    mChatAdapter.addMsgListToList(newMessageList);
                }
            }
        }
        });
    }

    /**
     * Reads the group's name and member count and hands them to UIHandler, so the title is updated
     * on the main thread even when this runs from a background event.
     */
    private void refreshGroupNum() {
        Conversation conv = JMessageClient.getGroupConversation(mGroupId);
        GroupInfo groupInfo = (GroupInfo) conv.getTargetInfo();
        // With a non-empty group name the title shows name and count; otherwise REFRESH_GROUP_NUM
        // shows the generic group label with the count.
        if (!TextUtils.isEmpty(groupInfo.getGroupName())) {
            android.os.Message msg = mUIHandler.obtainMessage();
            msg.what = REFRESH_GROUP_NAME;
            Bundle bundle = new Bundle();
            bundle.putString(GROUP_NAME, groupInfo.getGroupName());
            bundle.putInt(MEMBERS_COUNT, groupInfo.getGroupMembers().size());
            msg.setData(bundle);
            msg.sendToTarget();
        } else {
            android.os.Message msg = mUIHandler.obtainMessage();
            msg.what = REFRESH_GROUP_NUM;
            Bundle bundle = new Bundle();
            bundle.putInt(MEMBERS_COUNT, groupInfo.getGroupMembers().size());
            msg.setData(bundle);
            msg.sendToTarget();
        }
    }

    /**
     * Each receipt meta carries a server message id and its new unread count, and the adapter
     * updates the matching row.
     */
    public void onEventMainThread(MessageReceiptStatusChangeEvent event) {
        List<MessageReceiptStatusChangeEvent.MessageReceiptMeta> metaList = event.getMessageReceiptMetas();
        for (MessageReceiptStatusChangeEvent.MessageReceiptMeta meta : metaList) {
            long serverMsgId = meta.getServerMsgId();
            int unReceiptCnt = meta.getUnReceiptCnt();
            mChatAdapter.setUpdateReceiptCount(serverMsgId, unReceiptCnt);
        }
    }

    /**
     * 按功能类型检查权限，打开选图或选择对话框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageEvent event) {
        // Flag 1 opens the image picker if storage permission is granted; flags 2, 3 and 4 only
        // show a toast when a permission is missing; flag 8 hides the keyboard and offers the
        // picture-source dialog.
        switch (event.getFlag()) {
            case 1:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Picker results come back with request code 4, which onActivityResult routes
                    // to onPickImageActivityResult.
                    PickImageActivity.start(this, 4, 1, tempFile(), true, 9, true, false, 0, 0);
                } else {
                    Toast.makeText(this, "请在应用管理中打开“读写存储”访问权限！", Toast.LENGTH_LONG).show();
                }
                break;
            // For flags 2 to 4 nothing is opened here even when all permissions are granted.
            case 2:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请在应用管理中打开“相机,读写存储,录音”访问权限！", Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请在应用管理中打开“位置”访问权限！", Toast.LENGTH_LONG).show();
                }
                break;
            case 4:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请在应用管理中打开“读写存储”访问权限！", Toast.LENGTH_LONG).show();
                }
                break;
            // The dialog reports its choice through addressItemClickListener, which asks for the
            // permissions that each source needs.
            case 8:
                KeyboardUtils.hideSoftInput(this);
                ChoosePicDialog dialog = new ChoosePicDialog();
                dialog.show(getFragmentManager(), "choosePicDialog");
                dialog.setOnAddressItemClickListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a temporary storage path from StringUtil.get32UUID() plus the JPG suffix, so each
     * picker launch gets its own file name.
     */
    private String tempFile() {

        return StorageUtil.getWritePath(StringUtil.get32UUID() + JPG, StorageType.TYPE_TEMP);
    }

    /**
     * The first switch reacts to request codes, the second to result codes, so one return can go
     * through both; several result-code cases read data without a null check.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 17:
                // Only chat rooms take this branch, which adds the message rebuilt from
                // "msg_json".
                if (resultCode == RESULT_OK && isChatRoom) {

                    String json = data.getStringExtra("msg_json");
                    if (json != null) {
                        Message msg = Message.fromJson(json);
                        if (msg != null) {
                            mChatAdapter.addMsgToList(msg);
                            mChatAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            // Picker returns are handled only when data says they came from the local picker.
            case 4:
                onPickImageActivityResult(requestCode, data);
                break;
        }


        // These cases match result codes set by the screens launched for a result, not the request
        // codes passed to startActivityForResult.
        switch (resultCode) {
            // Result 15 refreshes the title from conv_title, adding a member count only for group
            // chats where the current user is still a member, and clears the list when deleteMsg
            // is true.
            case 15:
                String groupName = data.getStringExtra("conv_title");
                if (!mIsSingle) {
                    GroupInfo groupInfo = (GroupInfo) mConv.getTargetInfo();
                    UserInfo userInfo = groupInfo.getGroupMemberInfo(mMyInfo.getUserName(), mMyInfo.getAppKey());
                    if (userInfo == null) {
                        if (TextUtils.isEmpty(groupName)) {
                            mChatView.setChatTitle(IdHelper.getString(mContext, "group"));
                        } else {
                            mChatView.setChatTitle(groupName);
                        }

                    } else {
                        if (TextUtils.isEmpty(groupName)) {
                            mChatView.setChatTitle(IdHelper.getString(mContext, "group"), data.getIntExtra("membersCount", 0));
                        } else {
                            mChatView.setChatTitle(groupName, data.getIntExtra("membersCount", 0));
                        }

                    }
                } else {
                    mChatView.setChatTitle(groupName);
                }
                boolean clearMsg = data.getBooleanExtra("deleteMsg", false);
                if (clearMsg) {
                    mChatAdapter.clearMsgList();
                }
                break;
            // Result 99 decodes the photo at take_photo into a bitmap and builds image content
            // asynchronously; only status 0 creates and hands off the message.
            case 99:
                if (data != null) {
                    String picPath = data.getStringExtra("take_photo");
                    Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                    ImageContent.createImageContentAsync(bitmap, new ImageContent.CreateImageContentCallback() {
                        @Override
                        public void gotResult(int status, String desc, ImageContent imageContent) {
                            if (status == 0) {
                                Message msg = mConv.createSendMessage(imageContent);
                                handleSendMsg(msg);

                            }
                        }
                    });
                }
                break;
            // Result 31 adds the chosen group member to the mention list and appends the name;
            // mLongClick stops the text watcher from treating the inserted text as typed.
            case 31:
                if (!mIsSingle) {
                    GroupInfo groupInfo = (GroupInfo) mConv.getTargetInfo();
                    UserInfo atMember = groupInfo.getGroupMemberInfo(data.getStringExtra(TARGET_ID),
                            data.getStringExtra(TARGET_APP_KEY));
                    if (mAtList == null) {
                        mAtList = new ArrayList<UserInfo>();
                    }
                    mAtList.add(atMember);
                    mLongClick = true;
                    ekBar.getEtChat().appendMention(data.getStringExtra("name"));
                    ekBar.getEtChat()
                            .setSelection(ekBar.getEtChat().getText().length());
                }
                break;
            // Result 25 sends a location with coordinates, zoom, street and the map snapshot path,
            // asking for read receipts, and also appends a custom message when customMsg is not
            // -1.
            case 25:
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);
                int zoomLevel = data.getIntExtra("mapview", 0);
                String address = data.getStringExtra("street");
                String picPath = data.getStringExtra("path");
                LocationContent locationContent = new LocationContent(latitude, longitude, zoomLevel, address);
                locationContent.setStringExtra("path", picPath);
                Message locationMsg = mConv.createSendMessage(locationContent);

                MessageSendingOptions options = new MessageSendingOptions();
                options.setNeedReadReceipt(true);
                JMessageClient.sendMessage(locationMsg, options);
                mChatAdapter.addMsgFromReceiptToList(locationMsg);
                int msgId = data.getIntExtra("customMsg", -1);
                if (-1 != msgId) {
                    Message msg = mConv.getMessage(msgId);
                    mChatAdapter.addMsgToList(msg);
                }
                mChatView.setToBottom();
                break;
            // Result 27 rebuilds a list of messages from JSON and hands each one to handleSendMsg
            // in list order.
            case 27:
                String str = data.getStringExtra("msg_list_json");
                if (str != null) {
                    List<Message> msgList = Message.fromJsonToCollection(str);
                    for (Message msg : msgList) {
                        handleSendMsg(msg);
                    }
                }
                break;
            // Result 88 wraps the returned video path as file content marked with a "video" extra
            // of "mp4"; any exception, such as a missing file, is logged and nothing is sent.
            case 88:
                if (data != null) {
                    String video = data.getStringExtra("video");

                    try {
                        FileContent fileContent = new FileContent(new File(video));
                        fileContent.setStringExtra("video", "mp4");
                        Message message = mConv.createSendMessage(fileContent);
                        handleSendMsg(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;

            // Result 32 turns on at-all and appends the "all members" text plus a space, which is
            // the same text the watcher checks for before clearing mAtAll.
            case 32:
                mAtAll = data.getBooleanExtra("atall", false);  //用于显示在编辑框中
                mLongClick = true;
                if (mAtAll) {
                    ekBar.getEtChat().setText(ekBar.getEtChat().getText().toString() + "所有成员 ");
                    ekBar.getEtChat().setSelection(ekBar.getEtChat().getText().length());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns from the picker are ignored unless data exists and its from_local extra is true.
     */
    private void onPickImageActivityResult(int requestCode, Intent data) {
        if (data == null || !data.getBooleanExtra("from_local", false))
            return;
        sendImageAfterSelfImagePicker(data);
    }

    /**
     * SendImageHelper reports each picked file, and every file is turned into image content
     * asynchronously and sent as its own message.
     */
    private void sendImageAfterSelfImagePicker(Intent localData) {
        SendImageHelper.sendImageAfterSelfImagePicker(this, localData, new SendImageHelper.Callback() {
            @Override
            public void sendImage(File image, boolean isOrig) {
                ImageContent.createImageContentAsync(image, new ImageContent.CreateImageContentCallback() {
                    @Override
                    public void gotResult(int status, String desc, ImageContent imageContent) {
                        if (status == 0) {
                            Message msg = mConv.createSendMessage(imageContent);
                            handleSendMsg(msg);
                        }
                    }
                });
            }
        });
    }


    private void OnSendImage(String uri) {
        // A URI shorter than seven characters makes substring throw.
        String path = uri.substring(7);
        ImageContent.createImageContentAsync(new File(path), new ImageContent.CreateImageContentCallback() {
            @Override
            public void gotResult(int status, String desc, ImageContent imageContent) {
                if (status == 0) {
                    imageContent.setStringExtra("jiguang", "xiong");
                    Message msg = mConv.createSendMessage(imageContent);
                    handleSendMsg(msg);

                }
            }
        });

    }

    /**
     * Every outgoing image, video or forwarded message ends here: the adapter takes it through
     * setSendMsgs and the view scrolls to the bottom.
     */
    private void handleSendMsg(Message msg) {
        mChatAdapter.setSendMsgs(msg);
        mChatView.setToBottom();
    }

    /**
     * Position 0 (camera) asks for read, write and camera permissions under code 1; position 1
     * (gallery) asks for read and write under code 2; other positions do nothing.
     */
    @Override
    public void addressItemClickListener(AddressBean bean, int position) {
        if (position == 0) {
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
        } else if (1 == position) {
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
    }

    /**
     * Results are forwarded to PermissionUtils, which calls onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Opens the chosen source only when every permission asked for was granted: three for the
     * camera and two for the gallery.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        if (requestCode == 1) {
            if (perms.size() == 3) {
                startActivityForResult(new Intent(this, CameraActivity.class), 99);
            }
        } else if (requestCode == 2) {
            if (perms.size() == 2) {
                PickImageActivity.start(this, 4, 1,
                        tempFile(), true, 9, true, false, 0, 0);
            }
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * mDialogRate is built once and shown again later, so its views and listeners are set up only
     * on the first call.
     */
    private Dialog mDialogRate;
    /*定义状态记录星星*/
    private int mStar = 0;
    /*定义状态等级*/
    private int mRecommend = -1;
    private StartScopeOnlineView mStartScopeOnlineView;
    private EditText mEtRate;
    private TextView mTvZero, mTvOne, mTvTwo, mTvThree, mTvFour, mTvFive, mTvSure;
    /**
     * allTimeOne is 2 × 60 × 1000 = 120000 ms before the tip appears, and allTimeTwo is 60000 ms
     * of tip countdown before the finish dialog opens.
     */
    private long allTimeOne = 2 * 60 * 1000;
    private long allTimeTwo = 1 * 60 * 1000;
    /**
     * showTimeTwo is the number shown in the tip; each tick of the second timer lowers it by one,
     * so after ten ticks the tip shows 50, and reStartAllCountDown(true) puts it back to 60.
     */
    private long showTimeTwo = 60;
    // 定义间隔时间
    private long perTime = 1000;
    /**
     * Both timers are created by startCountDown; the second exists only after the first has
     * finished at least once.
     */
    private CountDownTimer mCountDownTimerOne, mCountDownTimerTwo;

    /**
     * Pauses the inactivity cycle and asks whether to finish; confirming opens the rating dialog,
     * declining restarts the timers.
     */
    private void showFinishDialog() {


        // Passing false cancels both timers without restarting, so the countdown cannot fire again
        // while the user decides.
        reStartAllCountDown(false);
        final CustomDialog dialogFinish = CustomDialog.showNormalDialog(OnlineServiceActivity.this, "", getResources().getString(R.string.online_sure_finish_talk), "", getResources().getString(R.string.online_finish), true, true);

        dialogFinish.setCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            public void rightClick() {
                dialogFinish.dismiss();
                showRateConsulDSialog();
            }

            @Override
            protected void leftClick() {
                super.leftClick();
                reStartAllCountDown(true);

            }
        });
    }

    /**
     * Resets the stars to 0 and the recommendation to -1, builds the rating dialog on first use,
     * and draws the dialog's initial state.
     */
    private void showRateConsulDSialog() {
        mStar = 0;
        mRecommend = -1;
        // Every star image and number label is routed to onClick, which calls showRateView with
        // the new star or recommendation value.
        if (mDialogRate == null) {
            View view = View.inflate(this, R.layout.dialog_rate_consul, null);
            mDialogRate = CustomDialog.showDialog(context, view, false);
            mStartScopeOnlineView = (StartScopeOnlineView) view.findViewById(R.id.start_view);
            ImageView mOneImage = (ImageView) mStartScopeOnlineView.findViewById(R.id.one_image);
            ImageView mtwoImage = (ImageView) mStartScopeOnlineView.findViewById(R.id.two_image);
            ImageView mThreeImage = (ImageView) mStartScopeOnlineView.findViewById(R.id.three_image);
            ImageView mFourImage = (ImageView) mStartScopeOnlineView.findViewById(R.id.four_image);
            ImageView mFiveImage = (ImageView) mStartScopeOnlineView.findViewById(R.id.five_image);
            mEtRate = (EditText) view.findViewById(R.id.et_rate);
            mTvZero = (TextView) view.findViewById(R.id.tv_zero);
            mTvOne = (TextView) view.findViewById(R.id.tv_one);
            mTvTwo = (TextView) view.findViewById(R.id.tv_two);
            mTvThree = (TextView) view.findViewById(R.id.tv_three);
            mTvFour = (TextView) view.findViewById(R.id.tv_four);
            mTvFive = (TextView) view.findViewById(R.id.tv_five);
            TextView mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            mTvSure = (TextView) view.findViewById(R.id.tv_ensure);
            mOneImage.setOnClickListener(this::onClick);
            mtwoImage.setOnClickListener(this::onClick);
            mThreeImage.setOnClickListener(this::onClick);
            mFourImage.setOnClickListener(this::onClick);
            mFiveImage.setOnClickListener(this::onClick);
            mTvZero.setOnClickListener(this::onClick);
            mTvOne.setOnClickListener(this::onClick);
            mTvTwo.setOnClickListener(this::onClick);
            mTvThree.setOnClickListener(this::onClick);
            mTvFour.setOnClickListener(this::onClick);
            mTvFive.setOnClickListener(this::onClick);
            mTvCancel.setOnClickListener(this::onClick);
            mTvSure.setOnClickListener(this::onClick);
            // Each edit of the review text re-checks whether the ensure button can be enabled,
            // because low ratings require a review.
            mEtRate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    showRateView(mStar, mRecommend);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } else {
            mDialogRate.show();
        }
        showRateView(mStar, mRecommend);
    }

    /**
     * Stores the star and recommendation values and redraws the stars, the review hint, the six
     * recommendation labels and the ensure button from them.
     */
    private void showRateView(int star, int recommend) {

        mStar = star;
        mRecommend = recommend;

        Resources resources;
        // A single star makes the review hint required; zero or two or more stars make it
        // optional.
        if (mStar > 0) {
            mStartScopeOnlineView.setStatus(mStar);
            mEtRate.setHint(mStar > 1 ? getResources().getString(R.string.online_inner_write_review_optional) : getResources().getString(R.string.online_inner_write_review_required));
        } else if (mStar == 0) {
            mStartScopeOnlineView.setStatus(mStar);
            mEtRate.setHint(getResources().getString(R.string.online_inner_write_review_optional));
        }
        // Exactly the label whose number equals recommend is selected and drawn in white; with -1
        // none is selected.
        if (recommend > -2) {
            mTvZero.setSelected(recommend == 0);
            resources = getResources();
            mTvZero.setTextColor(recommend == 0 ? resources.getColor(R.color.bgWhite) : resources.getColor(R.color.textColor9));
            mTvOne.setSelected(1 == recommend);
            resources = getResources();
            mTvOne.setTextColor(1 == recommend ? resources.getColor(R.color.bgWhite) : resources.getColor(R.color.textColor9));
            mTvTwo.setSelected(2 == recommend);
            resources = getResources();
            mTvTwo.setTextColor(2 == recommend ? resources.getColor(R.color.bgWhite) : resources.getColor(R.color.textColor9));
            mTvThree.setSelected(3 == recommend);
            mTvThree.setTextColor(3 == recommend ? getResources().getColor(R.color.bgWhite) : getResources().getColor(R.color.textColor9));
            mTvFour.setSelected(4 == recommend);
            mTvFour.setTextColor(4 == recommend ? getResources().getColor(R.color.bgWhite) : getResources().getColor(R.color.textColor9));
            mTvFive.setSelected(5 == recommend);
            mTvFive.setTextColor(5 == recommend ? getResources().getColor(R.color.bgWhite) : getResources().getColor(R.color.textColor9));
        }
        // Below two stars the button needs a non-empty review and a recommendation; from two stars
        // only a recommendation, so 1 star with recommendation 3 and no text stays disabled, while
        // 4 stars with recommendation 0 is enabled.
        if (star < 2) {
            if (!TextUtils.isEmpty(mEtRate.getText().toString().trim()) && recommend > -1) {
                mTvSure.setEnabled(true);
                mTvSure.setTextColor(getResources().getColor(R.color.color_2E7DDA));
            } else {
                mTvSure.setEnabled(false);
                mTvSure.setTextColor(getResources().getColor(R.color.textColor2));
            }
        } else {
            if (recommend > -1) {
                mTvSure.setEnabled(true);
                mTvSure.setTextColor(getResources().getColor(R.color.color_2E7DDA));
            } else {
                mTvSure.setEnabled(false);
                mTvSure.setTextColor(getResources().getColor(R.color.textColor2));
            }
        }

    }

    /**
     * Only two responses are acted on: user/online stores the session id, and the rating update
     * closes the screen; label and search responses are ignored.
     */
    @Override
    public void onSuccess(BaseResponse<Object> t, int id) {
        super.onSuccess(t, id);
        switch (id) {
            case USER_ONLINE:
                try {
                    if (t.status == 200) {
                        // The response data is converted back to JSON and parsed as a String, so
                        // mChatId is set only when data is a single string value.
                        mChatId = (String) GsonConvertUtil.fromJson(GsonConvertUtil.toJson(t.data),
                                new TypeToken<String>() {
                                }.
                                        getType());
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
                break;
            case USER_ONLINE_QUICK_CATEGORY:
                break;
            case USER_ONLINE_SEARCH:
                break;
            case USER_ONLINE_UPDATE:

                try {
                    if (t.status == 200) {
                        // Status 200 closes the screen through returnBtn; any other status shows
                        // the server message if one exists, and the dialog has already been
                        // dismissed.
                        returnBtn();
                    } else {
                        if (!TextUtils.isEmpty(t.message)) {
                            showToast(t.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
                break;
            default:
                break;
        }

    }

    /**
     * Tag "0" creates the first timer without starting it, and its end shows the tip and starts
     * the second; tag "1" creates and starts the second timer, and its end opens the finish
     * dialog.
     */
    private void startCountDown(long time, long delayTime, String tag) {
        if ("0".equals(tag)) {
            // 第一段计时：无咨询时显示即将结束的提示
            mCountDownTimerOne = new CountDownTimer(time, delayTime) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                // When the first stage ends the tip appears with showTimeTwo in the formatted
                // text, and the second stage begins counting down from allTimeTwo.
                @Override
                public void onFinish(long millisUntilFinished) {
                    mTvLongTip.setVisibility(View.VISIBLE);
                    mTvLongTip.setText(String.format(getResources().getString(R.string.online_inner_long_no_consultation_will_finish), showTimeTwo));
                    startCountDown(allTimeTwo, perTime, "1");
                    L.e("====total" + time + "    倒计时结束了");
                }
            };
        } else if ("1".equals(tag)) {
            // 第二段计时：倒数结束后弹出结束对话框
            mCountDownTimerTwo = new CountDownTimer(time, delayTime) {
                // Each tick lowers the shown count by one and rewrites the tip; errors while
                // formatting are logged so the countdown keeps running.
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        showTimeTwo--;
                        mTvLongTip.setText(String.format(getResources().getString(R.string.online_inner_long_no_consultation_will_finish), showTimeTwo));

                    } catch (Exception e) {
                        L.e(e.toString());
                    }
                }

                // When the second stage ends the finish dialog opens, and showFinishDialog cancels
                // both timers while the user decides.
                @Override
                public void onFinish(long millisUntilFinished) {
                    showFinishDialog();
                    L.e("====total" + time + "    倒计时结束了");
                }
            }.start();
        }

    }

    /**
     * With true, both timers are cancelled and a fresh first timer starts from 120000 ms with the
     * tip hidden; with false, both are only cancelled. Nothing is restarted if the first timer was
     * never created.
     */
    private void reStartAllCountDown(boolean isRestart) {
        if (mCountDownTimerOne != null) {
            mCountDownTimerOne.cancel();
            // A new timer object replaces the old one instead of reusing it, so the full
            // first-stage time is counted again from the start.
            if (isRestart) {
                showTimeTwo = 60;
                startCountDown(allTimeOne, perTime, "0");
                mCountDownTimerOne.start();
                mTvLongTip.setVisibility(View.GONE);
            }
        }

        // The second timer is only cancelled here; it is created again when the new first timer
        // finishes.
        if (mCountDownTimerTwo != null) {
            mCountDownTimerTwo.cancel();
        }

    }


    /**
     * Other screens can post RestartCountDownEvent to reset the inactivity cycle, just as sending
     * a message does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RestartCountDownEvent event) {
        reStartAllCountDown(true);

    }

    private void startChatRoomActivity(long chatRoomId) {
    }

    public void startChatDetailActivity(String targetId, String appKey, long groupId) {
    }


    /**
     * Runs title and older-page updates on the main thread for the activity, which it reaches
     * through a weak reference so delayed messages do nothing once the activity has been
     * collected.
     */
    private static class UIHandler extends Handler {
        private final WeakReference<OnlineServiceActivity> mActivity;

        /**
         * Created as a field of the activity, so it takes the looper of the thread that builds the
         * activity, normally the main thread.
         */
        public UIHandler(OnlineServiceActivity activity) {
            mActivity = new WeakReference<OnlineServiceActivity>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // A null referent means the activity is gone, and the message is dropped.
            final OnlineServiceActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    // Loads the previous page and ends the drop-down animation; if more pages
                    // remain, the list keeps the previously visible row at the header offset,
                    // otherwise it jumps to the top.
                    case REFRESH_LAST_PAGE:
                        activity.mChatAdapter.dropDownToRefresh();
                        activity.mChatView.getListView().onDropDownComplete();
                        // getOffset is the number of rows added by this load, so selecting that
                        // row from the top keeps the user's place after older messages are
                        // inserted above it.
                        if (activity.mChatAdapter.isHasLastPage()) {
                            activity.mChatView.getListView().setSelectionFromTop(activity.mChatAdapter.getOffset(),
                                    activity.mChatView.getListView().getHeaderHeight());
                            activity.mChatAdapter.refreshStartPosition();
                        } else {
                            activity.mChatView.getListView().setSelection(0);
                        }
                        activity.mChatView.getListView().setOffset(activity.mChatAdapter.getOffset());
                        break;
                    // The title shows a member count only when the current user is still a member
                    // of a named group; for an unnamed group the title is left as it is.
                    case REFRESH_CHAT_TITLE:
                        if (activity.mGroupInfo != null) {
                            UserInfo userInfo = activity.mGroupInfo.getGroupMemberInfo(activity.mMyInfo.getUserName(), activity.mMyInfo.getAppKey());
                            if (!TextUtils.isEmpty(activity.mGroupInfo.getGroupName())) {
                                if (userInfo != null) {
                                    activity.mChatView.setChatTitle(activity.mTitle, activity.mGroupInfo.getGroupMembers().size());
                                } else {
                                    activity.mChatView.setChatTitle(activity.mTitle);
                                }
                            }
                        }
                        break;

                    // Shows the group name with the member count taken from the bundle written by
                    // refreshGroupNum, but only while a conversation is set.
                    case REFRESH_GROUP_NAME:
                        if (activity.mConv != null) {
                            int membersCount = msg.getData().getInt(OnlineServiceActivity.MEMBERS_COUNT);
                            String groupName = msg.getData().getString(OnlineServiceActivity.GROUP_NAME);
                            activity.mChatView.setChatTitle(groupName, membersCount);
                        }
                        break;
                    // For an unnamed group, shows the generic group string with the member count
                    // from the bundle.
                    case REFRESH_GROUP_NUM:
                        int num = msg.getData().getInt(OnlineServiceActivity.MEMBERS_COUNT);
                        activity.mChatView.setChatTitle(R.string.group, num);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}

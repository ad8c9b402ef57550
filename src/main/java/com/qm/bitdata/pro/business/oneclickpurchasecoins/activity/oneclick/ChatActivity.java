/*
 * Runs one JMessage chat screen. onCreate reads the extras, fills the title and order header, and
 * wires the emoticon keyboard. It then opens the conversation, logging in first when
 * JMessageClient has no current user. initConversation gets or creates the single or group
 * conversation and attaches a ChattingListAdapter that later sends and received messages go
 * through. Until it runs, mConv and mChatAdapter are null, and the handlers check for that.
 * Incoming chat messages arrive through JMessageClient's onEventMainThread callbacks; the
 * countdown and picture button arrive as EventBus events. Pictures come back through
 * onActivityResult and are sent asynchronously. onResume and onPause enter and exit the
 * conversation.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter.ChattingListAdapter;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.LeftTimeEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.XhsEmoticonsKeyBoardOnline;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.interfaces.EmoticonClickListener;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.ImUtils;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.SendImageHelper;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.SimpleCommonUtils;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.StorageType;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.StorageUtil;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.StringUtil;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.event.ImageEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.ChatView;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.ChoosePicDialog;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.DropDownListView;
import com.qm.bitdata.pro.business.wallet.bean.walletdetail.AddressBean;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.EncodeUtil;
import com.qm.bitdata.pro.utils.PermissionUtils;
import com.sj.emoji.EmojiBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;

/**
 * The chat of an OTC order with its merchant (or with the platform's service). Extras: targetId
 * and targetAppKey (the other side's chat name; or groupId for a group), realName or
 * merchant_name (shown as the other side), conv_title, and the order's coinbase_name, status,
 * allMoney and side ("1" buy, "2" sell) for the header. The order screen's countdown arrives as
 * LeftTimeEvent. Sends text, emoji and pictures (camera or album); received messages are added
 * as they come.
 */
public class ChatActivity extends BaseAcyivity implements ChoosePicDialog.onAddressItemClickListener,
        PermissionUtils.PermissionCallbacks {

    /**
     * Request codes for startActivityForResult and the permission request. REQUEST_CAMERA is a
     * request code and only happens to equal CameraActivity's result code 99.
     */
    private static final int REQUEST_CAMERA = 99;
    private static final int REQUEST_PICK_IMAGE = 4;
    private static final int PERMISSION_CAMERA = 1;

    private ChatView mChatView;
    private XhsEmoticonsKeyBoardOnline mEkBar;
    private TextView mTvLeftTime;
    private ChattingListAdapter mChatAdapter;
    private Conversation mConv;
    private String mTargetId;
    private String mTargetAppKey;
    /**
     * 0 means a single chat with mTargetId. Any other value selects the group path in
     * initConversation, enterConversation and isThisConversation.
     */
    private long mGroupId;
    private String mRealName;
    private String mMerchantName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        JMessageClient.registerEventReceiver(this);
        Intent intent = getIntent();
        mTargetId = intent.getStringExtra("targetId");
        mTargetAppKey = intent.getStringExtra("targetAppKey");
        mGroupId = intent.getLongExtra("groupId", 0);
        mRealName = intent.getStringExtra("realName");
        mMerchantName = intent.getStringExtra("merchant_name");
        // The title is the first non-empty of merchant name, real name, conv_title and targetId.
        // For example, merchant_name "" and realName "abc" give "abc"; if all four are empty, the
        // chat_title string is used.
        String title = firstNonEmpty(mMerchantName, mRealName, intent.getStringExtra("conv_title"), mTargetId);
        setCustomTitle(title == null ? getString(R.string.chat_title) : title);
        initSystemBarTint(true, R.color.white);

        mChatView = findViewById(R.id.chat_view);
        // The chat view gets the screen density and dpi up front, before any adapter is attached.
        mChatView.initModule(getResources().getDisplayMetrics().density, getResources().getDisplayMetrics().densityDpi);
        mTvLeftTime = findViewById(R.id.tv_left_time);
        initOrderInfo(intent);
        initKeyboard();
        if (JMessageClient.getMyInfo() == null) {
            // Log in first, as the user's own chat name; the conversation follows.
            String name = EncodeUtil.md5(App.getInstance().getId()).toLowerCase();
            // The listener is set before login is called, so the success callback is in place
            // whenever login finishes, and it then opens the conversation.
            ImUtils.setOnLoginSuccessListener(new ImUtils.onLoginSuccessListener() {
                @Override
                public void loginSuccessListener() {
                    initConversation();
                }
            });
            ImUtils.login(name, name);
        } else {
            initConversation();
        }
    }

    /**
     * Returns null when every value is empty or no values are given; the caller maps null to the
     * default title.
     */
    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
        }
        return null;
    }

    private void initOrderInfo(Intent intent) {
        String coinName = intent.getStringExtra("coinbase_name");
        String allMoney = intent.getStringExtra("allMoney");
        String status = intent.getStringExtra("status");
        // Any side other than "2", null included, is treated as a buy for the header texts.
        boolean sell = "2".equals(intent.getStringExtra("side"));
        // The header is hidden only when both coin name and amount are empty. With just one of
        // them present, the other shows as empty text.
        if (TextUtils.isEmpty(coinName) && TextUtils.isEmpty(allMoney)) {
            findViewById(R.id.ll_order_info).setVisibility(View.GONE);
            return;
        }
        ((TextView) findViewById(R.id.tv_order_coin)).setText(getString(
                sell ? R.string.chat_order_sell : R.string.chat_order_buy, coinName == null ? "" : coinName));
        ((TextView) findViewById(R.id.tv_order_money)).setText(allMoney == null ? "" : allMoney + " " + Constant.CNY);
        ((TextView) findViewById(R.id.tv_order_status)).setText(statusText(status, sell));
    }

    /** The order status in words: 0 to pay, 1 finished, 2/5 waiting for the coins, 3 appealed, 4 cancelled. */
    private String statusText(String status, boolean sell) {
        // For example, status "5" on a sell order gives the waiting-to-release text, the same as
        // "2". A null or unlisted status gives "", which leaves the status label blank.
        if ("0".equals(status)) {
            return getString(sell ? R.string.one_click_sell_waite_buyer_pay : R.string.one_click_enable_pay);
        } else if ("1".equals(status)) {
            return getString(R.string.one_click_order_finished);
        } else if ("2".equals(status) || "5".equals(status)) {
            return getString(sell ? R.string.one_click_sell_waite_let_go : R.string.one_click_waite_for_coin);
        } else if ("3".equals(status)) {
            return getString(R.string.one_click_asking);
        } else if ("4".equals(status)) {
            return getString(R.string.one_click_order_canceled);
        }
        return "";
    }

    private void initKeyboard() {
        mEkBar = findViewById(R.id.ek_bar);
        mEkBar.mFlowLayout.setVisibility(View.GONE);
        SimpleCommonUtils.initEmoticonsEditText(mEkBar.getEtChat());
        mEkBar.setAdapter(SimpleCommonUtils.getCommonAdapter(this, new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                // The delete key removes text through SimpleCommonUtils.delClick. An EmojiBean
                // inserts its emoji at the cursor, and other objects are ignored.
                if (isDelBtn) {
                    SimpleCommonUtils.delClick(mEkBar.getEtChat());
                } else if (o instanceof EmojiBean) {
                    Editable editable = mEkBar.getEtChat().getText();
                    editable.insert(mEkBar.getEtChat().getSelectionStart(), ((EmojiBean) o).emoji);
                }
            }
        }));
        mEkBar.getBtnSend().setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                sendText(mEkBar.getEtChat().getText().toString());
            }
        });
        mEkBar.getVoiceOrText().setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                mEkBar.setVideoText();
                // Passes the current mConv and mChatAdapter to the voice button, which gets
                // whatever initConversation has set at the moment of the click.
                mEkBar.getBtnVoice().initConv(mConv, mChatAdapter, mChatView);
            }
        });
    }

    private void initConversation() {
        // The login callback can arrive after the screen is closing. Returning here keeps it from
        // building a conversation for a dead activity.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // An existing local conversation is reused, and one is created only when none is found.
        if (mGroupId != 0) {
            mConv = JMessageClient.getGroupConversation(mGroupId);
            if (mConv == null) {
                mConv = Conversation.createGroupConversation(mGroupId);
            }
        } else {
            mConv = JMessageClient.getSingleConversation(mTargetId, mTargetAppKey);
            if (mConv == null) {
                mConv = Conversation.createSingleConversation(mTargetId, mTargetAppKey);
            }
        }
        if (mConv == null) {
            showToast(getString(R.string.chat_unavailable));
            finish();
            return;
        }
        // Resets the unread count on opening, since the user is now looking at these messages.
        mConv.resetUnreadCount();
        mChatAdapter = new ChattingListAdapter(this, mConv, null, mRealName, mMerchantName, "ChatActivity");
        mChatView.setChatListAdapter(mChatAdapter);
        mChatView.setConversation(mConv);
        mChatView.getListView().setOnDropDownListener(new DropDownListView.OnDropDownListener() {
            @Override
            public void onDropDown() {
                // Loads an earlier page into the adapter. When one existed, the list is pinned at
                // the adapter's offset so the visible message stays in place; otherwise it jumps
                // to the top.
                mChatAdapter.dropDownToRefresh();
                DropDownListView list = mChatView.getListView();
                list.onDropDownComplete();
                if (mChatAdapter.isHasLastPage()) {
                    list.setSelectionFromTop(mChatAdapter.getOffset(), list.getHeaderHeight());
                    mChatAdapter.refreshStartPosition();
                } else {
                    list.setSelection(0);
                }
                list.setOffset(mChatAdapter.getOffset());
            }
        });
        mChatView.setToBottom();
        // Marks this conversation as the current one in JMessageClient; onPause reverses this with
        // exitConversation.
        enterConversation();
    }

    private void enterConversation() {
        if (mConv == null) {
            return;
        }
        if (mGroupId != 0) {
            JMessageClient.enterGroupConversation(mGroupId);
        } else {
            JMessageClient.enterSingleConversation(mTargetId, mTargetAppKey);
        }
    }

    private void sendText(String text) {
        // Whitespace-only text is not sent and is left in the input box.
        if (mConv == null || TextUtils.isEmpty(text.trim())) {
            return;
        }
        Message msg = mConv.createSendMessage(new TextContent(text));
        MessageSendingOptions options = new MessageSendingOptions();
        // Asks for a read receipt on each text message sent.
        options.setNeedReadReceipt(true);
        JMessageClient.sendMessage(msg, options);
        // The message is added to the list right away, without waiting for the send to finish, and
        // the input is cleared after that.
        mChatAdapter.addMsgFromReceiptToList(msg);
        mEkBar.getEtChat().setText("");
        mChatView.setToBottom();
    }

    private void sendImage(File file) {
        // Builds the image content off the caller's thread. Only status 0 with a live conversation
        // goes on, and the adapter receives the message through setSendMsgs rather than through a
        // send call here.
        ImageContent.createImageContentAsync(file, new ImageContent.CreateImageContentCallback() {
            @Override
            public void gotResult(int status, String desc, ImageContent imageContent) {
                if (status == 0 && mConv != null) {
                    mChatAdapter.setSendMsgs(mConv.createSendMessage(imageContent));
                    mChatView.setToBottom();
                } else {
                    showToast(getString(R.string.chat_send_image_failed));
                }
            }
        });
    }

    /** A message for this conversation, sent by the other side. */
    public void onEventMainThread(MessageEvent event) {
        Message message = event.getMessage();
        // The event can carry a message from any conversation, so only messages matching this chat
        // are added.
        if (mChatAdapter != null && isThisConversation(message)) {
            mChatAdapter.addMsgToList(message);
            mChatView.setToBottom();
        }
    }

    public void onEventMainThread(OfflineMessageEvent event) {
        List<Message> messages = event.getOfflineMessageList();
        // Only the first message of the batch is checked, and the whole list is added or skipped
        // on that basis.
        if (mChatAdapter != null && messages != null && !messages.isEmpty() && isThisConversation(messages.get(0))) {
            mChatAdapter.addMsgListToList(messages);
            mChatView.setToBottom();
        }
    }

    private boolean isThisConversation(Message message) {
        if (message == null) {
            return false;
        }
        // A group message must match mGroupId. A single message matches only when this is not a
        // group chat and the sender's user name equals mTargetId; the app key is not compared.
        if (message.getTargetType() == ConversationType.group) {
            Object info = message.getTargetInfo();
            return info instanceof GroupInfo && ((GroupInfo) info).getGroupID() == mGroupId;
        }
        Object info = message.getTargetInfo();
        return mGroupId == 0 && info instanceof UserInfo && ((UserInfo) info).getUserName().equals(mTargetId);
    }

    /** The order screen's countdown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LeftTimeEvent event) {
        // An empty leftTime changes nothing, so the label keeps its last value and visibility.
        if (event != null && !TextUtils.isEmpty(event.getLeftTime())) {
            mTvLeftTime.setVisibility(View.VISIBLE);
            mTvLeftTime.setText(getString(R.string.chat_left_time, event.getLeftTime()));
        }
    }

    /** The keyboard's picture button: take a photo or pick one. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ImageEvent event) {
        // Only events with flag 8 open the picture dialog; all other flags are ignored.
        if (event != null && event.getFlag() == 8) {
            ChoosePicDialog dialog = new ChoosePicDialog();
            dialog.show(getFragmentManager(), "choosePicDialog");
            dialog.setOnAddressItemClickListener(this);
        }
    }

    @Override
    public void addressItemClickListener(AddressBean bean, int position) {
        // Row 0 means camera and goes through the permission request first; row 1 means album. The
        // AddressBean argument is not used.
        if (position == 0) {
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
        } else if (position == 1) {
            // Gets a fresh temp path, the same way CameraActivity does. The other arguments are
            // passed to PickImageActivity as they stand.
            PickImageActivity.start(this, REQUEST_PICK_IMAGE, PickImageActivity.FROM_LOCAL,
                    StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP),
                    true, 9, true, false, 0, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionUtils, which can then answer through the
        // PermissionCallbacks methods below.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Besides matching the request code, checks that the camera permission is really granted
        // before launching CameraActivity.
        if (requestCode == PERMISSION_CAMERA
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_CAMERA);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows the same toast for any request code that was denied.
        showToast(getString(R.string.chat_camera_permission));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CameraActivity cancels without an Intent, so a cancelled photo arrives with null data
        // and stops here.
        if (data == null) {
            return;
        }
        // The photo path is used only when the result code is CameraActivity.RESULT_TAKE_PHOTO,
        // not RESULT_OK.
        if (requestCode == REQUEST_CAMERA && resultCode == CameraActivity.RESULT_TAKE_PHOTO) {
            String path = data.getStringExtra(CameraActivity.EXTRA_TAKE_PHOTO);
            if (path != null) {
                sendImage(new File(path));
            }
        } else if (requestCode == REQUEST_PICK_IMAGE && data.getBooleanExtra(PickImageActivity.RESULT_FROM_LOCAL, false)) {
            // SendImageHelper turns the picker's result into files, and each file it hands back is
            // sent through sendImage.
            SendImageHelper.sendImageAfterSelfImagePicker(this, data, new SendImageHelper.Callback() {
                @Override
                public void sendImage(File file, boolean isOrig) {
                    ChatActivity.this.sendImage(file);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first start this repeats the enter done by initConversation. If login is still
        // pending, mConv is null and the call returns.
        enterConversation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaves the current conversation while the screen is not in front; onResume enters it
        // again.
        JMessageClient.exitConversation();
        if (mEkBar != null) {
            mEkBar.reset();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registerEventReceiver from onCreate before the activity goes away, so no more
        // chat events reach it.
        JMessageClient.unRegisterEventReceiver(this);
        if (mChatAdapter != null) {
            mChatAdapter.stopMediaPlayer();
        }
        if (mConv != null) {
            // Resets the unread count again, so messages that arrived while the screen was open
            // aren't counted as unread.
            mConv.resetUnreadCount();
        }
        super.onDestroy();
    }
}

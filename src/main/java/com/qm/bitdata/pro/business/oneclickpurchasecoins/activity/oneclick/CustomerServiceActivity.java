/*
 * Builds a chat screen on the JMessage IM client. The SDK delivers events to this activity only
 * while it is registered as an event receiver: registration happens in onCreate, and unregistering
 * and leaving the conversation happen in onDestroy. The register and login buttons send the
 * trimmed id and password fields to the SDK. The send button builds a single-chat text message
 * addressed to the receiver field and sends it with a callback that logs the outcome. Incoming
 * online messages, batches of offline messages and conversation refreshes arrive through the
 * public onEvent overloads, which the SDK picks by parameter type; these mostly read the content
 * and log it.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.utils.L;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Locale;

public class CustomerServiceActivity extends BaseAcyivity implements View.OnClickListener {
    private EditText mEtReceiveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        // Registration comes before the SDK calls below, so events they cause can reach the
        // onEvent methods of this object.
        JMessageClient.registerEventReceiver(this);
        initView();


        //获取当前登录用户信息
        JMessageClient.getMyInfo();

        JMessageClient.setNotificationFlag(1);
        JMessageClient.enterSingleConversation("聊天对象的username");

        Conversation.createSingleConversation("会话对象的username");
        //获取当前用户会话列表
        JMessageClient.getConversationList();
        Conversation.createSingleConversation("username");
    }

    private void initView() {
        // Apart from the receiver field, these views are locals captured by the anonymous
        // listeners. Each listener reads the text at click time, so it sends whatever is typed
        // when the button is pressed.
        EditText mEtId = findViewById(R.id.et_name);
        EditText mEtPwd = findViewById(R.id.et_password);
        EditText mEtSendMessage = findViewById(R.id.et_send_message);
        mEtReceiveId = findViewById(R.id.et_receive_id);
        Button mBtLogin = findViewById(R.id.bt_login);
        Button mBtRegister = findViewById(R.id.bt_register);
        Button mBtSendMessage = findViewById(R.id.bt_send_message);
        mBtRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//--注册极光通讯
                // The trimmed id and password go to the SDK as they are; an empty field is sent as
                // an empty string with no check.
                register(mEtId.getText().toString().trim(), mEtPwd.getText().toString().trim());
            }
        });
        mBtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//---登录
                login(mEtId.getText().toString().trim(), mEtPwd.getText().toString().trim());
            }
        });
        //---发送消息

        mBtSendMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The username passed here comes from the receiver id field. The message text is
                // trimmed before sending.
                createTextMessage(mEtReceiveId.getText().toString().trim(), "YOUR_JMESSAGE_APP_KEY", mEtSendMessage.getText().toString().trim());
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Activity onDestroy 时要 unRegisterEventReceiver
        JMessageClient.unRegisterEventReceiver(this);
        // Leaving the current conversation comes after unregistering, so this activity receives no
        // further SDK events.
        JMessageClient.exitConversation();
    }

    // 创建一个文本消息
    private void createTextMessage(String username, String targetId, String text) {
        // The message is only created here; the completion callback is attached in sendMessage
        // before the actual send.
        Message message = JMessageClient.createSingleTextMessage(username, targetId, text);
        sendMessage(message);
    }

    //创建一条图片消息
    private void createImageMessage(String username, String targetId, File file) {
        try {
            // A missing file raises FileNotFoundException, which is printed here; nothing is
            // returned to the caller.
            JMessageClient.createSingleImageMessage(username, targetId, file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    //发送并监听是否发送成功
    private void sendMessage(final Message message) {
        //消息发送监听回调
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                if (i == 0) {
                    //消息发送成功
                    L.e("发送成功====" + message.toJson());
                } else {
                    //消息发送失败
                    L.e("发送失败====" + message.toJson());
                }
            }
        });
        //发送消息
        JMessageClient.sendMessage(message);
    }

    //--接收消息
    public void onEvent(MessageEvent event) {
        Message msg = event.getMessage();
        // Each case casts the content to the class that matches its type, so the cast relies on
        // the type reported by the message. A content type with no case here is ignored. Of all
        // the branches, only the text branch logs anything.
        switch (msg.getContentType()) {
            case text:
                //处理文字消息
                TextContent textContent = (TextContent) msg.getContent();
                textContent.getText();
                L.e("textContent.getText()====", textContent.getText() + "\n" + textContent.toString());
                break;
            case image:
                //处理图片消息
                ImageContent imageContent = (ImageContent) msg.getContent();
                imageContent.getLocalPath();
                imageContent.getLocalThumbnailPath();
                break;
            case voice:
                //处理语音消息
                VoiceContent voiceContent = (VoiceContent) msg.getContent();
                voiceContent.getLocalPath();
                voiceContent.getDuration();
                break;
            case eventNotification:
                EventNotificationContent eventNotificationContent = (EventNotificationContent) msg.getContent();
                // All four listed notification types have empty branches, and any other type is
                // ignored.
                switch (eventNotificationContent.getEventNotificationType()) {
                    case group_member_added:
                        //群成员加群事件
                        break;
                    case group_member_removed:
                        //群成员被踢事件
                        break;
                    case group_member_exit:
                        //群成员退群事件
                        break;
                    case group_info_updated:
                        //群信息变更事件
                        break;
                }
                break;
            case custom:
                //处理自定义消息
                CustomContent customContent = (CustomContent) msg.getContent();
                customContent.getNumberValue("custom_num");
                customContent.getBooleanValue("custom_boolean");
                customContent.getStringValue("custom_string");
                break;
            case unknown:
                //处理未知消息
                PromptContent promptContent = (PromptContent) msg.getContent();
                promptContent.getPromptType();
                promptContent.getPromptText();
                break;
        }
    }

    //接受离线消息事件
    public void onEvent(OfflineMessageEvent event) {
        // Each offline message is logged as JSON, one at a time; an empty batch logs nothing.
        List<Message> msgs = event.getOfflineMessageList();
        //列出消息
        for (Message mas : msgs) {
            L.e("OfflineMessageEvent====", mas.toJson());
        }
    }

    /**
     * 会话刷新事件
     */
    public void onEvent(ConversationRefreshEvent refreshEvent) {
        Conversation conversation = refreshEvent.getConversation();
        ConversationRefreshEvent.Reason reason = refreshEvent.getReason();
        // The target id of the refreshed conversation and the reason for the refresh are printed
        // to standard output rather than through L.
        System.out.println(String.format(Locale.SIMPLIFIED_CHINESE, "收到ConversationRefreshEvent事件,待刷新的会话是%s.\n", conversation.getTargetId()));
        System.out.println("事件发生的原因 : " + reason);
    }

    /**
     * The buttons have their own anonymous listeners, so clicks never reach this empty handler.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    //登出
    private void logout() {
        JMessageClient.logout();
    }

    //登录
    private void login(String userId, String pwd) {
        JMessageClient.login(userId, pwd, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                //根据i 的值来处理登录结果
            }
        });
    }

    //注册
    private void register(String id, String pwd) {
        JMessageClient.register(id, pwd, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                // A code of 0 means the registration succeeded; any other code is logged as a
                // failure along with the code.
                if (i == 0) {
                    L.e("注册成功i=====", "注册成功" + i);
                } else {
                    L.e("注册失败i=====", "注册失败" + i);
                }
            }
        });
    }
}

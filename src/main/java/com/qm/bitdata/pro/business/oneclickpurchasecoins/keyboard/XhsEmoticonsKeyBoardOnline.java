package com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.adapter.EmoticonsAdapter;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.utils.EmoticonsKeyboardUtils;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.widget.EmoticonsEditText;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.widget.FuncLayout;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.widget.RecordVoiceButton;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.event.ImageEvent;
import com.qm.bitdata.pro.view.lable.FlowLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * The input bar of the online-service and order chats: quick-question labels, the voice/text
 * switch, the text input (or the hold-to-talk button), the emoticon switch, the picture button
 * (posts ImageEvent 8: take a photo or pick one), the send button, and under them the panel of
 * emoticons and of the added function views. The send button shows only while there is text.
 */
public class XhsEmoticonsKeyBoardOnline extends LinearLayout implements View.OnClickListener {

    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_APPS = -2;

    public FlowLayout mFlowLayout;
    private ImageView mBtnVoiceOrText;
    private EmoticonsEditText mEtChat;
    private RecordVoiceButton mBtnVoice;
    private ImageView mBtnFace;
    private ImageView mBtnMultimedia;
    private Button mBtnSend;
    private FuncLayout mLyKvml;
    private GridView mEmoticonsGrid;

    public XhsEmoticonsKeyBoardOnline(Context context) {
        this(context, null);
    }

    public XhsEmoticonsKeyBoardOnline(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_keyboard_online, this, true);
        mFlowLayout = findViewById(R.id.fl_quick_label);
        mBtnVoiceOrText = findViewById(R.id.btn_voice_or_text);
        mEtChat = findViewById(R.id.et_chat);
        mBtnVoice = findViewById(R.id.btn_voice);
        mBtnFace = findViewById(R.id.btn_face);
        mBtnMultimedia = findViewById(R.id.btn_multimedia);
        mBtnSend = findViewById(R.id.btn_send);
        mLyKvml = findViewById(R.id.ly_kvml);

        mBtnFace.setOnClickListener(this);
        mBtnMultimedia.setOnClickListener(this);
        mEtChat.setOnTouchListener((v, event) -> {
            // Typing closes the panel.
            if (mLyKvml.isFuncShown()) {
                mLyKvml.hideAllFuncView();
            }
            return false;
        });
        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = !TextUtils.isEmpty(s);
                mBtnSend.setVisibility(hasText ? VISIBLE : GONE);
                mBtnMultimedia.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_face) {
            // The emoticons belong to text mode.
            if (mBtnVoice.getVisibility() == VISIBLE) {
                setVideoText();
            }
            EmoticonsKeyboardUtils.closeSoftKeyboard(mEtChat);
            mLyKvml.toggleFuncView(FUNC_TYPE_EMOTION);
        } else if (id == R.id.btn_multimedia) {
            reset();
            EventBus.getDefault().post(new ImageEvent(8));
        }
    }

    /** The emoticons shown in the panel. */
    public void setAdapter(EmoticonsAdapter adapter) {
        if (mEmoticonsGrid == null) {
            mEmoticonsGrid = new GridView(getContext());
            mEmoticonsGrid.setNumColumns(7);
            mLyKvml.addFuncView(FUNC_TYPE_EMOTION, mEmoticonsGrid);
        }
        mEmoticonsGrid.setAdapter(adapter);
    }

    /** Adds a function view (such as the apps grid) to the panel. */
    public void addFuncView(View view) {
        mLyKvml.addFuncView(FUNC_TYPE_APPS, view);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener l) {
        mLyKvml.addOnKeyBoardListener(l);
    }

    /** Closes the panel and the soft keyboard. */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        mLyKvml.hideAllFuncView();
    }

    /**
     * Switches between typing and hold-to-talk.
     */
    public void setVideoText() {
        if (mEtChat.getVisibility() == VISIBLE) {
            reset();
            mEtChat.setVisibility(GONE);
            mBtnVoice.setVisibility(VISIBLE);
            mBtnVoiceOrText.setImageResource(R.drawable.chat_keyboard_text);
        } else {
            mBtnVoice.setVisibility(GONE);
            mEtChat.setVisibility(VISIBLE);
            mBtnVoiceOrText.setImageResource(R.drawable.chat_keyboard_voice);
            EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
        }
    }

    /**
     * In a full-screen window the back key first closes the panel; returns whether it did.
     */
    public boolean dispatchKeyEventInFullScreen(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mLyKvml.isFuncShown()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                reset();
            }
            return true;
        }
        return false;
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    public Button getBtnSend() {
        return mBtnSend;
    }

    public RecordVoiceButton getBtnVoice() {
        return mBtnVoice;
    }

    public View getVoiceOrText() {
        return mBtnVoiceOrText;
    }
}

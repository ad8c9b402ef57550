/*
 * Records microphone audio into an AMR-NB file in the temp storage folder while the button is
 * held, then either sends that file as a voice message or deletes it. onTouchEvent drives the
 * sequence: a press calls startRecording, a release calls stopRecording with sending allowed, and
 * a cancelled gesture calls it with sending refused. The recorder, the output file and the start
 * time are shared between those two calls. initConv must be called before a release, because a
 * null conversation makes every recording get deleted instead of sent.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter.ChattingListAdapter;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.StorageType;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.StorageUtil;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.StringUtil;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.ChatView;

import java.io.File;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/**
 * "Hold to talk": records while pressed and, on release, sends the recording as a voice message
 * of the conversation given to initConv. Recordings under one second are dropped.
 */
public class RecordVoiceButton extends AppCompatButton {

    /**
     * Compared with the milliseconds between start and stop; for example 800 ms shows the "too
     * short" toast and deletes the file.
     */
    private static final long MIN_DURATION_MS = 1000;

    private Conversation mConv;
    private ChattingListAdapter mAdapter;
    private ChatView mChatView;
    /**
     * Non-null only while a recording runs; stopRecording treats null as "nothing was started or
     * starting failed".
     */
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;

    public RecordVoiceButton(Context context) {
        super(context);
        setText(R.string.chat_hold_to_talk);
    }

    public RecordVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.chat_hold_to_talk);
    }

    /**
     * The adapter and chat view may be null; only the conversation decides whether a recording can
     * be sent.
     */
    public void initConv(Conversation conv, ChattingListAdapter adapter, ChatView chatView) {
        mConv = conv;
        mAdapter = adapter;
        mChatView = chatView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true so the button keeps receiving the rest of the gesture after
        // the press.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                stopRecording(true);
                performClick();
                return true;
            // A cancelled gesture throws the recording away rather than sending it.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                stopRecording(false);
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startRecording() {
        // Each press gets a new random 32-character name, so recordings never overwrite one
        // another.
        mFile = new File(StorageUtil.getWritePath(StringUtil.get32UUID() + ".amr", StorageType.TYPE_TEMP));
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            // MediaRecorder needs the source, format, encoder and output file set before prepare,
            // and prepare before start.
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
            setText(R.string.chat_release_to_send);
        } catch (Exception e) {
            releaseRecorder();
            Toast.makeText(getContext(), R.string.chat_record_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording(boolean send) {
        setText(R.string.chat_hold_to_talk);
        // Reached when startRecording failed or never ran.
        if (mRecorder == null) {
            return;
        }
        long duration = System.currentTimeMillis() - mStartTime;
        try {
            // stop can throw when it is called very soon after start; the recording is then
            // treated as unusable and is not sent.
            mRecorder.stop();
        } catch (Exception e) {
            send = false;
        }
        releaseRecorder();
        // Only the too-short case shows a toast; a refused send or a missing conversation deletes
        // the file silently.
        if (!send || duration < MIN_DURATION_MS || mConv == null) {
            if (duration < MIN_DURATION_MS) {
                Toast.makeText(getContext(), R.string.chat_record_too_short, Toast.LENGTH_SHORT).show();
            }
            mFile.delete();
            return;
        }
        try {
            // The length is in whole seconds, truncated: 2,700 ms gives 2.
            VoiceContent content = new VoiceContent(mFile, (int) (duration / 1000));
            Message msg = mConv.createSendMessage(content);
            JMessageClient.sendMessage(msg);
            if (mAdapter != null) {
                mAdapter.addMsgToList(msg);
            }
            if (mChatView != null) {
                mChatView.setToBottom();
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.chat_record_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clearing the field lets the next press build a new recorder and marks that no recording is
     * active.
     */
    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}

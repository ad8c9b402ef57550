/*
 * A custom LinearLayout that hosts a pattern lock grid and runs one of two flows, chosen by
 * islogin: checking a drawn pattern against a stored hash, or creating a new gesture by drawing it
 * twice. Each finished drawing from LockPatternView goes to patternListener, which picks a
 * GestureStatus. updateStatus then shows that status's text and colour and sets the grid's display
 * mode. For final states it also saves the pattern or posts MessageEvent strings on EventBus for
 * other screens to act on. The stored gesture and a per-user count of remaining tries live in
 * SharedPreferences through SPUtils. Mode texts, visibility and layout sizes are applied only by
 * setIslogin.
 */
package com.qm.bitdata.pro.gesture;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.polymerization.activity.ForgetGestureActivity;
import com.qm.bitdata.pro.gesture.util.ACache;
import com.qm.bitdata.pro.gesture.util.LockPatternUtil;
import com.qm.bitdata.pro.gesture.view.LockPatternIndicator;
import com.qm.bitdata.pro.gesture.view.LockPatternView;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.MyBase64;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GesturePasswordView extends LinearLayout {
    /**
     * Delay passed to postClearPatternRunnable, so a wrong pattern stays shown in ERROR mode
     * before the grid is cleared.
     */
    private static final long DELAYTIME = 600l;
    /**
     * Remaining login tries. getNum loads it from SharedPreferences and putNum stores it. It goes
     * back to 3 on a correct pattern or after the last try fails.
     */
    int num;

    private TextView reset_tv;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void Event(MessageEvent myEvent) {
    }
    private TextView message_tv;
    private LockPatternView lockPatternView;
    private Context context;
    private LockPatternIndicator lockPatternIndicator;
    /**
     * True means verify the stored gesture, false means create a new one. It also decides what
     * reset_tv does when tapped.
     */
    private boolean islogin;
    private Handler mHandler;
    /**
     * Set when the old gesture must be verified before a new one is drawn. A correct pattern then
     * switches to create mode instead of posting login success, and failures post the reset
     * failure string.
     */
    private boolean isReset;
    private ACache aCache;
    private ImageView company_logo;
    /**
     * The first pattern drawn in create mode, held until a second drawing confirms it. Null means
     * the next drawing is treated as a first attempt.
     */
    private List<LockPatternView.Cell> mChosenPattern = null;
    /**
     * Stored hash that drawn patterns are checked against in verify mode. setGesturePassword fills
     * it, and it stays null when no gesture is stored.
     */
    private byte[] gesturePassword = null;
    public GesturePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Registration is guarded by isRegistered because EventBus throws on a second register
        // call. It is done both here and on attach; onDetachedFromWindow undoes it.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 控件初始化
     *
     * @param context
     */
    private void init(Context context) {
        this.context = context;
        // Inflates into this view itself, so the findViewById calls below search its own children.
        inflate(context, R.layout.include_gesture_view_layout, this);
        mHandler = new Handler();
        lockPatternIndicator = (LockPatternIndicator) findViewById(R.id.lockPatterIndicator);
        message_tv = (TextView) findViewById(R.id.message_tv);
        reset_tv = (TextView) findViewById(R.id.reset_tv);
        lockPatternView = (LockPatternView) findViewById(R.id.lockPatternView);
        company_logo = (ImageView)findViewById(R.id.company_logo);
        aCache = ACache.get(context);

        // Loads the stored hash before any pattern can be drawn, since verify mode compares
        // against gesturePassword.
        setGesturePassword();

        lockPatternView.setOnPatternListener(patternListener);
        reset_tv.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // In verify mode the bottom text opens the forget-gesture screen. In create mode
                // it discards the first pattern so drawing starts over.
                if (islogin) {
                    forgetGesture();
                } else {
                    resetLockPattern();
                }
            }
        });
    }

    /**
     * 设置手势密码
     */
    public void setGesturePassword(){
        // The stored gesture lives in SharedPreferences as Base64 under the gesture key. If it is
        // not there, an older copy in ACache is read and written into SharedPreferences so later
        // starts read from there. If neither holds it, gesturePassword is null.
        if(!TextUtils.isEmpty((String) SPUtils.get(context, SPUtils.getGestureKey(context),""))){
            // 从 SharedPreferences 中取出手势密码
            gesturePassword = com.qm.bitdata.pro.utils.MyBase64.getDecoder().decode((String) SPUtils.get(context, SPUtils.getGestureKey(context),""));
        }else {
            gesturePassword = aCache.getAsBinary(SPUtils.getGestureKey(context));
            if(null != gesturePassword) {
                // 将 ACache 中的旧数据迁移到 SharedPreferences
                SPUtils.put(context, SPUtils.getGestureKey(context), com.qm.bitdata.pro.utils.MyBase64.getEncoder().encodeToString(gesturePassword));
            }

        }
    }

    /**
     * 设置是否为验证手势模式
     *
     * @param login true 验证手势 false 设置手势
     */
    public void setIslogin(boolean login) {
        this.islogin = login;
        setViewStatus();
    }

    /**
     * 重新设置手势
     *
     * @param isReset 是否重设
     */
    public void setReset(boolean isReset) {
        this.isReset = isReset;
    }

    private void setViewStatus() {
        // The step indicator appears only in create mode and the logo only in verify mode.
        lockPatternIndicator.setVisibility(islogin ? View.GONE : View.VISIBLE);
        company_logo.setVisibility(islogin ? View.VISIBLE : View.GONE);
        reset_tv.setText(context.getResources().getString(islogin ? R.string.gesture_forget_gesture : R.string.create_gesture_reset));
        String messages = message_tv.getText().toString().trim();
        if (TextUtils.isEmpty(messages)){
            message_tv.setText(context.getResources().getString(islogin ? R.string.gesture_default : R.string.create_gesture_default));
        } else {
            message_tv.setText(messages);
        }
        if (islogin) {
            updateStatus(GestureStatus.DEFAULT_Login);
        } else {
            updateStatus(GestureStatus.DEFAULT);
        }

        // Sizes depend on the screen, so they are set in code after the mode is known.
        setLayoutParams();
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // 取消待执行的清除任务并恢复默认显示
            lockPatternView.removePostClearPatternRunnable();
            lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // A drawing is ignored when the grid reports no pattern.
            if (pattern != null) {
                if (islogin) {
                    // checkPattern compares the drawn cells with the stored hash in
                    // gesturePassword.
                    if (LockPatternUtil.checkPattern(pattern, gesturePassword)) {
                        updateStatus(GestureStatus.CORRECT_Login);
                    } else {
                        // Reads the saved count, decrements it and saves it before choosing what
                        // to show. For example, a saved 3 becomes 2 and shows ERROR_LOGIN_TWO. A
                        // saved 2 becomes 1 and shows ERROR_LOGIN_ONE. A saved 1 becomes 0, which
                        // resets the count to 3 and posts the failure events.
                        getNum();
                        num = num - 1;
                        putNum();
                        if (num <= 0) {
                            num = 3;
                            putNum();
                            // Two events go out: a plain failure string and a super variant. With
                            // isReset set, both carry the reset failure string.
                            EventBus.getDefault().post(new MessageEvent(isReset?"reset_gesture_comfir_fail":"gesture_comfir_fail"));
                            EventBus.getDefault().post(new MessageEvent(isReset?"reset_gesture_comfir_fail":"gesture_comfir_super_fail"));
                        } else {
                            if(num == 2){
                                updateStatus(GestureStatus.ERROR_LOGIN_TWO);
                            }else if(num == 1){
                                updateStatus(GestureStatus.ERROR_LOGIN_ONE);
                            } else {
                                // Reached only when the decremented count is still 3 or more, for
                                // example from a saved 4. It is handled the same way as running
                                // out of tries.
                                num = 3;
                                putNum();
                                EventBus.getDefault().post(new MessageEvent(isReset?"reset_gesture_comfir_fail":"gesture_comfir_fail"));
                                EventBus.getDefault().post(new MessageEvent(isReset?"reset_gesture_comfir_fail":"gesture_comfir_super_fail"));
                            }
                        }
                    }
                } else {
                    // A first pattern needs at least 4 cells. It is copied so that later changes
                    // to the list passed in cannot alter the kept pattern.
                    if (mChosenPattern == null && pattern.size() >= 4) {
                        mChosenPattern = new ArrayList<>(pattern);
                        updateStatus(GestureStatus.CORRECT, pattern);
                    } else if (mChosenPattern == null && pattern.size() < 4 ){
                        updateStatus(GestureStatus.LESSERROR, pattern);
                    } else if (mChosenPattern != null) {
                        // List.equals compares element by element in order, so the second drawing
                        // must follow the same path, not merely touch the same cells.
                        if (mChosenPattern.equals(pattern)) {
                            updateStatus(GestureStatus.CONFIRMCORRECT, pattern);
                        } else {
                            updateStatus(GestureStatus.CONFIRMERROR, pattern);
                        }
                    }
                }
            }
        }
    };


    /**
     * 保存手势密码
     *
     * @param pattern
     */
    private void saveChosenPattern(List<LockPatternView.Cell> pattern) {
        // Hashes the cells and stores the result as Base64 under the same gesture key that
        // setGesturePassword reads.
        byte[] bytes = LockPatternUtil.patternToHash(pattern);
        SPUtils.put(context, SPUtils.getGestureKey(context), com.qm.bitdata.pro.utils.MyBase64.getEncoder().encodeToString(bytes));
    }

    /**
     * Announces a created gesture. The two extra events are posted only when the matching
     * ConstantInstance flags are set.
     */
    private void setLockPatternSuccess() {
        EventBus.getDefault().post(new MessageEvent("creat_gesture_success"));
        EventBus.getDefault().post(new MessageEvent("creat_gesture_super_success"));
        if (ConstantInstance.getInstance().isNeedToAssetsTab()) {
            EventBus.getDefault().post(new MessageEvent("base_finger_check_success"));
        }
        if (ConstantInstance.getInstance().isRedPacketNeedGesture()) {
            EventBus.getDefault().post(new MessageEvent("msg_base_red_packet_gesture_success"));
        }
    }

    /**
     * Called only from CORRECT_Login, so islogin is true here. Both branches post the same events
     * when isReset is false: gesture_login_success at once, and the rest 200 ms later through
     * mHandler on the thread that created it. With isReset true, no success event is posted and
     * the view switches to create mode instead.
     */
    private void loginGestureSuccess() {
        num = 3;
        putNum();
        if (islogin && !isReset) {
            EventBus.getDefault().post(new MessageEvent("gesture_login_success"));
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageEvent("gesture_login_super_success"));
                    if (ConstantInstance.getInstance().isNeedToAssetsTab()) {
                        EventBus.getDefault().post(new MessageEvent("base_finger_check_success"));
                    }
                    if (ConstantInstance.getInstance().isRedPacketNeedGesture()) {
                        EventBus.getDefault().post(new MessageEvent("msg_base_red_packet_gesture_success"));
                    }
                }
            }, 200);
        } else {
            if (!isReset) {
                EventBus.getDefault().post(new MessageEvent("gesture_login_success"));
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new MessageEvent("gesture_login_super_success"));
                        if (ConstantInstance.getInstance().isNeedToAssetsTab()) {
                            EventBus.getDefault().post(new MessageEvent("base_finger_check_success"));
                        }
                        if (ConstantInstance.getInstance().isRedPacketNeedGesture()) {
                            EventBus.getDefault().post(new MessageEvent("msg_base_red_packet_gesture_success"));
                        }
                    }
                }, 200);
            } else {
                // The old gesture has been verified, so setIslogin(false) re-runs setViewStatus
                // and the grid now asks for a new gesture.
                setIslogin(false);
            }
        }
    }


    /**
     * 忘记手势密码
     */
    private void forgetGesture() {
        context.startActivity(new Intent(context, ForgetGestureActivity.class));
    }

    /* 重设手势 */
    private void resetLockPattern() {
        // Clearing mChosenPattern makes the next drawing count as a first attempt again.
        mChosenPattern = null;
        lockPatternIndicator.setDefaultIndicator();
        updateStatus(GestureStatus.DEFAULT, null);
        lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }

    private void updateLockPatternIndicator() {
        // Nothing to show until a first pattern has been accepted.
        if (mChosenPattern == null) {
            return;
        }
        lockPatternIndicator.setIndicator(mChosenPattern);
    }

    /**
     * Sets the message text and colour from the status, then acts on the grid per status. Error
     * states show ERROR and schedule a clear after DELAYTIME. CONFIRMCORRECT saves and announces
     * the new gesture, and CORRECT_Login hands over to loginGestureSuccess. The pattern argument
     * is read only by CONFIRMCORRECT.
     */
    private void updateStatus(GestureStatus status, List<LockPatternView.Cell> pattern) {
        message_tv.setTextColor(status.colorId);
        message_tv.setText(context.getResources().getString(status.strId));
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                // The reset text stays hidden until a first pattern has been accepted.
                reset_tv.setVisibility(GONE);
                break;
            case CORRECT:
                updateLockPatternIndicator();
                // Once a first pattern is accepted, the reset text appears so the user can start
                // over.
                reset_tv.setVisibility(VISIBLE);
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case LESSERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CONFIRMERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CONFIRMCORRECT:
                // Here pattern is the confirming drawing, equal to mChosenPattern. It is saved
                // before the success events are posted.
                saveChosenPattern(pattern);
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                setLockPatternSuccess();
                break;
            case DEFAULT_Login:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR_LOGIN_TWO:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case ERROR_LOGIN_ONE:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CORRECT_Login:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                loginGestureSuccess();
                break;
        }
    }

    private void updateStatus(GestureStatus status) {
        updateStatus(status, null);
    }

    /**
     * Loads the remaining tries for the current user id, defaulting to 3 when none is stored. It
     * writes the value back so the key then exists.
     */
    public int getNum() {
        String userId = SPUtils.getUserid(context);
        // The key is the user id plus a fixed suffix, so each user keeps a separate count.
        num = (int) SPUtils.get(context, userId + "frequency", 3);
        putNum();
        return num;
    }

    public void putNum() {
        String userId = SPUtils.getUserid(context);
        SPUtils.put(context, userId + "frequency", num);
    }

    /**
     * Sizes views as fractions of screen width and of screen height minus the status bar. For
     * example, a width of 1080 gives a square grid of 624 px (1080 × 0.578 = 624.24, truncated)
     * and an indicator of 118 px. With height 1920 and a 72 px status bar, height is 1848 and the
     * grid's top margin is 86 px (1848 × 0.04685 = 86.58).
     */
    private void setLayoutParams() {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int statusBorHeight = ScreenUtils.getStatusHeight(context); // 沉浸式状态栏的高
        int height = screenHeight - statusBorHeight;
        LinearLayout.LayoutParams lp_gesture = (LayoutParams) lockPatternView.getLayoutParams();
        lp_gesture.width = (int) (screenWidth * 0.578f);
        lp_gesture.height = lp_gesture.width; // 正方形
        lp_gesture.topMargin = (int) (height * 0.04685f);
        lockPatternView.setLayoutParams(lp_gesture);

        LinearLayout.LayoutParams lp_LockPatternIndicator = (LayoutParams) lockPatternIndicator.getLayoutParams();
        lp_LockPatternIndicator.width = (int) (screenWidth * 0.1093f);
        lp_LockPatternIndicator.height = lp_LockPatternIndicator.width;
        lp_LockPatternIndicator.topMargin = (int) (height * 0.1199f);
        lockPatternIndicator.setLayoutParams(lp_LockPatternIndicator);

        LinearLayout.LayoutParams lp_company_logo = (LayoutParams) company_logo.getLayoutParams();
        lp_company_logo.topMargin = (int) (height * 0.1199f);
        company_logo.setLayoutParams(lp_company_logo);

        LinearLayout.LayoutParams lp_message_tv = (LayoutParams) message_tv.getLayoutParams();
        lp_message_tv.topMargin = (int) (height * 0.0397f);
        message_tv.setLayoutParams(lp_message_tv);

        LinearLayout.LayoutParams lp_reset_tv = (LayoutParams) reset_tv.getLayoutParams();
        lp_reset_tv.topMargin = (int) (height * 0.078f);
        reset_tv.setLayoutParams(lp_reset_tv);
    }
}

/*
 * Runs a candy task center screen. Each resume reloads the account's candy info from the server,
 * and setData copies its daily and common task lists into two in-place lists that back two
 * adapters. Daily task taps submit the task through doTask, which reloads the info and shows a
 * reward dialog. Common task taps open phone binding, email binding or the invite page, and a
 * successful bind result triggers another reload. Every server call first needs a login token;
 * when it is missing, the call registers itself as the token listener, asks for the token, and
 * runs again later.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.polymerization.activity.InviteRebateActivity;
import com.qm.bitdata.pro.business.user.adapter.CandyCenterDailyAdapter;
import com.qm.bitdata.pro.business.user.modle.CandyCenterInfo;
import com.qm.bitdata.pro.business.user.modle.CandyCenterTaskItem;
import com.qm.bitdata.pro.business.user.modle.CandyTaskCompleteData;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.SelectCustomDialog;
import com.qm.bitdata.proNew.business.SecurityCenterV2Activity;
import com.qm.bitdata.proNew.business.view.SignCandyDialog;
import com.qm.bitdata.proNew.flow.BindModifyEmailActivity;
import com.qm.bitdata.proNew.flow.BindModifyPhoneActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//糖果中心
public class CandyCenterActivity extends BaseAcyivity {

    private final int BIND_PHONE = 1025;
    private final int BIND_EMAIL = 1026;
    private Toolbar toolbar;
    /**
     * Read again from AppConstantUtils on every onResume, so it follows the current account's
     * Google authentication setting.
     */
    private boolean isOpenGoogle = false;
    private RecyclerView task_recycl;
    /**
     * The same list instances are handed to the adapters in init, so setData must clear and refill
     * them in place rather than assign new lists.
     */
    private List<CandyCenterTaskItem> dailyTaskList, commonTaskList;
    private CandyCenterDailyAdapter commonTaskAdapter, dailyTaskAdapter;
    private ImageView get_reward_image;
    private TextView candy_title_tv, mTvDailyTask;
    private TextView bdt_num_tv;
    private TextView about_money_tv;
    private LinearLayout look_his_layout;
    /**
     * The last info received from the server; onActivityResult ignores results until this is
     * non-null.
     */
    private CandyCenterInfo dataInfo;
    /**
     * True until the first info request finishes, successfully or not, because onAfter clears it.
     * Only the load from the first onResume passes true as DialogCallback's second argument; later
     * resumes, pulls and task reloads pass false.
     */
    private boolean mIsFirstTime = true;
    private SmartRefreshLayout refreshLayout;
    private CustomDialog googleTipDialog;
    /**
     * Created lazily on first use and then reused, so a second reward updates the same dialog
     * instead of stacking another one.
     */
    private SignCandyDialog signCandyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run after setContentView, because every findViewById in it needs the inflated
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_candy_center_layout_new);
        init();
    }

    private void initToolBar() {
        try {
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle("");
                int statusHeight = ScreenUtils.getStatusHeight(this);
                openAndroidSystemLStyle();
                toolbar.setPadding(0, statusHeight, 0, 0);
                toolbar.getLayoutParams().height = ScreenUtils.dp2px(this, 46.0F) + statusHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes amounts and task states after returning from the
        // bind, invite or history screens.
        loadCandyCenterInfo(mIsFirstTime);

        // Logged-out users see a different title and no reward icon or value estimate; the data
        // request above still runs.
        boolean loginState = AppConstantUtils.isLogin(this);
        isOpenGoogle = AppConstantUtils.isOpenGoogleAuth(this);
        candy_title_tv.setText(getResources().getString(loginState ? R.string.cumulative_candy : R.string.now_get_record));
        get_reward_image.setVisibility(loginState ? View.VISIBLE : View.GONE);
        about_money_tv.setVisibility(loginState ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_candy_center, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share opens the invite page for a logged-in user and the login screen otherwise.
        if (item.getItemId() == R.id.menuShare) {
            if (AppConstantUtils.isLogin(this)) {
                // The invite link comes from SharedPreferences, with an empty default. When it is
                // empty, nothing is opened.
                String inviteUrl = String.valueOf(SPUtils.get(this, "invite_url", ""));
                if (!TextUtils.isEmpty(inviteUrl)) {
                    Intent intent = new Intent(this, InviteRebateActivity.class);
                    // Absolute links are passed through unchanged. A relative one is joined to the
                    // H5 base URL, so a stored "/invite" becomes that base followed by "/invite".
                    if (inviteUrl.startsWith("http")) {
                        intent.putExtra("invite_url", inviteUrl);
                    } else {
                        String mUrl = AppConstantUtils.getAvailableH5Url(this) + inviteUrl;
                        intent.putExtra("invite_url", mUrl);
                    }
                    startActivity(intent);
                }
            } else {
                startActivity(new Intent(this, LoginRegistActivity.class));
            }
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // The superclass result is returned even for handled items, so the base activity still
        // sees every selection.
        return super.onOptionsItemSelected(item);
    }

    //初始化控件,分别显示两种类型的的任务
    private void init() {
        toolbar = findViewById(R.id.toolbar);
        task_recycl = (RecyclerView) findViewById(R.id.task_recycl);
        get_reward_image = findViewById(R.id.get_reward_image);

        candy_title_tv = findViewById(R.id.candy_title_tv);

        bdt_num_tv = findViewById(R.id.bdt_num_tv);

        about_money_tv = findViewById(R.id.about_money_tv);
        refreshLayout = findViewById(R.id.refreshLayout);
        mTvDailyTask = findViewById(R.id.tv_daily_task);
        RecyclerView recyclerViewDaily = findViewById(R.id.recyclerview_daily_task);
        look_his_layout = findViewById(R.id.look_his_layout);

        dailyTaskList = new ArrayList<>();
        commonTaskList = new ArrayList<>();
        dailyTaskAdapter = new CandyCenterDailyAdapter(this, dailyTaskList);
        commonTaskAdapter = new CandyCenterDailyAdapter(this, commonTaskList);
        // Daily task taps need a login; the item's type is sent unchanged as task_type in doTask.
        dailyTaskAdapter.setItemClick((pos, item) -> {
            if (!AppConstantUtils.isLogin(context)) {
                startActivity(new Intent(this, LoginRegistActivity.class));
                return;
            }
            doTask(item.getType());
        });
        commonTaskAdapter.setItemClick((pos, item) -> {
            if (!AppConstantUtils.isLogin(context)) {
                startActivity(new Intent(this, LoginRegistActivity.class));
                return;
            }

            // Type 3 binds a phone and type 4 binds an email, and both report back through
            // bindAccountLauncher. Type 5 opens the invite page. Any other type does nothing.
            int type = item.getType();
            if (type == 3) {
                BindModifyPhoneActivity.Companion.startActivityForResult(context, AppConstantUtils.getEmail(context), BindModifyPhoneActivity.getACTION_BIND(), true, bindAccountLauncher, null);
            } else if (type == 4) {
                BindModifyEmailActivity.Companion.startActivityForResult(context, BindModifyEmailActivity.getACTION_BIND(), true, bindAccountLauncher, null);
            } else if (type == 5) {
                if (AppConstantUtils.isLogin(context)) {
                    String inviteHttpsUrl = String.valueOf(SPUtils.get(context, "invite_url", ""));
                    L.e("CandyCenterActivity", "邀请链接：" + inviteHttpsUrl);
                    if (!TextUtils.isEmpty(inviteHttpsUrl)) {
                        Intent intent = new Intent(context, InviteRebateActivity.class);
                        // Same link rule as the share menu: absolute links go through as they are,
                        // and relative ones get the H5 base URL in front.
                        if (inviteHttpsUrl.startsWith("http")) {
                            intent.putExtra("invite_url", inviteHttpsUrl);
                        } else {
                            String mUrl = AppConstantUtils.getAvailableH5Url(this) + inviteHttpsUrl;
                            intent.putExtra("invite_url", mUrl);
                        }
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, LoginRegistActivity.class);
                    startActivity(intent);
                }
            }

        });
        // Vertical scrolling is turned off in both layout managers, so neither list scrolls on its
        // own inside the page.
        task_recycl.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        recyclerViewDaily.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The inherited mToolBar field is set from this layout's toolbar before
        // initCustomToolBar(false) is called.
        mToolBar = toolbar;
        initCustomToolBar(false);

        task_recycl.setAdapter(commonTaskAdapter);
        recyclerViewDaily.setAdapter(dailyTaskAdapter);

        // Nested scrolling is switched off only for the common task list; the daily list keeps the
        // default.
        task_recycl.setNestedScrollingEnabled(false);

//click
        candy_title_tv.setOnClickListener(fastListener);
        look_his_layout.setOnClickListener(fastListener);
        get_reward_image.setOnClickListener(fastListener);

        // Only pull-to-refresh is used, and a pull reloads without the first-time flag.
        refreshLayout.setEnableLoadMore(false);//禁用加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadCandyCenterInfo(false);
            }
        });
    }

    private void showNoGoogleDialog() {
        googleTipDialog = CustomDialog.showConfirmV2(this, getString(R.string.bind_phone_email_no_google_tip), getString(R.string.cancel), getString(R.string.open_now));
        googleTipDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            public void rightClick() {
                googleTipDialog.cancel();
                SecurityCenterV2Activity.startActivity(context);
                finish();
            }

            @Override
            protected void leftClick() {
                googleTipDialog.cancel();
            }
        });
    }

    /**
     * A token is needed before the request. Without one, this same call with the same flag is
     * queued as the token listener and runs again once getAccountUserLogin supplies a token.
     */
    private void loadCandyCenterInfo(boolean need_show) {
        if (TextUtils.isEmpty(ConstantInstance.getInstance().getAccountUserLogin())) {
            setOnUserTokenListener(() -> loadCandyCenterInfo(need_show));
            getAccountUserLogin();
        } else {
            DialogCallback<BaseResponse<CandyCenterInfo>> callback = new DialogCallback<BaseResponse<CandyCenterInfo>>(this, need_show) {
                @Override
                public void onSuccess(BaseResponse<CandyCenterInfo> layoutBaseResponse, Call call, Response response) {
                    try {
                        // The refresh indicator is ended as successful only for status 200, but
                        // setData runs for any status. An exception from it, for example from
                        // missing data, is caught and logged.
                        refreshLayout.finishRefresh(layoutBaseResponse.status == 200);
                        setData(layoutBaseResponse.data);
                    } catch (Exception e) {
                        L.e(e.toString(), "CandyCenterActivity");
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Ends the pull-to-refresh as failed so the indicator does not stay spinning
                    // after a network error.
                    refreshLayout.finishRefresh(false);
                }

                @Override
                public void onAfter(BaseResponse<CandyCenterInfo> candyCenterInfoBaseResponse, Exception e) {
                    super.onAfter(candyCenterInfoBaseResponse, e);
                    // Runs after success or error alike, so every load after the first one passes
                    // false.
                    mIsFirstTime = false;
                }
            };


            HttpParams params = new HttpParams();
            params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
            UserRequest.getInstance().getCandyCenterInfoNew(this, params, callback);
        }


    }


    /**
     * Uses the same token guard as loadCandyCenterInfo. The task type is captured so the retry
     * submits the same task.
     */
    private void doTask(int taskType) {
        if (TextUtils.isEmpty(ConstantInstance.getInstance().getAccountUserLogin())) {
            setOnUserTokenListener(() -> doTask(taskType));
            getAccountUserLogin();
        } else {
            // Unlike the info load, this request always passes true as DialogCallback's second
            // argument.
            DialogCallback<BaseResponse<CandyTaskCompleteData>> callback = new DialogCallback<BaseResponse<CandyTaskCompleteData>>(this, true) {
                @Override
                public void onSuccess(BaseResponse<CandyTaskCompleteData> layoutBaseResponse, Call call, Response response) {
                    try {
                        if (layoutBaseResponse.status == 200) {
                            // On status 200 the info is reloaded first so the lists and totals
                            // reflect the completed task, then the returned amount is shown with
                            // the task type.
                            loadCandyCenterInfo(false);

                            showSignSuccessDialog(layoutBaseResponse.data.getAmount(), taskType);

                        } else {
                            // For a status other than 200, the server message is shown only when
                            // it is non-empty. Exceptions in this handler, such as missing data,
                            // are swallowed.
                            if (!TextUtils.isEmpty(layoutBaseResponse.message))
                                showToast(layoutBaseResponse.message);
                        }
                    } catch (Exception ignored) {
                    }
                }
            };


            HttpParams params = new HttpParams();
            params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
            params.put("task_type", taskType);
            UserRequest.getInstance().doCandyCenterTask(this, params, callback);
        }
    }

    private void showSignSuccessDialog(String amount, int taskType) {
        // The dialog is only shown while the activity is alive and the base class's state check
        // passes, because a network reply can arrive after the screen is closed.
        if (context != null && !isDestroyed() && isStateEnable()) {
            if (signCandyDialog == null) {
                signCandyDialog = new SignCandyDialog(this);
            }
            signCandyDialog.setData(amount, taskType);
            // setData always updates the content; show is skipped when the dialog is already
            // visible, so a repeat reward just updates the text.
            if (!signCandyDialog.isShowing()) {
                signCandyDialog.show();
            }
        }
    }

    private void startAnim(TextView view) {
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                //直接加载显示数据
                loadCandyCenterInfo(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        view.setVisibility(View.VISIBLE);
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.fly_up);
        mAnimation.setAnimationListener(listener);
        view.setAnimation(mAnimation);
    }

    /**
     * Keeps the info for the onActivityResult guard, then replaces both lists' contents and
     * notifies the adapters, since the adapters read these same list objects.
     */
    private void setData(CandyCenterInfo dataInfo) {
        this.dataInfo = dataInfo;
        dailyTaskList.clear();
        commonTaskList.clear();
        dailyTaskList.addAll(dataInfo.getList().getDaily());
        commonTaskList.addAll(dataInfo.getList().getCommon());
        dailyTaskAdapter.notifyDataSetChanged();
        commonTaskAdapter.notifyDataSetChanged();
        // The amount string is shown as received, and the balance gets a "≈" prefix, so a balance
        // of "12.5" displays as "≈12.5".
        bdt_num_tv.setText(dataInfo.getAmount());
        about_money_tv.setText("≈" + dataInfo.getBalance());
    }

    /**
     * Logged-out clicks on any of the three views go to login. Logged in, the reward icon opens an
     * explanation dialog and the history row opens the task history. The title has no branch, so
     * it does nothing when the user is logged in.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            if (!AppConstantUtils.isLogin(context)) {
                startActivity(new Intent(CandyCenterActivity.this, LoginRegistActivity.class));
            } else {
                if (view.equals(get_reward_image)) {
                    String title = getResources().getString(R.string.get_reward_desc_title);
                    String content = getResources().getString(R.string.get_reward_desc_content);
                    // The dialog is given an empty right button text and only a left click
                    // handler, which just dismisses it.
                    SelectCustomDialog dialog = new SelectCustomDialog(context, title, content, false);
                    dialog.show();
                    dialog.setBottonText(context.getResources().getString(R.string.sure), "");
                    dialog.setCilckListener(new SelectCustomDialog.SelectOnclikLisener() {
                        @Override
                        public void leftClick() {
                            dialog.dismiss();
                        }
                    });
                }

                if (view.equals(look_his_layout)) {
                    startActivity(new Intent(CandyCenterActivity.this, LookHistoryTaskActivity.class));
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are ignored until the first info load has set dataInfo, and also when no data
        // intent came back.
        if (data == null || dataInfo == null) return;
        // An OK result for request code 1024 only triggers a quiet reload; the extras it reads do
        // not affect what happens.
        if (resultCode == RESULT_OK && requestCode == 1024) {
            if (data != null) {
                String title = data.getStringExtra("option_title");
                String number_bdt = data.getStringExtra("number_bdt");
                loadCandyCenterInfo(false);
            }
        }
    }


    /**
     * Created in a field initializer, so it is registered while the activity is constructed, which
     * registerForActivityResult requires before the activity starts.
     */
    private final ActivityResultLauncher<Intent> bindAccountLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    // A reload happens only when the bind screen returns OK with a non-empty
                    // "need_show" extra. Cancelling or returning without it leaves the data as it
                    // is.
                    String need_show = data.getStringExtra("need_show");
                    if (need_show != null && !TextUtils.isEmpty(need_show)) {
                        loadCandyCenterInfo(false);
                    }
                }
            }
        }
    });

    // After Google verification, continue binding the phone with the returned value
    private final ActivityResultLauncher<Intent> verifyGooglePhoneLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    String verifyResult = data.getStringExtra(Constant.KEY_PARAMS_1);
                    if (verifyResult != null && !verifyResult.isEmpty()) {
                        BindModifyPhoneActivity.Companion.startActivityForResult(context, AppConstantUtils.getEmail(context), BindModifyPhoneActivity.getACTION_BIND(), true, bindAccountLauncher, verifyResult);
                    }
                }
            }
        }
    });

    // After Google verification, continue binding the email with the returned value
    private final ActivityResultLauncher<Intent> verifyGoogleEmailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                if (data != null) {
                    String verifyResult = data.getStringExtra(Constant.KEY_PARAMS_1);
                    if (verifyResult != null && !verifyResult.isEmpty()) {
                        BindModifyEmailActivity.Companion.startActivityForResult(context, BindModifyEmailActivity.getACTION_BIND(), true, bindAccountLauncher, verifyResult);
                    }
                }
            }
        }
    });

}

/*
 * Shows the partner's team summary and a tree of team members. start passes a TeamPerformanceBean
 * through the intent, and initView reads it to fill the summary text views. initView then builds
 * an empty AndroidTreeView and sends the tree request under request code 1. onSuccess converts the
 * response data into a TeamTreeBean, and fillData attaches it to the tree as three levels: the
 * current user as a collapsible top node, its first-level members, and each member's own children.
 * The open and close buttons switch between the full summary panel and a single open button.
 */
package com.qm.bitdata.pro.partner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.reflect.TypeToken;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.partner.modle.TeamPerformanceBean;
import com.qm.bitdata.pro.partner.modle.TeamTreeBean;
import com.qm.bitdata.pro.request.PartnerRequest;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.FundManager.treeView.holder.TeamItemHolder;
import com.qm.bitdata.pro.view.FundManager.treeView.model.TreeNode;
import com.qm.bitdata.pro.view.FundManager.treeView.view.AndroidTreeView;

import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的团队
 */
public class PartnerTeamActivity extends BaseAcyivity {

    /**
     * Intent extra key shared by start and initView; the bean only arrives if both use it.
     */
    private static final String PARAMS_DATA = "params_data";
    private static final String TAG = "PartnerTeamActivity";

    /**
     * Read from the launching intent in initView and not reassigned afterwards.
     */
    private TeamPerformanceBean teamInfo;
    private ConstraintLayout clTeamInfo;
    private TextView tvBtnOpen, tvBtnClose;
    private RelativeLayout rlayContainer;
    private TextView tvMyPerformance,//我的业绩
            tvMySuperior,//我的上级
            tvMySuperiorPreference,//你为上级带来业绩
            tvMySuperiorTeamPeople,//上级团队人数
            tvMySuperiorTeamPer,//上级团队业绩
            tvMyTeamNum,//我的团队人数
            tvMyTeamPerformance,//我的团队业绩
            tvTeamMember;//团队成员人数
    /**
     * Built in initTreeView and filled by fillData; root is the TreeNode.root() node that the
     * user's subtree is added under.
     */
    private AndroidTreeView treeView;
    private TreeNode root;


    /**
     * Bundles the team summary as a Parcelable extra. initView reads this extra unconditionally,
     * so open the activity through here or with the same extra.
     */
    public static void start(Context context, TeamPerformanceBean bean) {
        Intent starter = new Intent(context, PartnerTeamActivity.class);
        starter.putExtra(PARAMS_DATA, bean);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before initCustomToolBar and is where the inherited mToolBar field is
        // assigned.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_team);
        initView();
        initCustomToolBar(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //点击返回上一页面
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        teamInfo = getIntent().getParcelableExtra(PARAMS_DATA);
        mToolBar = findViewById(R.id.toolbar);
        clTeamInfo = findViewById(R.id.clTeamInfo);
        tvBtnClose = findViewById(R.id.tvBtnClose);
        tvBtnOpen = findViewById(R.id.tvBtnOpen);
        rlayContainer = findViewById(R.id.rlayContainer);
        tvMyPerformance = findViewById(R.id.tvMyPerformance);
        tvMySuperior = findViewById(R.id.tvMySuperior);
        tvMySuperiorPreference = findViewById(R.id.tvMySuperiorPreference);
        tvMyTeamNum = findViewById(R.id.tvMyTeamNum);
        tvMyTeamPerformance = findViewById(R.id.tvMyTeamPerformance);
        tvMySuperiorTeamPeople = findViewById(R.id.tvMySuperiorTeamPeople);
        tvMySuperiorTeamPer = findViewById(R.id.tvMySuperiorTeamPer);
        tvTeamMember = findViewById(R.id.tvTeamMember);

        // Both buttons share one listener, which tells them apart by view identity.
        tvBtnOpen.setOnClickListener(onClickFastListener);
        tvBtnClose.setOnClickListener(onClickFastListener);

        // Amounts are shown with trailing zeros stripped and a BDT suffix; counts get the
        // localized people label appended.
        tvMyPerformance.setText(String.format(Locale.getDefault(), "%s BDT", StringUtils.stripTrailingZeros(teamInfo.getMyPerformance())));
        tvMySuperior.setText(teamInfo.getMySuperior());
        tvMyTeamNum.setText(String.format(Locale.getDefault(), "%s %s", teamInfo.getMyTeamNum(), getString(R.string.partner_people)));
        // The member count goes through a format string resource rather than a fixed pattern, so
        // its wording comes from the resources.
        tvTeamMember.setText(String.format(Locale.getDefault(), getString(R.string.partner_my_team_member_num_format), teamInfo.getMyTeamNum()));
        tvMySuperiorPreference.setText(String.format(Locale.getDefault(), "%s BDT", StringUtils.stripTrailingZeros(teamInfo.getMySuperiorPerformance())));
        tvMySuperiorTeamPeople.setText(String.format(Locale.getDefault(), "%s %s", teamInfo.getMySuperiorTeam(), getString(R.string.partner_people)));
        tvMySuperiorTeamPer.setText(String.format(Locale.getDefault(), "%s BDT", StringUtils.stripTrailingZeros(teamInfo.getMySuperiorTeamPerformance())));
        tvMyTeamPerformance.setText(String.format(Locale.getDefault(), "%s BDT", StringUtils.stripTrailingZeros(teamInfo.getMyTeamPerformance())));

        // The tree view must exist before the request starts, because fillData adds nodes to it
        // when the response arrives.
        initTreeView();
        loadMyAllSon2();
    }

    /**
     * Turns off the expand animation and allows scrolling in both directions so deep or wide trees
     * can be panned. Auto-toggle is off, so nodes expand or collapse only through the click
     * listener below.
     */
    private void initTreeView() {
        root = TreeNode.root();
        treeView = new AndroidTreeView(this, root);
        treeView.setDefaultAnimation(false);
        treeView.setUse2dScroll(true);
        treeView.setUseAutoToggle(false);
        treeView.setDefaultNodeClickListener(new TreeNode.TreeNodeClickListener() {
            @Override
            public void onClick(TreeNode node, Object value) {
                // Every node's value is a ChildItem, as built in fillData, so the cast holds. Only
                // the node flagged as root toggles, so member nodes stay expanded.
                TeamTreeBean.ChildItem childItem = (TeamTreeBean.ChildItem) node.getValue();
                if (childItem.isRoot()) {
                    treeView.toggleNode(node, true);
                }
            }
        });
        treeView.setDefaultContainerStyle(R.style.TreeNodeStyle, true);
        rlayContainer.addView(treeView.getView());
    }

    /**
     * Builds three levels from the response: the user's own node, flagged as root so it can
     * collapse; one node per entry in getList; and under each of those, one node per item in its
     * getChild list. Each first-level node gets its children before it is attached to the user's
     * node. A null bean adds nothing, and a null or empty list leaves only the user's node.
     */
    private void fillData(TeamTreeBean bean) {
        if (bean == null) {
            return;
        }
        // The top-level bean is copied into a ChildItem so every node holds the same value type,
        // which the click listener relies on.
        TeamTreeBean.ChildItem childItem = new TeamTreeBean.ChildItem();
        childItem.setUserId(bean.getUserId());
        childItem.setUsername(bean.getUsername());
        childItem.setRoot(true);
        TreeNode parentTree = new TreeNode(childItem).setViewHolder(new TeamItemHolder(this));
        treeView.addNode(root, parentTree);

        if (bean.getList() != null && bean.getList().size() > 0) {
            for (int i = 0; i < bean.getList().size(); i++) {
                TeamTreeBean.FirstItem firstItem = bean.getList().get(i);
                TeamTreeBean.ChildItem firstChildItem = new TeamTreeBean.ChildItem();
                firstChildItem.setUserId(firstItem.getUserId());
                firstChildItem.setUsername(firstItem.getUsername());
                TreeNode TreeNode = new TreeNode(firstChildItem).setViewHolder(new TeamItemHolder(this));
                for (int j = 0; j < firstItem.getChild().size(); j++) {
                    TeamTreeBean.ChildItem item = firstItem.getChild().get(j);
                    TreeNode itemTree = new TreeNode(item).setViewHolder(new TeamItemHolder(this));
                    treeView.addNode(TreeNode, itemTree);
                }
                treeView.addNode(parentTree, TreeNode);
            }
        }
        // Expands every level once the tree is built, since auto-toggle is off and only the top
        // node responds to clicks.
        treeView.expandAll();
    }


    /**
     * Close hides the summary panel and shows the open button; open does the reverse, so after any
     * click only one of the two is visible.
     */
    private OnClickFastListener onClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(tvBtnClose)) {
                clTeamInfo.setVisibility(View.GONE);
                tvBtnOpen.setVisibility(View.VISIBLE);
            } else if (v.equals(tvBtnOpen)) {
                tvBtnOpen.setVisibility(View.GONE);
                clTeamInfo.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Requests the team tree with the login token. The 1 is the request code that reLoad,
     * onSuccess and onError match on.
     */
    private void loadMyAllSon2() {
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        httpRequest(this, "partner/team/my-all-son", "get", params, 1, true);
    }


    @Override
    protected void reLoad(int requestCode) {
        super.reLoad(requestCode);
        if (1 == requestCode) {
            loadMyAllSon2();
        }
    }

    @Override
    public void onSuccess(BaseResponse<Object> baseResponse, int requestCode) {
        super.onSuccess(baseResponse, requestCode);
        if (1 == requestCode && baseResponse != null) {
            try {
                if (200 == baseResponse.status) {
                    // data arrives untyped, so it is serialized back to JSON and parsed as a
                    // TeamTreeBean to get the nested lists in their own classes.
                    String toJson = GsonConvertUtil.toJson(baseResponse.data);
                    TeamTreeBean result = (TeamTreeBean) GsonConvertUtil.fromJson(toJson, new TypeToken<TeamTreeBean>() {}.getType());
                    fillData(result);
                } else {
                    if (!TextUtils.isEmpty(baseResponse.message)) {
                        showToast(baseResponse.message);
                    }
                }
            } catch (Exception ex) {
                L.e(TAG, "加载团队层级_ex：" + ex.getMessage());
            }
        }
    }

    @Override
    public void onError(Exception error, int requestCode) {
        super.onError(error, requestCode);
        // Errors for this request are only logged here, after the superclass has received them.
        if (1 == requestCode) {
            L.e(TAG, "加载团队层级_error：" + error.getMessage());
        }
    }


    private void loadMyAllSon() {
        if (TextUtils.isEmpty(ConstantInstance.getInstance().getAccountUserLogin())) {
            setOnUserTokenListener(() -> {
                loadMyAllSon();
            });
            getAccountUserLogin(true);
            return;
        }

        DialogCallback<BaseResponse<TeamTreeBean>> callback = new DialogCallback<BaseResponse<TeamTreeBean>>(context, true) {

            @Override
            public void onSuccess(BaseResponse<TeamTreeBean> info, Call call, Response response) {
                L.e(TAG, GsonConvertUtil.toJson(info));
                try {
                    if (info != null) {
                        if (200 == info.status) {
                            fillData(info.data);
                        } else if (info.code == 20106) {
                            Intent intent = new Intent(PartnerTeamActivity.this.context, LoginRegistActivity.class);
                            startActivity(intent);
                            finish();
                            EventBus.getDefault().post(new MessageEvent("BACK_TO_FIRST_PAGE"));
                        } else {
                            if (!TextUtils.isEmpty(info.message)) {
                                showToast(info.message);
                            }
                        }
                    }
                } catch (Exception ex) {
                    L.e(TAG, "loadMyAllSon_ex:" + ex.getMessage());
                }
            }
        };

        PartnerRequest.getInstance().getMyAllSon(this, ConstantInstance.getInstance().getAccountUserLogin(), callback);
    }


}

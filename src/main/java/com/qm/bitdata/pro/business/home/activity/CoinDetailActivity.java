/*
 * Loads one coin's detail record from the server and fills a scrolling page with it: a price
 * header, then sections for the introduction, investor image, white paper link, team grid,
 * exchange entries, reports, media items and weekly reports. getNewCoinDetail passes the "id" and
 * "type" intent extras to HomeRequest; on a 200 status the record is stored in dataMode and handed
 * to setData, which binds every section and ends with setViewState. The share button opens
 * IosDialog, whose share callback builds a picture of the page plus a QR code and sends it through
 * WeChat, WhatsApp or Telegram. isReadyShare switches the page to placeholders while that picture
 * is taken.
 */
package com.qm.bitdata.pro.business.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.adapter.NewCoinExchangeAdapter;
import com.qm.bitdata.pro.business.home.modle.NewCoinModle;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.BitmapUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.utils.TextViewUtil;
import com.qm.bitdata.pro.view.GridSpacingItemDecoration;
import com.qm.bitdata.pro.view.IosDialog;
import com.qm.bitdata.pro.view.MaxRecyclerView;
import com.qm.bitdata.pro.view.RoundBackgroundColorSpan;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IosDialog.ShareClickListener so the dialog opened by showDialog reports the chosen
 * share target back through share(int).
 */
public class CoinDetailActivity extends BaseAcyivity implements IosDialog.ShareClickListener {
    private LinearLayout back_layout;
    private LinearLayout coin_item_layout;
    private TextView name_tv;
    private TextView new_price_tv;
    private TextView volume_tv;
    private TextView change_percent_tv;
    private TextView un_open_tv;
    private ImageView logo_image;

    //项目介绍
    private LinearLayout introduce_layout;
    private TextView introduce_tv;

    //投资机构
    private LinearLayout investment_agency_layout;
    private ImageView investment_image;

    //团队
    private IosDialog dialog;
    private LinearLayout team_layout;
    private MaxRecyclerView team_rv;
    private TextView team_introduce_tv;
    private TeamAdapter teamAdapter;
    private List<NewCoinModle.TeamsBean> teamList;

    //交易入口
    private LinearLayout exchange_layout;
    private ExpandableListView exchange_list;
    private NewCoinExchangeAdapter exchangeAdapter;
    private List<NewCoinModle.ExchangesBean> exchangesBeans;

    private LinearLayout report_layout;
    private TextView white_paper_tv;
    private LinearLayout white_paper_layout;
    private RelativeLayout video_place_layout;
    private TextView video_perfect_tv;

    //最新研报
    private LinearLayout media_layout;
    private MaxRecyclerView report_list;
    private ReportAdapter reportAdapter;
    private List<NewCoinModle.ReportBean> reportBeans;

    //行业资讯
    private MaxRecyclerView media_list;
    private MediaAdapter mediaAdapter;
    private List<NewCoinModle.MediaBean> mediaBeans;

    //项目周报
    private LinearLayout weekly_layout;
    private MaxRecyclerView weekly_list;
    private WeeklyAdapter weeklyAdapter;
    private List<NewCoinModle.WeeklyBean> weeklyBeans;
    private ImageView rating_place_image;
    private LinearLayout weekly_look_more_layout;


    /**
     * Currency prefix read from SPUtils once in init and put in front of the price text in
     * setData.
     */
    private String unitlable;
    /**
     * Null until the detail request succeeds with status 200, which is why the share, coin and
     * weekly click branches check it before use.
     */
    private NewCoinModle dataMode;
    private LinearLayout content_layout;
    private RelativeLayout weekly_placeholder_layout;
    private TextView weekly_perfect_tv;
    private ImageView share_image;
    /**
     * True from showDialog until share finishes; while set, setViewState hides the media, weekly
     * and report lists and shows their placeholders, so the page snapshot taken for sharing holds
     * no list items.
     */
    private boolean isReadyShare;

    private Bundle params;

    /**
     * Created and registered in init, then used by shareWeiXin to send the request.
     */
    public IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_coin_detail_layout);
        initSystemBarTint(true, R.color.white);
        TextView textView = (TextView) findViewById(R.id.title_tv);
        // The screen title comes from the caller's "title" extra, not from the loaded data.
        textView.setText(getIntent().getStringExtra("title"));
        init();
    }

    private void init() {
        // The WeChat API is created and registered with the app id before any view work, so it is
        // ready by the time a share can be chosen.
        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(context), true);
        api.registerApp(AppConstant.getWeChatId(context)); //将应用的appid注册到微信
        //通过WXAPIFactory工厂获取IWXApI的示例
        unitlable = SPUtils.getUnitLable(context);
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        coin_item_layout = (LinearLayout) findViewById(R.id.coin_item_layout);
        un_open_tv = (TextView) findViewById(R.id.un_open_tv);
        volume_tv = (TextView) findViewById(R.id.volume_tv);
        logo_image = (ImageView) findViewById(R.id.logo_image);
        name_tv = (TextView) findViewById(R.id.name_tv);
        new_price_tv = (TextView) findViewById(R.id.new_price_tv);
        change_percent_tv = (TextView) findViewById(R.id.change_percent_tv);
        introduce_layout = (LinearLayout) findViewById(R.id.introduce_layout);
        introduce_tv = (TextView) findViewById(R.id.introduce_tv);
        investment_agency_layout = (LinearLayout) findViewById(R.id.investment_agency_layout);
        investment_image = (ImageView) findViewById(R.id.investment_image);
        team_layout = (LinearLayout) findViewById(R.id.team_layout);
        team_rv = (MaxRecyclerView) findViewById(R.id.team_rv);
        team_introduce_tv = (TextView) findViewById(R.id.team_introduce_tv);
        exchange_layout = (LinearLayout) findViewById(R.id.exchange_layout);
        exchange_list = (ExpandableListView) findViewById(R.id.exchange_list);
        report_layout = (LinearLayout) findViewById(R.id.report_layout);
        media_layout = (LinearLayout) findViewById(R.id.media_layout);
        report_list = (MaxRecyclerView) findViewById(R.id.report_list);
        media_list = (MaxRecyclerView) findViewById(R.id.media_list);
        weekly_list = (MaxRecyclerView) findViewById(R.id.weekly_list);
        weekly_layout = (LinearLayout) findViewById(R.id.weekly_layout);
        rating_place_image = (ImageView) findViewById(R.id.rating_place_image);
        weekly_look_more_layout = (LinearLayout) findViewById(R.id.weekly_look_more_layout);
        white_paper_tv = (TextView) findViewById(R.id.white_paper_tv);
        white_paper_layout = (LinearLayout) findViewById(R.id.white_paper_layout);
        video_place_layout = (RelativeLayout) findViewById(R.id.video_place_layout);
        video_perfect_tv = (TextView) findViewById(R.id.video_perfect_tv);
        content_layout = (LinearLayout) findViewById(R.id.content_layout);
        weekly_placeholder_layout = (RelativeLayout) findViewById(R.id.weekly_placeholder_layout);
        weekly_perfect_tv = (TextView) findViewById(R.id.weekly_perfect_tv);
        share_image = (ImageView) findViewById(R.id.share_image);

        // white_paper_tv is not registered here; setData attaches the listener only when a white
        // paper URL exists, so the "no data" text is not clickable.
        coin_item_layout.setOnClickListener(fastListener);
        weekly_look_more_layout.setOnClickListener(fastListener);
        back_layout.setOnClickListener(fastListener);
        weekly_perfect_tv.setOnClickListener(fastListener);
        video_perfect_tv.setOnClickListener(fastListener);
        share_image.setOnClickListener(fastListener);
        getNewCoinDetail();
    }

    /**
     * A single debounced listener serves every clickable view and tells them apart by identity;
     * the branches that read dataMode do nothing before the data has loaded.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(white_paper_tv)) {//项目白皮书
                // The displayed text is the URL itself, set in setData, so parsing it opens the
                // white paper in whatever app handles ACTION_VIEW.
                Uri uri = Uri.parse(white_paper_tv.getText().toString().toString());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            } else if (v.equals(share_image) && dataMode != null) {//分享
                showDialog();
            }
            // This second chain is checked separately from the white paper and share chain above;
            // each view matches at most one branch across both. Both "complete" buttons open
            // TradingEntryActivity with type 7.
            if (v.equals(video_perfect_tv) || v.equals(weekly_perfect_tv)) {//去完善按钮
                Intent intent = new Intent(context, TradingEntryActivity.class);
                intent.putExtra("type", 7);
                context.startActivity(intent);
            } else if (v.equals(back_layout)) {
                finish();
            } else if (v.equals(coin_item_layout) && dataMode != null) {//跳转到交易详情
                // Only the coinbase id is filled; the exchange and quote ids are sent as empty
                // strings because no trading pair is picked from the header.
                Intent intent = new Intent(context, SingleCurrencyActivity.class);
                intent.putExtra("exchange_id", "");
                intent.putExtra("coinbase_id", "" + dataMode.getCoinbase_id());
                intent.putExtra("coinquote_id", "");
                startActivity(intent);
            } else if (v.equals(weekly_look_more_layout) && dataMode != null) {//项目周报
                // Same threshold as the look_more_tv visibility in setData: the weekly list page
                // opens only when there are more than three weekly reports.
                if (dataMode.getProject_weekly_count() > 3) {
                    Intent intent = new Intent(context, TradingEntryActivity.class);
                    intent.putExtra("coinbase_id", "" + dataMode.getCoinbase_id());
                    intent.putExtra("type", 6);
                    intent.putExtra("title", dataMode.getCoinbase_name() + "项目周报");
                    context.startActivity(intent);
                }
            }
        }
    };

    /**
     * 获取新币上市详情
     */
    private void getNewCoinDetail() {
        showLoading();
        // The false argument and the explicit showLoading/dismissLoading pair mean the loading
        // state is driven here, with onAfter hiding it whether the request succeeded or failed.
        DialogCallback<BaseResponse<NewCoinModle>> callback = new DialogCallback<BaseResponse<NewCoinModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<NewCoinModle> response, Call call, Response rawResponse) {
                try {
                    // Any other status leaves dataMode null and the sections hidden; exceptions
                    // thrown while binding are caught and only logged, so a partly filled page can
                    // remain.
                    if (response.status == 200) {
                        dataMode = response.data;
                        setData(dataMode);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onAfter(BaseResponse<NewCoinModle> t, @Nullable Exception e) {
                super.onAfter(t, e);
                dismissLoading();
            }
        };
        HttpParams params = new HttpParams();
        String id = getIntent().getStringExtra("id");
        String type = getIntent().getStringExtra("type");
        params.put("type", type);
        // The "id" extra is passed as its own argument to the request while "type" travels in the
        // query parameters.
        HomeRequest.getInstance().getNewCoinDetail(this, params, callback, id);
    }

    /**
     * 显示数据
     */
    private void setData(NewCoinModle modle) {
        // A special code of 0 is the normal case: volume and change percent are shown and the
        // un_open label hidden; any other code shows "——" for volume, hides the change badge and
        // shows un_open_tv.
        boolean is_special_bit = modle.getSpecial_code() == 0;
        Glide.with(context).asBitmap().placeholder(R.mipmap.ic_defoult_bit).load(modle.getPic()).into(logo_image);
        name_tv.setText(modle.getCoinbase_name());
        new_price_tv.setText(unitlable + modle.getSpec().getCoinbase_price_view());
        volume_tv.setText(is_special_bit ? modle.getSpec().getVolume_24h_view() : "——");
        // The sign is taken from the server string: "-1.52" gives "-1.52%" on the falling
        // background, while "2.3" gets a plus added, "+2.3%", on the rising background.
        boolean isPlus = modle.getSpec().getChange_pct_view().contains("-") ? false : true;
        change_percent_tv.setText((modle.getSpec().getChange_pct_view().contains("-") ? "" : "+") + modle.getSpec().getChange_pct_view() + "%");
        change_percent_tv.setBackground(AppConstantUtils.getBgDrawble(context, isPlus));
        change_percent_tv.setVisibility(is_special_bit ? View.VISIBLE : View.GONE);
        un_open_tv.setVisibility(is_special_bit ? View.GONE : View.VISIBLE);
        introduce_tv.setText(modle.getContent());
        introduce_layout.setVisibility(View.VISIBLE);//项目介绍
        // The investor section stays hidden unless an image URL is present.
        if (!TextUtils.isEmpty(modle.getInvesters_pic())) {
            Glide.with(context).asBitmap().placeholder(R.mipmap.default_image).load(modle.getInvesters_pic()).into(investment_image);//投资机构
            investment_agency_layout.setVisibility(View.VISIBLE);
        }
        // Without a URL the row still shows, holding the "no data" string in textColor1 with no
        // click listener.
        if (!TextUtils.isEmpty(modle.getWhite_paper_url())) {
            white_paper_tv.setText(modle.getWhite_paper_url());
            TextViewUtil.addLine(white_paper_tv);
            white_paper_tv.setOnClickListener(fastListener);
        } else {
            white_paper_tv.setText(context.getResources().getString(R.string.no_data));
            white_paper_tv.setTextColor(getResources().getColor(R.color.textColor1));
        }
        white_paper_layout.setVisibility(View.VISIBLE);
        // The team section is built only for a non-empty list; the first member starts selected
        // and its summary fills team_introduce_tv, so one member is always marked.
        if (modle.getTeams() != null && modle.getTeams().size() > 0) {//团队成员
            teamList = new ArrayList<>();
            teamList.addAll(modle.getTeams());
            teamList.get(0).setSelect(true);
            teamAdapter = new TeamAdapter(teamList);
            team_rv.setLayoutManager(new GridLayoutManager(context, 4));
            // Spacing decoration is added each time this runs, so setData is expected to run once
            // per screen.
            team_rv.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dp2px(context, 15), false));
            team_rv.setAdapter(teamAdapter);
            teamAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Keeps exactly one member selected: tapping position 2 clears every other
                    // flag, sets index 2, redraws the names and shows that member's summary. The
                    // tap arrives here because TeamAdapter registers the avatar as a child click
                    // view.
                    for (int i = 0; i < teamList.size(); i++) {
                        teamList.get(i).setSelect(i == position ? true : false);
                    }
                    teamAdapter.notifyDataSetChanged();
                    team_introduce_tv.setText(teamList.get(position).getSummary());
                }
            });
            team_introduce_tv.setText(teamList.get(0).getSummary());
            team_layout.setVisibility(View.VISIBLE);
        }

        if (modle.getExchanges() != null && modle.getExchanges().size() > 0) {//交易入口
            exchangesBeans = new ArrayList<>();
            exchangesBeans.addAll(modle.getExchanges());
            //绑定适配器
            exchangeAdapter = new NewCoinExchangeAdapter(context, exchangesBeans);
            // Each group is one exchange and its children are that exchange's coin pairs, read
            // back by group and child position in the click handler below.
            exchange_list.setAdapter(exchangeAdapter);
            exchange_list.setGroupIndicator(null);//隐藏箭头

            //组点击事件
            exchange_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
                    // Returning false lets ExpandableListView carry out its normal expand and
                    // collapse on group taps.
                    return false;
                }
            });

            // 子节点点击事件
            exchange_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                    Intent intent = new Intent(context, SingleCurrencyActivity.class);
                    // The pair at groupPosition/childPosition supplies all three ids, so
                    // SingleCurrencyActivity opens on that exact exchange pair, unlike the header
                    // click which sends only the coinbase id.
                    NewCoinModle.CoinpairsBean bean = exchangesBeans.get(groupPosition).getCoinpairs().get(childPosition);
                    intent.putExtra("exchange_id", bean.getExchange_id() + "");
                    intent.putExtra("coinbase_id", bean.getCoinbase_id() + "");
                    intent.putExtra("coinquote_id", bean.getCoinquote_id() + "");
                    startActivity(intent);
                    return false;
                }
            });
            // The outer check already guarantees at least one group, so the first exchange always
            // opens expanded.
            if (exchangesBeans.size() > 0)
                exchange_list.expandGroup(0);//默认展开第一项

            exchange_layout.setVisibility(View.VISIBLE);
        }
        if (modle.getReport() != null && modle.getReport().size() > 0) {//最新研报
            reportBeans = new ArrayList<>();
            reportBeans.addAll(modle.getReport());
            reportAdapter = new ReportAdapter(reportBeans);
            report_list.setHasFixedSize(true);
            report_list.setNestedScrollingEnabled(false);
            report_list.setLayoutManager(new LinearLayoutManager(this));
            report_list.setAdapter(reportAdapter);
            reportAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(CoinDetailActivity.this, BannerShareActivity.class);
                    intent.putExtra("title", context.getResources().getString(R.string.rating_report));
                    intent.putExtra("url", reportBeans.get(position).getUrl());
                    // reportBeans is a copy of this same report list, so one position indexes both
                    // the URL and the share data of the same report.
                    intent.putExtra("shareModle", GsonConvertUtil.toJson(dataMode.getReport().get(position).getShare()));
                    startActivity(intent);
                }
            });
            report_layout.setVisibility(View.VISIBLE);
        }
        if (modle.getMedia() != null && modle.getMedia().size() > 0) {//行业资讯
            mediaBeans = new ArrayList<>();
            mediaBeans.addAll(modle.getMedia());
            mediaAdapter = new MediaAdapter(mediaBeans);
            media_list.setHasFixedSize(true);
            media_list.setNestedScrollingEnabled(false);
            media_list.setLayoutManager(new LinearLayoutManager(this));
            media_list.setAdapter(mediaAdapter);
            mediaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(CoinDetailActivity.this.context, BannerShareActivity.class);
                    intent.putExtra("title", mediaBeans.get(position).getTitle());
                    intent.putExtra("url", mediaBeans.get(position).getUrl());
                    // The title sent for a media item is its own headline, while reports use the
                    // fixed rating_report string.
                    intent.putExtra("shareModle", GsonConvertUtil.toJson(dataMode.getMedia().get(position).getShare()));
                    CoinDetailActivity.this.startActivity(intent);
                }
            });
        }
        // The media section is made visible whether or not items exist; setViewState then chooses
        // between the list and its placeholder.
        media_layout.setVisibility(View.VISIBLE);

        if (modle.getProject_weekly() != null && modle.getProject_weekly().size() > 0) {//项目周报
            weeklyBeans = new ArrayList<>();
            weeklyBeans.addAll(modle.getProject_weekly());
            weeklyAdapter = new WeeklyAdapter(weeklyBeans);
            weekly_list.setHasFixedSize(true);
            weekly_list.setNestedScrollingEnabled(false);
            weekly_list.setLayoutManager(new LinearLayoutManager(this));
            weekly_list.setAdapter(weeklyAdapter);
            weeklyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(CoinDetailActivity.this.context, BannerShareActivity.class);
                    // Weekly items use whole-row clicks (setOnItemClickListener) instead of
                    // child-view clicks, and the page title is built from the coin name.
                    intent.putExtra("title", dataMode.getCoinbase_name() + "项目周报");
                    intent.putExtra("url", weeklyBeans.get(position).getUrl());
                    intent.putExtra("shareModle", GsonConvertUtil.toJson(weeklyBeans.get(position).getShare()));
                    CoinDetailActivity.this.startActivity(intent);
                }
            });
        }
        // "Look more" appears only when the server count passes three, independent of how many
        // weekly items were sent in this response.
        findViewById(R.id.look_more_tv).setVisibility(dataMode.getProject_weekly_count() > 3 ? View.VISIBLE : View.GONE);
        weekly_layout.setVisibility(View.VISIBLE);
        setViewState();
    }

    //判断展示信息
    private void setViewState() {
        boolean isMedia = dataMode.getMedia() != null && dataMode.getMedia().size() > 0;
        boolean isWeekly = dataMode.getProject_weekly() != null && dataMode.getProject_weekly().size() > 0;
        boolean isReport = dataMode.getReport() != null && dataMode.getReport().size() > 0;
        // For media and weekly the three views follow one table: with items and not sharing, the
        // list shows and placeholder and button hide; while sharing, only the placeholder shows;
        // with no items, placeholder and "complete" button both show.
        media_list.setVisibility(isMedia && !isReadyShare ? View.VISIBLE : View.GONE);
        video_place_layout.setVisibility(isMedia && !isReadyShare ? View.GONE : View.VISIBLE);
        video_perfect_tv.setVisibility(isMedia || isReadyShare ? View.GONE : View.VISIBLE);

        weekly_list.setVisibility(isWeekly && !isReadyShare ? View.VISIBLE : View.GONE);
        weekly_placeholder_layout.setVisibility(isWeekly && !isReadyShare ? View.GONE : View.VISIBLE);
        weekly_perfect_tv.setVisibility(isWeekly || isReadyShare ? View.GONE : View.VISIBLE);

        // The report views change only when reports exist; sharing swaps the list for the
        // rating_place_image so the snapshot shows the placeholder picture.
        if (isReport) {
            rating_place_image.setVisibility(isReadyShare ? View.VISIBLE : View.GONE);
            report_list.setVisibility(isReadyShare ? View.GONE : View.VISIBLE);
        }
    }

    //显示分享框
    private void showDialog() {
        // The share state is set and applied before the dialog opens, so the page already shows
        // placeholders when getShareBitmap captures it.
        isReadyShare = true;
        setViewState();
        // Skips showing the dialog once the activity can no longer host a fragment transaction or
        // is destroyed.
        if (context == null || !isStateEnable() || isDestroyed())
            return;
        if (dialog == null) {
            // One dialog is created on first use and reused; the share-count option is shown only
            // for logged-in users and the listener is reset on each show.
            dialog = new IosDialog();
        }
        dialog.setNeedShowShareBdt(AppConstantUtils.isLogin(context));
        dialog.show(getSupportFragmentManager(), "IosDialog");
        dialog.setClickListener(this);
    }

    //分享回调
    @Override
    public void share(int type) {
        // 0 and 1 go to WeChat chat and moments; 6 and 7 hand the page image to the dialog for
        // WhatsApp or Telegram; any other value sends nothing.
        if (type == 0) {//分享到微信
            shareWeiXin(0);
        } else if (type == 1) {//分享到朋友圈
            shareWeiXin(1);
        } else if (type == 6) {//单独分享whatapp
            if (dialog != null) {
                Bitmap bitmap = getShareBitmap();
                dialog.shareWhatsAppTextOrLink("", bitmap);
            }
        } else if (type == 7) {//分享telegram
            if (dialog != null) {
                Bitmap bitmap = getShareBitmap();
                dialog.shareTelegramTextOrLink("", bitmap);
            }
        }
        // Whatever target was chosen, the page returns to its normal list view after the share
        // call.
        isReadyShare = false;
        setViewState();
    }

    /**
     * 分享到微信
     */
    private void shareWeiXin(int type) {
        Bitmap bitmap = getShareBitmap();
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage media = new WXMediaMessage();
        media.mediaObject = imageObject;
        // The thumbnail keeps the aspect ratio at 150 px wide: a 1080 x 2400 image gives 150 *
        // 2400 / 1080 = 333 px tall, with the multiply done first so integer division loses less.
        int dst_width = 150;
        Bitmap thumb_bitmap = Bitmap.createScaledBitmap(bitmap, dst_width, dst_width * bitmap.getHeight() / bitmap.getWidth(), true);
        // The full bitmap is released once the thumbnail exists; only the thumbnail is encoded
        // into thumbData.
        bitmap.recycle();
        media.thumbData = BitmapUtils.bitmap2Bytes(thumb_bitmap, 30);
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";//transaction字段用于唯一标示一个请求
        req.message = media;
        // type 0 sends to a single chat session, any other value to the timeline.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req); // 调用api接口，发送数据到微信
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 获取写的权限
     */
    public boolean hasWritePermission() {
        // Reports whether external storage write access is already granted, without asking for it.
        return ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


    //分享的图片
    private Bitmap getShareBitmap() {
        // The QR footer layout is inflated without a parent and never attached; it is measured and
        // drawn off-screen by getUnShowView.
        View drawingView = LayoutInflater.from(this).inflate(R.layout.share_coindetail_code_layout, null, false);
        ImageView code_image = drawingView.findViewById(R.id.qr_code_image);
        boolean isTrading = AppConstant.isTradingVersion(context);
        Bitmap qr_logo = BitmapFactory.decodeResource(context.getResources(), isTrading ? R.mipmap.ic_launcher : R.mipmap.ic_quote_launcher);
        // The share URL is encoded at 84.96 dp in black, with the launcher icon of the current app
        // variant placed in the middle of the code.
        Bitmap qr_bitmap = QRCodeEncoder.syncEncodeQRCode(dataMode.getShare_url(), BGAQRCodeUtil.dp2px(context, 84.96f), Color.BLACK, qr_logo);
        code_image.setImageBitmap(qr_bitmap);

        Bitmap bottom_bitmap = ScreenUtils.getViewDrawingCacheBitmap(ScreenUtils.getUnShowView(drawingView, this));
        // The content is captured on the home background color and the header on white, so the
        // picture has solid backgrounds where the views are transparent.
        Bitmap center_bitmap = BitmapUtils.getBitmapByViewBg(content_layout, getResources().getColor(R.color.bghome));
        Bitmap top_bitmap = BitmapUtils.getBitmapByViewBg(findViewById(R.id.top_layout), Color.WHITE);

        // The content is joined with the QR footer first, and the header is then joined with that
        // result, giving the final share image.
        Bitmap resultBitmap = ScreenUtils.add2Bitmap(center_bitmap, bottom_bitmap);
        resultBitmap = ScreenUtils.add2Bitmap(top_bitmap, resultBitmap);
        return resultBitmap;
    }

    //项目周报列表
    class WeeklyAdapter extends BaseQuickAdapter<NewCoinModle.WeeklyBean, BaseViewHolder> {

        public WeeklyAdapter(List<NewCoinModle.WeeklyBean> data) {
            super(R.layout.item_weekly_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewCoinModle.WeeklyBean item, int position) {
        }

        /**
         * Binds one weekly row: cover picture, title, subtitle, and exchange name and time joined
         * by four spaces.
         */
        @Override
        protected void convert(BaseViewHolder helper, NewCoinModle.WeeklyBean item) {
            Glide.with(CoinDetailActivity.this.context).asBitmap().placeholder(R.mipmap.ic_weekly_place_item_image).load(item.getPic()).into((ImageView) helper.getView(R.id.image));
            helper.setText(R.id.title_tv, item.getTitle());
            helper.setText(R.id.num_tv, item.getSub_title());
            helper.setText(R.id.time_tv, item.getExchange_name() + "    " + item.getDatetime_view());
        }
    }

    //团队列表
    class TeamAdapter extends BaseQuickAdapter<NewCoinModle.TeamsBean, BaseViewHolder> {

        public TeamAdapter(List<NewCoinModle.TeamsBean> data) {
            super(R.layout.item_team_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewCoinModle.TeamsBean item, int position) {
        }

        @Override
        protected void convert(BaseViewHolder helper, NewCoinModle.TeamsBean item) {
            // Registering the avatar as a child click view is what routes taps to the
            // onItemChildClick handler set up in setData.
            helper.addOnClickListener(R.id.image);
            TextView name_tv = helper.getView(R.id.name_tv);
            name_tv.setText(item.getName());
            // The selected flag, kept by the click loop in setData, gives the chosen member
            // textColor1 and every other member textColor2.
            name_tv.setTextColor(CoinDetailActivity.this.context.getResources().getColor(item.isSelect() ? R.color.textColor1 : R.color.textColor2));
            CircleImageView imageView = helper.getView(R.id.image);
            Glide.with(CoinDetailActivity.this.context).asDrawable().placeholder(R.mipmap.ic_default_team).load(item.getAvatar()).into(imageView);
            Glide.with(CoinDetailActivity.this.context)
                    .load(item.getAvatar())
                    .placeholder(R.mipmap.ic_default_team)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(resource);
                        }
                    });
        }
    }

    //研报列表
    class ReportAdapter extends BaseQuickAdapter<NewCoinModle.ReportBean, BaseViewHolder> {

        public ReportAdapter(List<NewCoinModle.ReportBean> data) {
            super(R.layout.item_newcoin_report_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewCoinModle.ReportBean item, int position) {
        }

        @Override
        protected void convert(BaseViewHolder helper, NewCoinModle.ReportBean item) {
            // Only the look_report_layout area sends taps to the report click handler in setData.
            helper.addOnClickListener(R.id.look_report_layout);
            helper.setText(R.id.score_tv, item.getScore());
            LinearLayout tag_view = helper.getView(R.id.tag_view);
            // Tag rows are removed first because recycled row views still hold the rows added for
            // an earlier item.
            tag_view.removeAllViews();
            TextView tag_tv = helper.getView(R.id.tag_tv);
            tag_tv.setVisibility(item.getIs_recommend() == 1 ? View.VISIBLE : View.GONE);
            if (item.getExt().size() > 0) {
                // 标签两两一行，奇数个时补一个空位
                if (item.getExt().size() % 2 != 0) {
                    item.getExt().add("");
                }
                for (int i = 0; i < item.getExt().size() / 2; i++) {
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(CoinDetailActivity.this.context).inflate(R.layout.item_report_tag_layout, null);
                    TextView left_tv = layout.findViewById(R.id.left_tv);
                    left_tv.setText(item.getExt().get(2 * i));
                    TextView right_tv = layout.findViewById(R.id.right_tv);
                    right_tv.setText(item.getExt().get(2 * i + 1));
                    tag_view.addView(layout);
                }
            }
        }
    }

    //资讯列表
    class MediaAdapter extends BaseQuickAdapter<NewCoinModle.MediaBean, BaseViewHolder> {

        public MediaAdapter(List<NewCoinModle.MediaBean> data) {
            super(R.layout.item_newcoin_media_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewCoinModle.MediaBean item, int position) {
        }

        @Override
        protected void convert(BaseViewHolder helper, NewCoinModle.MediaBean item) {
            // The whole row is the child click view, so a tap anywhere on it opens the media item.
            helper.addOnClickListener(R.id.parent_layout);
            Glide.with(CoinDetailActivity.this.context).asBitmap().placeholder(R.mipmap.ic_defoult_bit).load(item.getPic()).into((ImageView) helper.getView(R.id.image));
            helper.setText(R.id.from_tv, item.getTag_names());
            helper.setText(R.id.time_tv, item.getDatetime());
            TextView title_tv = helper.getView(R.id.title_tv);
            // The hot_tag text is put in front of each headline, styled by getTagString.
            title_tv.setText(getTagString(CoinDetailActivity.this.context.getResources().getString(R.string.hot_tag), item.getTitle()));

        }
    }

    /**
     * Builds tag + title as one string and gives only the first tag.length() characters a rounded
     * badge from the fixed hex color with white text, leaving the title unstyled.
     */
    private SpannableString getTagString(String tag, String title) {
        SpannableString spanString = new SpannableString(tag + title);
        spanString.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#ff9900"), Color.WHITE), 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.5f);
        return spanString;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
    }
}

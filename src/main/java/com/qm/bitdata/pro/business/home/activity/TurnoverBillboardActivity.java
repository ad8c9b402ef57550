/*
 * Shows a paged, sortable ranking list of trading pairs loaded from the server, and lets the user
 * share a screenshot of it. init wires the views, adapter and pull-to-refresh layout, then starts
 * an automatic refresh. Each refresh or load-more calls getTurnoverBillboard, which sends the
 * current sort key and page index and appends the returned page to the shared data list. Tapping a
 * sort header cycles sortType and sort, reloads from page 1 and recolors the headers in setStatus.
 * Sharing opens IosDialog, whose share callback builds an image from a screen snapshot plus a QR
 * code footer and sends it to WeChat or hands it to the dialog for other apps.
 */
package com.qm.bitdata.pro.business.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.adapter.TurnoverBillboardAdapter;
import com.qm.bitdata.pro.business.home.modle.HomeListModle;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.BitmapUtils;
import com.qm.bitdata.pro.utils.DateUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.view.IosDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 成交额排行
 */
public class TurnoverBillboardActivity extends BaseAcyivity implements IosDialog.ShareClickListener {
    private LinearLayout back_layout;
    private ImageView share_image;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerview;
    private TurnoverBillboardAdapter adapter;
    private ImageView one_sort_image, two_sort_image, three_sort_image;
    private LinearLayout sort_one_layout, sort_two_layout, sort_three_layout;
    /**
     * Page number for the next request, starting at 1; a refresh resets it to 1 and each
     * successful page increments it.
     */
    private int index = 1;
    /**
     * Encodes the sorted header and direction: 0 none, 1/2 amount_total ascending/descending, 3/4
     * price, 5/6 turnover_rate; odd values are ascending and even values descending.
     */
    private int sortType;
    private List<HomeListModle> data;
    /**
     * Sort key sent to the server; a leading minus means descending and an empty string means no
     * sort.
     */
    private String sort = "-turnover_rate";
    /**
     * Arrow icons indexed as 0 unsorted, 1 ascending and 2 descending; setStatus picks one per
     * header from sortType.
     */
    private int[] drawble = {R.mipmap.ic_unselect_sort, R.mipmap.ic_select_up, R.mipmap.ic_select_down};
    /**
     * Created on the first share and reused afterwards.
     */
    private IosDialog dialog;
    /**
     * WeChat API handle, created and registered in init before any share can use it.
     */
    public IWXAPI api;
    private TextView three_tv, two_tv, one_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_turnover_billboard_layout);
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(getResources().getString(R.string.Turnover));
        init();
    }

    private void init() {
        back_layout = findViewById(R.id.back_layout);
        share_image = findViewById(R.id.share_image);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerview = findViewById(R.id.recyclerview);
        sort_one_layout = findViewById(R.id.sort_one_layout);
        sort_two_layout = findViewById(R.id.sort_two_layout);
        sort_three_layout = findViewById(R.id.sort_three_layout);
        one_sort_image = findViewById(R.id.one_sort_image);
        two_sort_image = findViewById(R.id.two_sort_image);
        three_sort_image = findViewById(R.id.three_sort_image);
        three_tv = findViewById(R.id.three_tv);
        two_tv = findViewById(R.id.two_tv);
        one_tv = findViewById(R.id.one_tv);
        // The adapter displays this same list, and the request callback mutates it in place before
        // notifying the adapter, so it must not be replaced by a new list.
        data = new ArrayList<>();
        adapter = new TurnoverBillboardAdapter(context, data);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, SingleCurrencyActivity.class);
                // position indexes data directly, which relies on the adapter and data holding the
                // same rows.
                HomeListModle modle = data.get(position);
                intent.putExtra("exchange_id", "" + modle.getExchange_id());
                intent.putExtra("coinbase_id", "" + modle.getCoinbase_id());
                intent.putExtra("coinquote_id", "" + modle.getCoinquote_id());
                startActivity(intent);
            }
        });
        recyclerview.setHasFixedSize(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        // Refresh and load-more run the same request, but only a refresh resets index to 1, which
        // makes the callback clear the list instead of appending to it.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getTurnoverBillboard();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                index = 1;
                getTurnoverBillboard();
            }
        });
        back_layout.setOnClickListener(fastListener);
        share_image.setOnClickListener(fastListener);
        sort_one_layout.setOnClickListener(fastListener);
        sort_two_layout.setOnClickListener(fastListener);
        sort_three_layout.setOnClickListener(fastListener);
        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(context), true);
        api.registerApp(AppConstant.getWeChatId(context));
        // autoRefresh triggers onRefresh, so the first page loads with the initial sort key.
        refreshLayout.autoRefresh();
    }

    /**
     * Clicks are matched by view identity, and each sort header cycles its own column through
     * ascending, descending and unsorted. For example, tapping the price header while sortType is
     * 1 takes the else branch and sets 3 and "price". Tapping it again gives 4 and "-price", and a
     * third tap gives 0 and "".
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            if (view.equals(back_layout)) {
                finish();
                return;
            }
            if (view.equals(share_image)) {
                shareOperation();
                return;
            }
            if (view.equals(sort_one_layout)) {
                if (sortType == 1) {
                    sortType = 2;
                    sort = "-amount_total";
                } else if (sortType == 2) {
                    sortType = 0;
                    sort = "";
                } else {
                    sortType = 1;
                    sort = "amount_total";
                }
                // Reloads from page 1 with the new sort; setStatus then redraws the header colors
                // and arrows from the updated sortType and sort.
                refreshLayout.autoRefresh();
                setStatus();
                return;
            }
            if (view.equals(sort_two_layout)) {
                if (sortType == 3) {
                    sortType = 4;
                    sort = "-price";
                } else if (sortType == 4) {
                    sortType = 0;
                    sort = "";
                } else {
                    sortType = 3;
                    sort = "price";
                }
                refreshLayout.autoRefresh();
                setStatus();
                return;
            }
            if (view.equals(sort_three_layout)) {
                if (sortType == 5) {
                    sortType = 6;
                    sort = "-turnover_rate";
                } else if (sortType == 6) {
                    sortType = 0;
                    sort = "";
                } else {
                    sortType = 5;
                    sort = "turnover_rate";
                }
                refreshLayout.autoRefresh();
                setStatus();
            }
        }
    };

    /**
     * 获取成交量排行榜
     */
    private void getTurnoverBillboard() {
        DialogCallback<BaseResponse<List<HomeListModle>>> turnoverCallback = new DialogCallback<BaseResponse<List<HomeListModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<HomeListModle>> modle, Call call, Response response) {
                // An exception while applying a page is logged and closes the pending refresh or
                // load-more as failed.
                try {
                    if (modle.status == 200) {
                        // An index of 1 means this response answers a refresh, so the old rows are
                        // dropped and any no-more-data flag left by an earlier short page is
                        // cleared.
                        if (index == 1) {
                            data.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                        data.addAll(modle.data);
                        adapter.notifyDataSetChanged();
                        // A page shorter than 18 items marks the list as fully loaded, so
                        // load-more stops firing until a refresh clears that flag again.
                        if (modle.data.size() < 18) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // index advances only after a successful page, so a failed load-more asks
                        // for the same page again next time.
                        index++;
                    } else {
                        // When the status is not 200, the pending refresh or load-more (chosen by
                        // index) is closed as failed and the server message is shown.
                        if (index != 1) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                        showToast(modle.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                    adapter.notifyDataSetChanged();
                    if (index != 1) {
                        refreshLayout.finishLoadMore(false);
                    } else {
                        refreshLayout.finishRefresh(false);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // super.onError runs first; the pending operation is then closed as failed so the
                // layout does not stay in its loading state.
                super.onError(call, response, e);
                if (index != 1) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        };
        HttpParams params = new HttpParams();
        // per-page 18 matches the short-page threshold in onSuccess; for example, the third page
        // in ascending price order sends sort=price, per-page=18, page=3.
        params.put("sort", sort);
        params.put("per-page", 18);
        params.put("page", index);
        HomeRequest.getInstance().getTurnoverBillboard(context, params, turnoverCallback);
    }

    /**
     * 设置状态
     */
    private void setStatus() {
        // Colors are chosen by substring match on sort, so "price" and "-price" both highlight the
        // second header, and an empty sort leaves all three in textColor2.
        one_tv.setTextColor(context.getResources().getColor(sort.contains("amount_total") ? R.color.textColor1 : R.color.textColor2));
        two_tv.setTextColor(context.getResources().getColor(sort.contains("price") ? R.color.textColor1 : R.color.textColor2));
        three_tv.setTextColor(context.getResources().getColor(sort.contains("turnover_rate") ? R.color.textColor1 : R.color.textColor2));
        // For example, when sortType is 4, the first and third headers show drawble[0] and the
        // second shows drawble[2], the descending arrow.
        one_sort_image.setImageResource(sortType == 1 ? drawble[1] : sortType == 2 ? drawble[2] : drawble[0]);
        two_sort_image.setImageResource(sortType == 3 ? drawble[1] : sortType == 4 ? drawble[2] : drawble[0]);
        three_sort_image.setImageResource(sortType == 5 ? drawble[1] : sortType == 6 ? drawble[2] : drawble[0]);
    }

    /**
     * 分享
     */
    private void shareOperation() {
        if (dialog == null)
            dialog = new IosDialog();
        // The BDT option is decided from the login state each time the dialog opens, not once at
        // creation.
        dialog.setNeedShowShareBdt(AppConstantUtils.isLogin(context));// 设置是否显示转发bdt
        dialog.show(getSupportFragmentManager(), "IosDialog");
        // The listener routes the chosen option back to share(int) in this activity.
        dialog.setClickListener(this);
    }

    @Override
    public void share(int postion) {
        // Positions 0 and 1 go to a WeChat chat or timeline; 6 and 7 pass a freshly built image
        // with empty text to the dialog's WhatsApp and Telegram helpers; any other position does
        // nothing here.
        if (postion == 0) {
            shareWeiXin(0);
        } else if (postion == 1) {
            shareWeiXin(1);
        } else if (postion == 6) {
            if (dialog != null) {
                Bitmap bitmap = getShareBitMap();
                dialog.shareWhatsAppTextOrLink("", bitmap);
            }
        } else if (postion == 7) {
            if (dialog != null) {
                Bitmap bitmap = getShareBitMap();
                dialog.shareTelegramTextOrLink("", bitmap);
            }
        }
    }

    /**
     * 分享到微信，scene 为 0 时发给好友，否则发到朋友圈
     */
    private void shareWeiXin(int scene) {
        Bitmap bitmap = getShareBitMap();
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is a third of each side; a 1080x2400 capture gives 360x800, which
        // BitmapUtils.bitmap2Bytes then encodes with 32 as its second argument. The full bitmap is
        // recycled only after the image object and the thumbnail have been built from it.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 3, bitmap.getHeight() / 3, true);
        bitmap.recycle();
        msg.thumbData = BitmapUtils.bitmap2Bytes(thumbBmp, 32);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.message = msg;
        // A scene of 0 maps to a chat session, and any other value maps to the timeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * 获取分享的图片
     */
    private Bitmap getShareBitMap() {
        // The footer view is inflated without a parent and never added to the window; it is only
        // rendered to a bitmap below.
        View view = LayoutInflater.from(this).inflate(R.layout.share_bottom_layout, null, false);
        ImageView image_qr = view.findViewById(R.id.share_image);
        // The logo placed in the QR code depends on isTradingVersion from the base activity; the
        // code encodes the URL stored by SPUtils at a size of 52dp.
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), isTradingVersion ? R.mipmap.ic_launcher : R.mipmap.ic_quote_launcher);
        Bitmap qrCodeBitmap = QRCodeEncoder.syncEncodeQRCode(SPUtils.getQRCodeUrl(context), BGAQRCodeUtil.dp2px(context, 52), Color.BLACK, logoBitmap);
        image_qr.setImageBitmap(qrCodeBitmap);
        // 水印
        View watermarkView = LayoutInflater.from(this).inflate(R.layout.watermark_layout, null, false);
        TextView date_tv = watermarkView.findViewById(R.id.share_date_tv);
        date_tv.setText(DateUtil.getShareDate(0, context));
        TextView time_tv = watermarkView.findViewById(R.id.share_time_tv);
        time_tv.setText(DateUtil.getShareDate(1, context));
        // 截图
        Bitmap snapShotBmp = ScreenUtils.snapShotWithoutStatusBar(this);
        Bitmap shareLayoutBmp = ScreenUtils.getViewDrawingCacheBitmap(ScreenUtils.getUnShowView(view, this));
        // Joins the screen snapshot (without the status bar) with the QR footer bitmap; each call
        // captures and builds new bitmaps, so every share gets a current image.
        return ScreenUtils.add2Bitmap(snapShotBmp, shareLayoutBmp);
    }

    /**
     * 判断App是否具备写外部存储器的权限
     */
    private boolean hasWritePermission() {
        // True only when WRITE_EXTERNAL_STORAGE is currently granted to the app.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}

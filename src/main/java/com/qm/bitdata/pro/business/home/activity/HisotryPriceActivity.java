/*
 * Shows a paged, sortable ranking of coins fetched from QuotationRequest.getHistoryList and lets
 * the user share a screenshot of it. The pull-to-refresh layout drives loading: a refresh resets
 * the page counter `index` to 1 and a load-more reuses it, while the success callback clears or
 * appends into `list`, which the adapter shares. Header taps change the shared `sort` and
 * `sortType` fields, restyle the headers through setStatus, and trigger autoRefresh so the list
 * reloads from page 1 in the new order. Sharing goes from the header icon to an IosDialog, which
 * calls back into share(item); that builds a composite bitmap and sends it through the WeChat API
 * created in init or through the dialog's own share methods.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.modle.SingleCurrencyModle;
import com.qm.bitdata.pro.business.home.adapter.HistoryHighPriceAdapter;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.QuotationRequest;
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
 * 历史最高价排行
 */
public class HisotryPriceActivity extends BaseAcyivity implements IosDialog.ShareClickListener {
    private LinearLayout back_layout, sort_one_layout, sort_two_layout, sort_three_layout, sort_four_layout, sort_five_layout;
    private TextView one_tv, two_tv, three_tv, four_tv, five_tv;
    private ImageView one_sort_image, two_sort_image, three_sort_image, four_sort_image, five_sort_image;
    /**
     * Icon resources indexed by sort state: 0 is the unselected icon, 1 is the up arrow for
     * ascending states and 2 is the down arrow for descending states; setStatus picks one per
     * header from sortType.
     */
    private int drawble[] = new int[]{R.mipmap.new_ic_unselect_sort, R.mipmap.new_ic_select_up, R.mipmap.new_ic_select_down};
    private ImageView share_image;
    private IosDialog dialog;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerview;
    /**
     * The same list instance is handed to the adapter in init, so the adapter sees clear/addAll
     * changes directly and only needs notifyDataSetChanged.
     */
    private List<SingleCurrencyModle.ModleData> list;
    private HistoryHighPriceAdapter adapter;
    /**
     * Next page number to request. A refresh resets it to 1 and each non-empty page increments it.
     * The callbacks also use it to tell whether a response belongs to a refresh (index is 1) or to
     * a load-more.
     */
    private int index = 1;
    /**
     * Server sort key, where a leading '-' marks descending order and an empty string sends no
     * ordering. Because it starts as "-ath", the first load asks for descending ath while sortType
     * is still 0.
     */
    private String sort = "-ath";
    private Bundle params;

    private int sortType;    //0:不排序，奇数为升序，偶数为降序

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_history_high_price_layout);
        initSystemBarTint(true, R.color.white);
        // init must run after setContentView, because every findViewById call inside it needs the
        // inflated layout.
        init();
    }


    private void init() {
        back_layout = findViewById(R.id.back_layout);
        share_image = findViewById(R.id.share_image);
        sort_one_layout = findViewById(R.id.sort_one_layout);
        sort_two_layout = findViewById(R.id.sort_two_layout);
        sort_three_layout = findViewById(R.id.sort_three_layout);
        sort_four_layout = findViewById(R.id.sort_four_layout);
        sort_five_layout = findViewById(R.id.sort_five_layout);

        one_sort_image = findViewById(R.id.one_sort_image);
        two_sort_image = findViewById(R.id.two_sort_image);
        three_sort_image = findViewById(R.id.three_sort_image);
        four_sort_image = findViewById(R.id.four_sort_image);
        five_sort_image = findViewById(R.id.five_sort_image);

        four_tv = findViewById(R.id.four_tv);
        three_tv = findViewById(R.id.three_tv);
        two_tv = findViewById(R.id.two_tv);
        one_tv = findViewById(R.id.one_tv);
        five_tv = findViewById(R.id.five_tv);

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerview = findViewById(R.id.recyclerview);
        list = new ArrayList<>();
        // The adapter is given the field `list` itself, not a copy, which is why later updates
        // only call notifyDataSetChanged.
        adapter = new HistoryHighPriceAdapter(context, list);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, SingleCurrencyActivity.class);
                // Reads from the activity's `list`, which backs the adapter, so the position maps
                // to the tapped row's data.
                SingleCurrencyModle.ModleData data = list.get(position);
                // Only the coin's coinbase_id is passed, converted to a string; the exchange and
                // quote ids are sent as empty strings.
                intent.putExtra("exchange_id", "");
                intent.putExtra("coinbase_id", data.getCoinbase_id() + "");
                intent.putExtra("coinquote_id", "");
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, so the success callback will clear the
                // old rows before adding the new ones.
                index = 1;
                getHistoryList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the current index, which already points at the page after the
                // last one that returned data.
                getHistoryList();
            }
        });

        sort_one_layout.setOnClickListener(fastListener);
        sort_two_layout.setOnClickListener(fastListener);
        sort_three_layout.setOnClickListener(fastListener);
        sort_four_layout.setOnClickListener(fastListener);
        sort_five_layout.setOnClickListener(fastListener);
        back_layout.setOnClickListener(fastListener);
        share_image.setOnClickListener(fastListener);
        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(context), true);
        api.registerApp(AppConstant.getWeChatId(context));
        // Called last, after the refresh listener is attached, so the first load runs through
        // onRefresh, which sets index to 1 and calls getHistoryList.
        refreshLayout.autoRefresh();
    }

    @Override
    protected int setStatusBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }

    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // Views are matched by identity against the fields, so every listened view needs its
            // own branch. Unmatched views do nothing.
            if (v.equals(back_layout)) {
                finish();
            } else if (v.equals(share_image)) {
                shareOperation();
            } else if (v.equals(sort_one_layout)) {
                // Each header cycles through three states: ascending, then descending, then
                // unsorted. Tapping header one while another header is active (say sortType 6)
                // falls to the else branch and starts at 1/"amount_total". A second tap gives
                // 2/"-amount_total", and a third gives 0 with an empty sort.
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
                // autoRefresh makes the library call onRefresh, which resets index to 1 and
                // reloads, so the new order is applied from the first page.
                refreshLayout.autoRefresh();
                setStatus();
            } else if (v.equals(sort_two_layout)) {
                if (sortType == 3) {
                    sortType = 4;
                    sort = "-volume";
                } else if (sortType == 4) {
                    sortType = 0;
                    sort = "";
                } else {
                    sortType = 3;
                    sort = "volume";
                }
                refreshLayout.autoRefresh();
                setStatus();
            } else if (v.equals(sort_three_layout)) {
                if (sortType == 5) {
                    sortType = 6;
                    sort = "-price";
                } else if (sortType == 6) {
                    sortType = 0;
                    sort = "";
                } else {
                    sortType = 5;
                    sort = "price";
                }
                refreshLayout.autoRefresh();
                setStatus();
            } else if (v.equals(sort_four_layout)) {
                if (sortType == 7) {
                    sortType = 8;
                    sort = "-ath";
                } else if (sortType == 8) {
                    sortType = 0;
                    sort = "";
                } else {
                    sortType = 7;
                    sort = "ath";
                }
                refreshLayout.autoRefresh();
                setStatus();
            } else if (v.equals(sort_five_layout)) {
                if (sortType == 9) {
                    sortType = 10;
                    sort = "-change_pct";
                } else if (sortType == 10) {
                    sortType = 0;
                    sort = "";
                } else {
                    sortType = 9;
                    sort = "change_pct";
                }
                refreshLayout.autoRefresh();
                setStatus();
            }

        }
    };


    private void setStatus() {
        // Header colour is picked by substring match on `sort`, so "volume" and "-volume" both
        // highlight two_tv, and an empty sort leaves all five headers in textColor2. Because
        // "price" is also a substring of "-price", the same check covers both directions of column
        // three.
        one_tv.setTextColor(context.getResources().getColor(sort.contains("amount_total") ? R.color.textColor1 : R.color.textColor2));
        two_tv.setTextColor(context.getResources().getColor(sort.contains("volume") ? R.color.textColor1 : R.color.textColor2));
        three_tv.setTextColor(context.getResources().getColor(sort.contains("price") ? R.color.textColor1 : R.color.textColor2));
        four_tv.setTextColor(context.getResources().getColor(sort.contains("ath") ? R.color.textColor1 : R.color.textColor2));
        five_tv.setTextColor(context.getResources().getColor(sort.contains("change_pct") ? R.color.textColor1 : R.color.textColor2));

        // Arrow icons are picked from sortType rather than `sort`. For example, sortType 4 shows
        // drawble[2] (down) on two_sort_image and drawble[0] on the other four headers.
        one_sort_image.setImageResource(sortType == 1 ? drawble[1] : sortType == 2 ? drawble[2] : drawble[0]);
        two_sort_image.setImageResource(sortType == 3 ? drawble[1] : sortType == 4 ? drawble[2] : drawble[0]);
        three_sort_image.setImageResource(sortType == 5 ? drawble[1] : sortType == 6 ? drawble[2] : drawble[0]);
        four_sort_image.setImageResource(sortType == 7 ? drawble[1] : sortType == 8 ? drawble[2] : drawble[0]);
        five_sort_image.setImageResource(sortType == 9 ? drawble[1] : sortType == 10 ? drawble[2] : drawble[0]);
    }

    private void getHistoryList() {
        // The callback is built fresh per request but reads the fields index, list and
        // refreshLayout when it runs, so it sees their values at response time, not at request
        // time.
        DialogCallback callback = new DialogCallback<BaseResponse<List<SingleCurrencyModle.ModleData>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<SingleCurrencyModle.ModleData>> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        // Page 1 replaces the list and ends the refresh indicator. Clearing the
                        // no-more-data flag lets load-more work again after an earlier end of
                        // data.
                        if (index == 1) {
                            list.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                        list.addAll(response.data);
                        adapter.notifyDataSetChanged();
                        // An empty page marks the end of data and leaves index unchanged. For
                        // example, after pages 1 and 2 return 15 rows each, index is 3; if page 3
                        // is empty, the footer reports no more data and index stays 3.
                        if (response.data.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                            index++;
                        }
                    } else {
                        // A non-200 status stops whichever indicator is active and shows the
                        // server message. index is not advanced, so the next load-more asks for
                        // the same page again.
                        if (index != 1) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                        showToast(response.message);
                    }
                } catch (Exception ex) {
                    // Any exception thrown while applying the response is caught here and passed
                    // to L.e, so it does not leave this callback.
                    L.e(ex.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The super call runs first so the base DialogCallback's own error handling
                // happens before the indicators are stopped.
                super.onError(call, response, e);
                if (index != 1) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }

            }
        };
        HttpParams params = new HttpParams();
        params.put("sort", sort);
        // Pages are requested 15 rows at a time; `page` is the 1-based counter kept in index.
        params.put("per-page", 15);
        params.put("page", index);
        QuotationRequest.getInstance().getHistoryList(context, params, callback);
    }


    /**
     * 分享
     */
    public IWXAPI api;

    private void shareOperation() {
        // The dialog is created once and reused across share taps. Login state is refreshed on
        // every show, because it can change between taps.
        if (dialog == null) {
            dialog = new IosDialog();
        }
        dialog.setNeedShowShareBdt(AppConstantUtils.isLogin(context));
        dialog.show(getSupportFragmentManager(), "IosDialog");
        // Registering this activity as the listener routes the user's choice back into
        // share(item).
        dialog.setClickListener(this);
    }

    /**
     * 分享到微信
     * scene朋友圈=1，
     * 好友=0；
     */
    private void shareWeiXin(int scene) {
        WXImageObject imageObject = null;
        // A full composite screenshot is rendered on every share, not cached.
        Bitmap shareBitMap = getShareBitMap();
        imageObject = new WXImageObject(shareBitMap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // The thumbnail is one third of the shared bitmap in each dimension, for example 1080x2400
        // becomes 360x800. It is created before the recycle call because scaling reads the source
        // pixels.
        Bitmap thumb = Bitmap.createScaledBitmap(shareBitMap, shareBitMap.getWidth() / 3, shareBitMap.getHeight() / 3, true);
        shareBitMap.recycle();
        msg.thumbData = BitmapUtils.bitmap2Bytes(thumb, 32);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.message = msg;
        // Only 0 selects the chat session; any other value, such as the 1 passed for item 1,
        // selects the timeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }


    //获取要分享的图片
    private Bitmap getShareBitMap() {
        View shareBottom = LayoutInflater.from(this).inflate(R.layout.share_bottom_layout, null, false);
        ImageView shareImageView = (ImageView) shareBottom.findViewById(R.id.share_image);
        // The logo embedded in the QR code depends on isTradingVersion, a field not declared in
        // this class.
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), (isTradingVersion ? R.mipmap.ic_launcher : R.mipmap.ic_quote_launcher));
        // The QR code encodes the URL stored via SPUtils.getQRCodeUrl, is sized at 52dp converted
        // to pixels and is drawn in black.
        shareImageView.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(SPUtils.getQRCodeUrl(context), BGAQRCodeUtil.dp2px(context, 52), Color.BLACK, logoBitmap));

        View shareWaterMark = LayoutInflater.from(this).inflate(R.layout.watermark_layout, null, false);
        TextView dateTV = (TextView) shareWaterMark.findViewById(R.id.share_date_tv);
        TextView timeTV = (TextView) shareWaterMark.findViewById(R.id.share_time_tv);
        // Passing 0 and 1 to DateUtil.getShareDate fills the date and time text views
        // respectively.
        dateTV.setText(DateUtil.getShareDate(0, context));
        timeTV.setText(DateUtil.getShareDate(1, context));
        // The screenshot excludes the status bar. The watermark and bottom views are never
        // attached to the window, so getUnShowView runs on each of them before
        // getViewDrawingCacheBitmap is asked for its bitmap.
        Bitmap bitmapScreen = ScreenUtils.snapShotWithoutStatusBar(this);

        View unChangeShareBottom = ScreenUtils.getUnShowView(shareBottom, this);
        Bitmap shareBottomBitmap = ScreenUtils.getViewDrawingCacheBitmap(unChangeShareBottom);
        View unChangeWaterMark = ScreenUtils.getUnShowView(shareWaterMark, this);
        Bitmap waterMarkBitmap = ScreenUtils.getViewDrawingCacheBitmap(unChangeWaterMark);
        // Combined in two steps: the screenshot with the watermark first, then that result with
        // the QR code bottom bitmap.
        Bitmap saveBitmap = ScreenUtils.add2Bitmap(ScreenUtils.add2Bitmap(bitmapScreen, waterMarkBitmap), shareBottomBitmap);

        return saveBitmap;
    }

    @Override
    public void share(int item) {
        // The item codes come from IosDialog: 0 and 1 go to WeChat (session and timeline), while 6
        // and 7 hand a fresh composite bitmap, with an empty text argument, to the dialog's share
        // methods.
        if (item == 0) {
            shareWeiXin(0);
        } else if (item == 1) {//分享至朋友圈
            shareWeiXin(1);
        } else if (item == 2 || item == 3) {
        } else if (item == 6) {
            // The null check guards the dialog field, which is only assigned once shareOperation
            // has run.
            if (this.dialog != null) {
                Bitmap shareBitMap = getShareBitMap();
                this.dialog.shareWhatsAppTextOrLink("", shareBitMap);
            }
        } else if (item == 7) {
            if (this.dialog != null) {
                Bitmap shareBitMap = getShareBitMap();
                this.dialog.shareTelegramTextOrLink("", shareBitMap);
            }
        }

    }


    private boolean hasWritePermission() {
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Returns true only when WRITE_EXTERNAL_STORAGE is currently granted.
        return permission == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}

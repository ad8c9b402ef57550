/*
 * Shows a paged, sortable ranking of fund inflow, outflow and net flow, and lets the user share a
 * screenshot of it. init reads the launch type to pick the starting sort, wires the views, and
 * starts an automatic refresh. Each refresh or load-more calls getFundlist, which sends the shared
 * sort and index fields as request parameters and adds the returned rows to the data list behind
 * the adapter. Header clicks change sort and sortType, restyle the headers through setStatus, and
 * refresh from page one. Sharing builds a bitmap from the current screen plus a QR-code footer and
 * hands it to WeChat, WhatsApp or Telegram.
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
import com.qm.bitdata.pro.business.home.adapter.FundInOutBillboardAdapter;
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
 *@desc: 资金进出排行榜页面
 */
public class FundInOutBillboardActivity extends BaseAcyivity implements IosDialog.ShareClickListener {
    private LinearLayout back_layout;
    private ImageView share_image;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerview;
    /**
     * Next page to request, starting at 1. A refresh resets it to 1 and each successful response
     * advances it by one, so a load-more asks for the page after the last one loaded.
     */
    private int index = 1;
    private FundInOutBillboardAdapter adapter;
    /**
     * Backing list shared with the adapter. Item clicks read it by position, so it must stay in
     * step with what the adapter shows.
     */
    private List<HomeListModle>data;
    /**
     * Sort key sent to the server. A leading minus means the descending form of in, out or net,
     * and an empty string means no sort.
     */
    private String sort = "";
    private LinearLayout sort_one_layout, sort_two_layout, sort_three_layout, sort_four_layout;
    private ImageView two_sort_image, three_sort_image, four_sort_image;
    private TextView four_tv, three_tv, two_tv, one_tv;
    /**
     * Sort state shared by the click handler and setStatus: 3/4 are ascending/descending inflow,
     * 5/6 outflow, 7/8 net, and 0 means unsorted.
     */
    private int sortType;
    private Bundle params;
    private IosDialog dialog;

    /**
     * Arrow icons indexed by state: 0 is unsorted, 1 is ascending, 2 is descending.
     */
    private int[] drawble = new int[]{R.mipmap.ic_unselect_sort, R.mipmap.ic_select_up, R.mipmap.ic_select_down};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_fund_in_out_layout);

        TextView title_tv=findViewById(R.id.title_tv);
        title_tv.setText(getIntent().getStringExtra("title"));

        init();
    }

    private void init() {
        // A missing extra counts as type 5, so the default start is descending net flow ("-net",
        // state 8). Any other type starts with ascending net ("net", state 7).
        int type=getIntent().getIntExtra("type",5);
        sort=type==5?"-net":"net";
        sortType=type==5?8:7;

        back_layout =  findViewById(R.id.back_layout);
        share_image =  findViewById(R.id.share_image);
        refreshLayout =  findViewById(R.id.refreshLayout);
        recyclerview =  findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        sort_one_layout = (LinearLayout) findViewById(R.id.sort_one_layout);
        sort_two_layout = (LinearLayout) findViewById(R.id.sort_two_layout);
        sort_three_layout = (LinearLayout) findViewById(R.id.sort_three_layout);
        sort_four_layout = (LinearLayout) findViewById(R.id.sort_four_layout);
        two_sort_image = (ImageView) findViewById(R.id.two_sort_image);
        three_sort_image = (ImageView) findViewById(R.id.three_sort_image);
        four_sort_image = (ImageView) findViewById(R.id.four_sort_image);
        four_tv = (TextView) findViewById(R.id.four_tv);
        three_tv = (TextView) findViewById(R.id.three_tv);
        two_tv = (TextView) findViewById(R.id.two_tv);
        one_tv = (TextView) findViewById(R.id.one_tv);

        data = new ArrayList<>();
        adapter = new FundInOutBillboardAdapter(context, data);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);

        // Opens the detail screen for the tapped row, passing its three ids as strings.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context,SingleCurrencyActivity.class);
                HomeListModle itemModel = data.get(position);

                intent.putExtra("exchange_id", itemModel.getExchange_id() + "");
                intent.putExtra("coinbase_id", itemModel.getCoinbase_id() + "");
                intent.putExtra("coinquote_id", itemModel.getCoinquote_id() + "");
                startActivity(intent);
            }
        });
        recyclerview.setHasFixedSize(true);

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);//加载更多时是否滚动显示新内容
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getFundlist();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the success callback clear the list before adding
                // rows.
                index = 1;
                getFundlist();
            }
        });
        back_layout.setOnClickListener(fastListener);
        share_image.setOnClickListener(fastListener);
        sort_one_layout.setOnClickListener(fastListener);
        sort_two_layout.setOnClickListener(fastListener);
        sort_three_layout.setOnClickListener(fastListener);
        sort_four_layout.setOnClickListener(fastListener);
        // The WeChat API is created and registered here, so shareWeiXin only works after init has
        // run.
        api= WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(context), true);
        api.registerApp(AppConstant.getWeChatId(context));
        // Triggers onRefresh, which loads the first page using the sort chosen above.
        refreshLayout.autoRefresh();

        // Column headers carry the user's unit label in parentheses after the localized title.
        two_tv.setText(context.getResources().getString(R.string.net_inflow)+"("+SPUtils.getUnitLable(context)+")");
        three_tv.setText(context.getResources().getString(R.string.net_outflow)+"("+SPUtils.getUnitLable(context)+")");
        four_tv.setText(context.getResources().getString(R.string.Net_inflow)+"("+SPUtils.getUnitLable(context)+")");
        // Styles the headers to match the initial sortType before any data arrives.
        setStatus();
    }
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // OnClickFastListener delivers clicks through onFastClick, and the handler identifies
            // the source by comparing views.
            if (v.equals(back_layout)) {
                finish();
            }
            else if(v.equals(share_image)){
                shareOperation();
            }
            else if (v.equals(sort_one_layout)) {


            } else if (v.equals(sort_two_layout)) {
                // Each column cycles ascending, descending, unsorted. A click on a column that
                // isn't the active one always starts at ascending, which also clears any other
                // column's sort, because only one sortType is kept.
                if (sortType == 3) {
                    sortType = 4;
                    sort = "-in";

                } else if (sortType == 4) {
                    sortType = 0;
                    sort = "";
                } else {
                    sortType = 3;
                    sort = "in";

                }
                // The refresh resets to page 1 so the whole list is reloaded under the new order,
                // and setStatus updates the header styles.
                refreshLayout.autoRefresh();
                setStatus();
            } else if (v.equals(sort_three_layout)) {
                if (sortType == 5) {
                    sortType = 6;
                    sort = "-out";

                } else if (sortType == 6) {
                    sortType = 0;
                    sort = "";
                } else {
                    sortType = 5;
                    sort = "out";

                }

                refreshLayout.autoRefresh();
                setStatus();
            } else if (v.equals(sort_four_layout)) {
                if (sortType == 7) {
                    sortType = 8;
                    sort = "-net";

                } else if (sortType == 8) {
                    sortType = 0;
                    sort = "";
                } else {
                    sortType = 7;
                    sort = "net";

                }

                refreshLayout.autoRefresh();
                setStatus();
            }
        }
    };
    private void getFundlist() {
        DialogCallback<BaseResponse<List<HomeListModle>>> callback = new DialogCallback<BaseResponse<List<HomeListModle>>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<List<HomeListModle>> homeListModleBaseResponse, Call call, Response response) {
                try {
                    // Only status 200 counts as success. Any other status ends the running refresh
                    // or load-more as failed and shows the server message.
                    if (homeListModleBaseResponse.status == 200) {
                        // On the first page, old rows are dropped and the no-more-data flag is
                        // reset, because an earlier load-more may have set it.
                        if(index==1){
                            data.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                        data.addAll(homeListModleBaseResponse.data);
                        adapter.notifyDataSetChanged();
                        // A page with fewer than 15 rows is taken as the last page, which stops
                        // further load-more. For example, 9 rows ends paging and 15 or more allows
                        // another request.
                        if (homeListModleBaseResponse.data.size() < 15) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Advanced only on success, so a failed load-more is retried with the same
                        // page number.
                        index += 1;
                    } else {
                        if (index != 1) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                        showToast(homeListModleBaseResponse.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // index is still 1 only during the first-page request, which tells whether a
                // refresh or a load-more failed.
                if (index != 1) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        };

        HttpParams httpParams = new HttpParams();
        httpParams.put("sort", sort);
        // Requests pages of 18 rows, numbered by index and ordered by the current sort key.
        httpParams.put("per-page", 18);
        httpParams.put("page", index);
        HomeRequest.getInstance().getFundlist(context,httpParams, callback);
    }

    private void setStatus() {
        // Highlighting uses substring matching, so "in" and "-in" both highlight the inflow
        // header, and "net" and "-net" the net header. An empty sort highlights none.
        two_tv.setTextColor(context.getResources().getColor(sort.contains("in")?R.color.textColor1:R.color.textColor2));
        three_tv.setTextColor(context.getResources().getColor(sort.contains("out")?R.color.textColor1:R.color.textColor2));
        four_tv.setTextColor(context.getResources().getColor(sort.contains("net")?R.color.textColor1:R.color.textColor2));


        // Each arrow is up or down only when sortType holds that column's ascending or descending
        // code. Otherwise it shows the unsorted icon.
        two_sort_image.setImageResource(sortType == 3 ? drawble[1] : sortType == 4 ? drawble[2] : drawble[0]);
        three_sort_image.setImageResource(sortType == 5 ? drawble[1] : sortType == 6 ? drawble[2] : drawble[0]);
        four_sort_image.setImageResource(sortType == 7 ? drawble[1] : sortType == 8 ? drawble[2] : drawble[0]);
    }

    private void shareOperation() {
        // The dialog is created once and reused. The option to share the extra item depends on the
        // current login state, which is checked on each open.
        if (dialog == null) {
            dialog = new IosDialog();
        }
        dialog.setNeedShowShareBdt(AppConstantUtils.isLogin(context));
        dialog.show(getSupportFragmentManager(), "IosDialog");
        // The listener routes the chosen share target back to share(int).
        dialog.setClickListener(this);
    }

    @Override
    public void share(int type) {

        // Types 0 and 1 go to a WeChat chat or timeline. Types 6 and 7 send the screenshot with
        // empty text through the dialog's WhatsApp or Telegram helpers.
        if (type == 0) {
            shareWeiXin(0);
        } else if (type == 1) {
            shareWeiXin(1);

        } else if (type == 2) {

        } else if (type == 3) {

        }
        else if (type == 6) {

            if (dialog != null) {
                Bitmap bpm=getShareBitMap();
                dialog.shareWhatsAppTextOrLink("", bpm);
            }

        } else if (type == 7) {

            if (dialog != null) {
                    Bitmap bpm=getShareBitMap();
                    dialog.shareTelegramTextOrLink("", bpm);

            }
        }
    }

    /**
     * Set in init and used only by shareWeiXin.
     */
    public IWXAPI api;
    private void shareWeiXin(int type) {
        Bitmap bpm=getShareBitMap();
        WXImageObject imageObject=new WXImageObject(bpm);
        WXMediaMessage mediaMessage=new WXMediaMessage();
        mediaMessage.mediaObject=imageObject;

        // The thumbnail is one third of each side, so a 1080×1920 capture gives 360×640. It must
        // be made before the full bitmap is recycled on the next line.
        Bitmap thumbBpm= Bitmap.createScaledBitmap(bpm, bpm.getWidth() / 3, bpm.getHeight() / 3, true);
        bpm.recycle();
        mediaMessage.thumbData = BitmapUtils.bitmap2Bytes(thumbBpm, 32);

        SendMessageToWX.Req req=new SendMessageToWX.Req();
        req.transaction="";
        req.message=mediaMessage;
        // Type 0 sends to a single chat session, and any other value posts to the timeline.
        req.scene=type==0? SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private Bitmap getShareBitMap() {
        // The footer is inflated without a parent and holds a QR code of the stored share URL. The
        // code is 52dp wide and has the app's launcher icon in the centre.
        View view = LayoutInflater.from(this).inflate(R.layout.share_bottom_layout, null, false);
        ImageView share_image = view.findViewById(R.id.share_image);
        // isTradingVersion comes from the base activity and picks which launcher icon is placed in
        // the QR code.
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), isTradingVersion ? R.mipmap.ic_launcher : R.mipmap.ic_quote_launcher);
        Bitmap qrCodeBitmap = QRCodeEncoder.syncEncodeQRCode(SPUtils.getQRCodeUrl(context), BGAQRCodeUtil.dp2px(context, 52), Color.BLACK, logoBitmap);
        share_image.setImageBitmap(qrCodeBitmap);

        View view2 = LayoutInflater.from(this).inflate(R.layout.watermark_layout, null, false);
        TextView dateTextView = view2.findViewById(R.id.share_date_tv);
        dateTextView.setText(DateUtil.getShareDate(0, context));
        TextView timeTextView=view2.findViewById(R.id.share_time_tv);
        timeTextView.setText(DateUtil.getShareDate(1, context));

        // The top part is a capture of the current window without the status bar. The footer is
        // drawn off screen and joined beneath it into one bitmap.
        Bitmap topBpm = ScreenUtils.snapShotWithoutStatusBar(this);
        Bitmap bottomBpm = ScreenUtils.getViewDrawingCacheBitmap(ScreenUtils.getUnShowView(view, this));
        Bitmap bpm = ScreenUtils.add2Bitmap(topBpm, bottomBpm);


        return bpm;
    }

    private boolean hasWritePermission() {
        // True only when external-storage write permission has already been granted. The
        // permission is never requested here.
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}

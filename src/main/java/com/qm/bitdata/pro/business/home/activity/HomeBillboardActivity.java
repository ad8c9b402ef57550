/*
 * Shows one ranked market list, chosen by the integer "type" extra, in a pull-to-refresh list that
 * loads pages of 18 rows, and lets the user share a screenshot of it. init reads the type, picks
 * the server sort key and the header labels, hands the shared data list to the adapter, sets the
 * refresh listener and then starts an automatic refresh. getListData sends the current page index
 * and sort key, and its callback clears or appends rows and advances index, so refresh and
 * load-more share one page counter. The share icon opens IosDialog, whose share callback builds a
 * composed screenshot and sends it through the WeChat API or back through the dialog.
 */
package com.qm.bitdata.pro.business.home.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.qm.bitdata.pro.business.home.adapter.HomeListAdapter;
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

/****************************************************
 * 功能说明：  涨跌榜
 *
 ***************************************************/

public class HomeBillboardActivity extends BaseAcyivity implements IosDialog.ShareClickListener {

    /**
     * Header labels whose text, gravity and visibility init changes according to type.
     */
    private TextView lable_one_tv,lable_two_tv,lable_three_tv;
    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list handed to the adapter as the same instance; the callback changes it in place
     * and then notifies the adapter, and item clicks read rows from it by position.
     */
    private List<HomeListModle> data;
    private HomeListAdapter adapter;
    /**
     * WeChat API handle, created and registered in init; shareWeiXin sends its requests through
     * it.
     */
    public IWXAPI api;
    /**
     * Created on the first share and reused afterwards; platforms 6 and 7 share only once it
     * exists.
     */
    private IosDialog dialog;

    private LinearLayout back_layout;
    private ImageView share_image;
    private Bundle params;

    /**
     * Server sort key sent as "sort"; init sets it once from type and nothing changes it later.
     */
    private String sort = "";
    private int type;
    /**
     * 1-based page to request next; reset to 1 on refresh and advanced only after a successful
     * page, so a failed load-more asks for the same page again.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_home_billboard_layout);
        TextView title = findViewById(R.id.title_tv);
        title.setText(getIntent().getStringExtra("title"));
        init();
    }

    private void init() {
        // A missing extra defaults to 1. The chain maps 1 to "-change_pct", 2 to "change_pct", 3
        // to "-spread" and any other value, such as 4 or 0, to "-volume".
        type = getIntent().getIntExtra("type",1);
        sort = type == 1? "-change_pct":type == 2? "change_pct":type==3?"-spread": "-volume";
        back_layout = findViewById(R.id.back_layout);
        share_image = findViewById(R.id.share_image);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerview = findViewById(R.id.recyclerview);
        lable_one_tv = findViewById(R.id.lable_one_tv);
        lable_two_tv = findViewById(R.id.lable_two_tv);
        lable_three_tv = findViewById(R.id.lable_three_tv);
        data = new ArrayList<>();
        // The adapter receives the type as well, so its rows render for the chosen ranking.
        adapter = new HomeListAdapter(data,type,context);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ids are turned into strings by concatenating with an empty string, e.g. exchange
                // id 5 is sent as "5".
                Intent intent = new Intent(context,SingleCurrencyActivity.class);
                HomeListModle modle = data.get(position);
                intent.putExtra("exchange_id",""+modle.getExchange_id());
                intent.putExtra("coinbase_id",""+modle.getCoinbase_id());
                intent.putExtra("coinquote_id",""+modle.getCoinquote_id());
                startActivity(intent);
            }
        });

        // Type 4 hides the second label. Type 2 retitles the third label, type 3 retitles and
        // centres the second, and type 4 right-aligns and retitles the third.
        lable_two_tv.setVisibility(type ==4? View.GONE:View.VISIBLE);
        if(type ==2){
            lable_three_tv.setText(getResources().getString(R.string.decline));
        }
        if(type ==3){
            lable_two_tv.setText(getResources().getString(R.string.spread));
            lable_two_tv.setGravity(Gravity.CENTER);
        }

        if(type ==4){
            lable_three_tv.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            lable_three_tv.setText(getResources().getString(R.string.volume));
        }
        recyclerview.setHasFixedSize(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more requests the page held in index, which the last successful reply has
                // already advanced.
                getListData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1; the success callback then clears the old
                // rows before adding the new first page.
                index = 1;
                getListData();
            }
        });



        back_layout.setOnClickListener(fastListener);
        share_image.setOnClickListener(fastListener);
        // The API is registered with the app id from AppConstant here, before shareWeiXin can use
        // it.
        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(context),true);
        api.registerApp(AppConstant.getWeChatId(context));
        // Has to come after the listener is set: the automatic refresh calls onRefresh, which
        // loads the first page.
        refreshLayout.autoRefresh();
    }

    private void getListData(){
        DialogCallback callback = new DialogCallback<BaseResponse<List<HomeListModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<HomeListModle>> response, Call call, Response response1) {
                try {
                    // Only status 200 changes the list; any other status ends the running refresh
                    // or load-more as failed, leaves index unchanged and shows the server message.
                    if(response.status ==200){
                        // On the first page the old rows are dropped only at this point, so the
                        // list stays filled while the request runs; the no-more-data flag is also
                        // cleared so load-more works again.
                        if(index ==1){
                            data.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                        data.addAll(response.data);
                        adapter.notifyDataSetChanged();
                        // A page shorter than 18 rows is taken as the last one, and further
                        // load-more is stopped.
                        if(response.data.size()<18){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else{
                            refreshLayout.finishLoadMore();
                        }
                        // Example: 40 rows in all arrive as pages of 18, 18 and 4; after the third
                        // success index is 4 and load-more is switched off.
                        index++;
                    }else{
                        if(index!=1){
                            refreshLayout.finishLoadMore(false);
                        }else{
                            refreshLayout.finishRefresh(false);
                        }
                        showToast(response.message);
                    }
                }catch (Exception e){
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // index shows which gesture is running: 1 means a refresh, any higher value a
                // load-more.
                if(index!=1){
                    refreshLayout.finishLoadMore(false);
                }else{
                    refreshLayout.finishRefresh(false);
                }
            }
        };
        HttpParams params = new HttpParams();
        //-change_pct:涨幅，change_pct：跌幅，-spread：价差，-volume：成交量
        params.put("sort",sort);
        // This page size has to match the 18 used in the last-page check in the callback.
        params.put("per-page",18);
        params.put("page",index);
        HomeRequest.getInstance().getListData(context,params,callback);
    }

    // 点击事件
    private  OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // Routes the two clickable views: the back layout closes the screen and the share icon
            // opens the share dialog.
            if(v.equals(back_layout)){//关闭
                finish();
            }else  if(v.equals(share_image)){
                shareOperation();
            }
        }
    };

    /**
     * 分享操作
     */
    private void shareOperation() {
        // The dialog is built once and then reused; each show updates whether the share-bdt option
        // appears, based on the login state, and sets this activity as its share listener.
        if (dialog == null) {
            dialog = new IosDialog();
        }
        dialog.setNeedShowShareBdt(AppConstantUtils.isLogin(context));
        dialog.show(getSupportFragmentManager(), "IosDialog");
        dialog.setClickListener(this);
    }
    /**
     * 微信分享
     */
    private void shareWeiXin(int type){
        // The composed screenshot with the QR footer becomes the full image of the message.
        Bitmap bitmap = getShareBitMap();
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = imageObject;
        // The thumbnail is one third of each side with integer division, e.g. 1080x1920 gives
        // 360x640, and it is converted by bitmap2Bytes with the value 32.
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap,bitmap.getWidth()/3,bitmap.getHeight()/3,true);
        bitmap.recycle();
        wxMediaMessage.thumbData = BitmapUtils.bitmap2Bytes(newBitmap,32);
        SendMessageToWX.Req req =new SendMessageToWX.Req();
        req.transaction="";
        req.message = wxMediaMessage;
        // 0 sends to a chat session and any other value to the timeline; share passes only 0 or 1.
        req.scene = (type == 0 ?  SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
        api.sendReq(req);
    }

    // 函数传入分享所要显示的图片和二维码和时间
    private Bitmap getShareBitMap() {
        // The footer view is inflated with no parent; ScreenUtils renders it into a bitmap further
        // down.
        View shareView = LayoutInflater.from(this).inflate(R.layout.share_bottom_layout,null,false);
        // 二维码
        ImageView upperSegmentImageView = shareView.findViewById(R.id.share_image);
        // The logo inside the QR code depends on isTradingVersion from the base class: ic_launcher
        // when it is true, ic_quote_launcher otherwise.
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(),isTradingVersion? R.mipmap.ic_launcher : R.mipmap.ic_quote_launcher);//参数2上配置的图片
        // The QR code encodes the URL from SPUtils at 52 dp, drawn in black with the logo.
        Bitmap imageBitmap = QRCodeEncoder.syncEncodeQRCode(SPUtils.getQRCodeUrl(context), BGAQRCodeUtil.dp2px(context, 52), Color.BLACK, logoBitmap);
        upperSegmentImageView.setImageBitmap(imageBitmap);
        View watermarkView = LayoutInflater.from(this).inflate(R.layout.watermark_layout,null,false);
            ((TextView)watermarkView.findViewById(R.id.share_date_tv)).setText(DateUtil.getShareDate(0,context));
        ((TextView)watermarkView.findViewById(R.id.share_time_tv)).setText(DateUtil.getShareDate(1,context));
        // The current screen without the status bar is captured first, then the footer is turned
        // into a bitmap, and add2Bitmap joins the two into the returned image.
        Bitmap screenShotWithoutStatusBar = ScreenUtils.snapShotWithoutStatusBar(this);
        View unShowView = ScreenUtils.getUnShowView(shareView, this);
        Bitmap screenBitmap = ScreenUtils.getViewDrawingCacheBitmap(unShowView);
        Bitmap shareBitmap = ScreenUtils.add2Bitmap(screenShotWithoutStatusBar, screenBitmap);
        return shareBitmap;
    }

    @Override
    public void share(int platform) {
        // Platform codes come from IosDialog: 0 and 1 go to WeChat as session and timeline, while
        // 6 and 7 pass a freshly composed bitmap with empty text to the dialog's own share
        // methods.
        if (platform == 0) {
            shareWeiXin(0);
        } else if (platform == 1) {
            shareWeiXin(1);
        } else if (platform == 2) {
        } else if (platform == 3) {
        } else if (platform == 6) {//分享到whatApp
            if (dialog != null) {
                Bitmap shareBitMap = getShareBitMap();
                dialog.shareWhatsAppTextOrLink("",shareBitMap);
            }
        }else if (platform == 7) {//分享到Telegram
            if (dialog != null) {
                Bitmap shareBitMap = getShareBitMap();
                dialog.shareTelegramTextOrLink("",shareBitMap);
            }
        }
    }

    private boolean hasWritePermission() {
        int permission = ActivityCompat.checkSelfPermission(this
                , Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }
}

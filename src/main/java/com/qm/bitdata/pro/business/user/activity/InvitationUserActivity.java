/*
 * Shows the user's invitation page. It fetches invitation info from the server and fills in the
 * rule text, the invite code and a scrolling barrage of recent invite records, and it lets the
 * user copy the code or share a poster. The server result is kept in data, which the copy,
 * rule-detail and poster paths all read, so they only do useful work after getInviteInfo has
 * succeeded. Sharing goes through IosDialog, which calls back into share; share builds the poster
 * bitmap with getShareBitMap and sends it through the WeChat SDK or through the dialog's WhatsApp
 * and Telegram helpers. A share success or failure event finishes the activity.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.modle.InvitationUserModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.BitmapUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.utils.TextViewUtil;
import com.qm.bitdata.pro.view.BarrageView;
import com.qm.bitdata.pro.view.IosDialog;
import com.qm.bitdata.pro.view.SelectCustomDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvitationUserActivity extends BaseAcyivity implements IosDialog.ShareClickListener {


    private TextView now_invite_tv, look_detail_tv, rule_tv, copy_code_tv;
    private LinearLayout rule_layout;

    /**
     * WeChat API handle, created and registered with the app id in init; shareWeiXin sends every
     * WeChat request through it.
     */
    public IWXAPI api;
    private Bundle params;
    /**
     * A single share dialog, created lazily on the first tap and reused on later taps.
     */
    private IosDialog dialog;
    /**
     * Invitation info from the last successful server response; it stays null until then.
     */
    private InvitationUserModle data;
    private TextView invite_code_tv;
    private BarrageView barrageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invitation_user_layout);
        setCustomTitle(getResources().getString(R.string.invite_friends),getResources().getString(R.string.invitation_record));
        // init must run first, because the response callback started here writes into views that
        // init looks up.
        init();
        getInviteInfo();
    }

    private void init() {
        ((TextView)findViewById(R.id.right_title_tv)).setTextSize(14f);
        barrageView = findViewById(R.id.barrageView);
        now_invite_tv = findViewById(R.id.now_invite_tv);
        rule_tv = findViewById(R.id.rule_tv);
        invite_code_tv = findViewById(R.id.invite_code_tv);
        rule_layout = findViewById(R.id.rule_layout);
        look_detail_tv = findViewById(R.id.look_detail_tv);
        copy_code_tv = findViewById(R.id.copy_code_tv);

        TextViewUtil.addLine(look_detail_tv);
        TextViewUtil.addLine(copy_code_tv);

        now_invite_tv.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                showDialog();
            }
        });

        look_detail_tv.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                String title = InvitationUserActivity.this.context.getResources().getString(R.string.invite_user_rule_title);
                final String dec = data.getRule();
                // Shows the server's rule text in a dialog with a single confirm button; the left
                // button only dismisses it.
                final SelectCustomDialog dialog = new SelectCustomDialog(InvitationUserActivity.this.context,
                        title, dec, false,true,true);
                dialog.show();
                dialog.setBottonText(
                        InvitationUserActivity.this.context.getResources().getString(R.string.sure),
                        "");
                dialog.setCilckListener(new SelectCustomDialog.SelectOnclikLisener() {
                    @Override
                    public void leftClick() {
                        dialog.dismiss();
                    }
                });

            }
        });

        copy_code_tv.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {

                // Nothing is copied before the server response arrives, although the copied code
                // itself is read from SPUtils rather than from data.
                if (data == null) {
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", SPUtils.getInviteCode(context)+"");
                cmb.setPrimaryClip(clipData);
                showToast(getResources().getString(R.string.already_copied_to_clipboard));
            }

        });

        // The same WeChat app id is used both to create and to register the API, so that
        // shareWeiXin can send requests.
        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(context), true);
        api.registerApp(AppConstant.getWeChatId(context));
    }


    private void showDialog() {

        // Skips showing when there is no context, when the inherited state check fails or when the
        // activity is destroyed.
        if (context == null || !isStateEnable() || isDestroyed()) {
            return;
        }

        if (dialog == null) {
            dialog = new IosDialog();
        }
        // Adding a fragment that is already added throws, so a tap while the dialog is already
        // open is ignored; the click listener is attached each time the dialog is shown.
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), "IosDialog");
            dialog.setClickListener(this);
        }

    }

    @Override
    protected void rightButton() {
        // The right title button opens the invitation record list.
        startActivity(new Intent(this,InvitationListActivity.class));
    }

    private void getInviteInfo() {

        DialogCallback callback = new DialogCallback<BaseResponse<InvitationUserModle>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<InvitationUserModle> response, Call call, Response response1) {

                try {
                    // Only a 200 status stores the result; exceptions raised while filling the
                    // views are logged and not rethrown.
                    if (response.status == 200) {
                        data = response.data;
                        setData(data);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }

            }
        };

        UserRequest.getInstance().getInviteInfo(this, null, callback);

    }

    private void setData(InvitationUserModle data) {

        // An empty invite total is treated as no data, and the views are left as they were.
        if (data == null || TextUtils.isEmpty(data.getInvite_bdt_total())) {
            return;
        }
        this.data = data;
        rule_tv.setText(data.getRule());
        invite_code_tv.setText(
                getResources().getString(R.string.my_invitation_code)
                +SPUtils.getInviteCode(this));
        rule_layout.setVisibility(View.VISIBLE);
        barrageView.setVisibility(View.VISIBLE);
        // At most 18 records go to the barrage: with 25 records, subList(0, 18) passes the first
        // 18, and with 10 records all 10 are passed.
        barrageView.setData(data.getInvite_record().size()>18?data.getInvite_record().subList(0,18):data.getInvite_record());
        barrageView.start();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Both the success and the failure share events close the page; any other message is
        // ignored.
        if (event.getMessage().equals("weixin_share_success")) {
            finish();
        } else if (event.getMessage().equals("weixin_share_fail")) {
            finish();
        }
    }

    @Override
    public void share(int type) {

        // Types 0 and 1 go to WeChat as chat and timeline, and 6 and 7 hand the poster to the
        // dialog's WhatsApp and Telegram helpers with empty text; other types do nothing.
        if (type == 0) {
            shareWeiXin(0);
        } else if (type == 1) {
            shareWeiXin(1);
        } else if (type == 2 || type == 3) {
        } else if (type == 6) {
            if (dialog != null) {
                Bitmap bitmap = getShareBitMap();
                dialog.shareWhatsAppTextOrLink("", bitmap);
            }
        } else if (type == 7) {
            if (dialog != null) {
                Bitmap bitmap = getShareBitMap();
                dialog.shareTelegramTextOrLink("", bitmap);
            }
        }
    }

    private void shareWeiXin(int type) {
        try {
            Bitmap bitmap = getShareBitMap();
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // The thumbnail is a third of each side, so a 900x1500 poster gives 300x500. It is
            // scaled before the full bitmap is recycled, because scaling reads the full bitmap's
            // pixels.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 3, bitmap.getHeight() / 3, true);
            bitmap.recycle();
            msg.thumbData = BitmapUtils.bitmap2Bytes(thumbBmp, 32);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.message = msg;
            // Type 0 sends to a chat session; any other value sends to the timeline.
            req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } catch (Exception e) {
            L.e(e.toString());
        }
    }


    private Bitmap getShareBitMap() {

        // Returns null before the server response has arrived; share passes that value on.
        if (data == null) {
            return null;
        }
        // The poster layout is inflated without a parent and rendered off screen by ScreenUtils,
        // so it never appears in the window.
        View view = LayoutInflater.from(this).inflate(R.layout.include_share_user_layout, null, false);
        ImageView iamg_view = view.findViewById(R.id.share_image);
        TextView about_price_tv = view.findViewById(R.id.about_price_tv);
        // The price line is an approximately sign, then the unit label from SPUtils, then the
        // price from data.
        about_price_tv.setText("≈" + SPUtils.getUnitLable(context) + data.getInvite_bdt_price());
        // The logo in the centre of the QR code depends on the inherited isTradingVersion flag.
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), isTradingVersion ? R.mipmap.ic_launcher : R.mipmap.ic_quote_launcher);
        // Encodes the share URL into a QR code 78dp wide, converted to pixels for this screen.
        iamg_view.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(data.getShare().getUrl(), BGAQRCodeUtil.dp2px(context, 78), Color.BLACK, logo));
        Bitmap bitmap = ScreenUtils.getViewDrawingCacheBitmap(ScreenUtils.getUnShowView(view, context));
        return bitmap;

    }

    private boolean hasWritePermission() {
        // Returns true only when write storage permission is granted.
        int result = ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        return result == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The barrage view follows the activity lifecycle through these forwarded calls.
        barrageView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barrageView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        barrageView.onDestroy();
    }
}

/*
 * Bottom-anchored share sheet that shows a grid of share targets, an optional preview image and a
 * button, and reports the chosen share type to a listener. The action list comes from the
 * constructor. When no list is given, onCreateView builds a default set whose last entry depends
 * on the stored language. IosDialogActionAdapter renders each ItemBean and forwards taps to
 * InnerShareClickListener. That listener dismisses the dialog, calls the outer ShareClickListener
 * and, for a logged-in user, reports the share to the server. The two send helpers build
 * ACTION_SEND intents aimed at one app, with text taking precedence over an image.
 */
package com.qm.bitdata.pro.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description IOS底部弹出分享dialog
 */
public class IosDialog extends DialogFragment {
    /**
     * Set through setClickListener and given the shareType of the tapped item after the dialog is
     * dismissed; when it is null, a tap only dismisses and reports completion.
     */
    public ShareClickListener clickListener;
    // 分享的操作列表
    private List<ItemBean> actionList;
    /**
     * Holds a bitmap passed to setShareImage before the view was bound; onViewCreated shows it
     * once the ImageView exists.
     */
    private Bitmap shareBitmap;
    private String id;
    //是否需要显示分享BDT数量
    private boolean isNeedShowShareBdt;
    private TextView buttonView;
    private ImageView ivShareImage;
    private CustomGridView gvActionView;
    private IosDialogActionAdapter actionAdapter;
    /**
     * The host activity, cast in onCreateView and used for preferences, toasts, the isStateEnable
     * guard and network calls; the host must be a BaseAcyivity or the cast throws
     * ClassCastException.
     */
    private BaseAcyivity context;

    // 使用传入的分享操作列表
    public IosDialog(List<ItemBean> list) {
        // The list is copied, so later changes to the caller's list do not reach the dialog; a
        // null or empty list leaves actionList null, and onCreateView then falls back to the
        // defaults.
        this.id = "";
        if (list != null && !list.isEmpty()) {
            actionList = new ArrayList<>();
            actionList.addAll(list);
        }
    }

    /**
     * Leaves actionList null, so the default share targets are used.
     */
    public IosDialog(String id) {
        this.id = id;
    }

    // 未传入列表时使用默认的分享操作列表
    public IosDialog() {
        this.id = "";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the title bar; requestWindowFeature only takes effect before the dialog's content
        // is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = ((BaseAcyivity) getActivity());
        // The defaults are WeChat (0), Moments (1) and Telegram (7), plus WhatsApp (6) when the
        // stored language is "TW" or "en". For example, a stored "zh" gives three items. The
        // preference falls back to the device locale's language code.
        if (actionList == null) {
            actionList = new ArrayList<>();
            String language = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
            actionList.add(new ItemBean(R.mipmap.ic_weixin_image, getString(R.string.weChat), 0));
            actionList.add(new ItemBean(R.mipmap.ic_circle_friend_image, getString(R.string.moments), 1));
            actionList.add(new ItemBean(R.mipmap.ic_share_telegram, "Telegram", 7));
            if ("TW".equals(language) || "en".equals(language)) {
                actionList.add(new ItemBean(R.mipmap.whatsapp, "WhatsApp", 6));
            }
        }
        // The adapter is built here, before any view exists, so onViewCreated can attach it to the
        // grid.
        actionAdapter = new IosDialogActionAdapter(context);
        actionAdapter.setData(actionList);
        actionAdapter.setItemShareListener(new InnerShareClickListener());
        return inflater.inflate(R.layout.dialog_fragment_picker, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied in onStart, when the dialog window exists; MATCH_PARENT
        // width with BOTTOM gravity makes a full-width sheet at the bottom of the screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            //这句代码就是让底部dialog有多一个向下滑动进入和上滑离开的效果
            window.setWindowAnimations(R.style.dialog_anim_bottom);
        }
        // Taps outside the sheet do not close it.
        this.getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buttonView = (TextView) view.findViewById(R.id.dialog_fragment_button);
        ivShareImage = (ImageView) view.findViewById(R.id.ivShareImage);
        gvActionView = (CustomGridView) view.findViewById(R.id.gvActionView);
        // Column count equals the item count up to four, so a short list fills the width: 3 items
        // give 3 columns, while 5 items give 4 columns wrapping to two rows. actionList is
        // non-null here because onCreateView always fills it first.
        if (actionList.size() < 4) {
            gvActionView.setNumColumns(actionList.size());
        } else {
            gvActionView.setNumColumns(4);
        }
        // The BDT label is visible only if setNeedShowShareBdt(true) ran before the view was
        // created; its text comes from the stored share count either way.
        view.findViewById(R.id.share_bdt_tv).setVisibility(isNeedShowShareBdt ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.share_bdt_tv)).setText(SPUtils.getShareBdtNum(context));
        gvActionView.setAdapter(actionAdapter);
        // Applies a bitmap that arrived through setShareImage before the view was bound.
        if (shareBitmap != null) {
            ivShareImage.setVisibility(View.VISIBLE);
            ivShareImage.setImageBitmap(shareBitmap);
        }
        actionAdapter.notifyDataSetChanged();
    }

    /**
     * Recycles the bitmap currently shown in the preview, if there is one and it is not already
     * recycled; the ImageView must not draw it afterwards, so call this only when the dialog is
     * going away.
     */
    public void recycleImage() {
        if (ivShareImage != null) {
            Drawable drawable = ivShareImage.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * A null bitmap is ignored. Once the view is bound the image shows at once; before that it is
     * kept in shareBitmap and applied by onViewCreated.
     */
    public void setShareImage(Bitmap shareBitmap) {
        if (shareBitmap != null) {
            if (ivShareImage != null) {
                ivShareImage.setVisibility(View.VISIBLE);
                ivShareImage.setImageBitmap(shareBitmap);
            } else {
                this.shareBitmap = shareBitmap;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // buttonView is bound in onViewCreated, which runs before onActivityCreated, so it is
        // non-null here. The button passes no share type; it only dismisses and reports
        // completion.
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the host reports its state as not enabled, the tap is ignored and the
                // dialog stays open.
                if (!context.isStateEnable()) {
                    return;
                }
                dismiss();
                getReceive();
            }
        });
    }

    /**
     * A non-empty result is sent as plain text. Otherwise a non-null bitmap is written to the
     * media store and sent as an image stream. The intent targets the WhatsApp package constant,
     * and an ActivityNotFoundException, as when that package is absent, shows a toast instead.
     */
    public void shareWhatsAppTextOrLink(String result, Bitmap myBitmap) {
        try {
            Intent sendMsg = new Intent();
            if (TextUtils.isEmpty(result) == false) {
                sendMsg.setAction(Intent.ACTION_SEND);
                sendMsg.putExtra(Intent.EXTRA_TEXT, result);
                sendMsg.setType("text/plain");
                sendMsg.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendMsg.setPackage(Constant.WHTAS_APP_PACKAGE_NAME);
            } else {
                if (myBitmap != null) {
                    // insertImage copies the bitmap into the shared image store and returns a
                    // content URI string, or null on failure; on failure the bitmap is recycled
                    // and nothing is sent.
                    String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), myBitmap, null, null);
                    if (path == null) {
                        myBitmap.recycle();
                        return;
                    }
                    Uri uri = Uri.parse(path);
                    sendMsg.setAction(Intent.ACTION_SEND);
                    sendMsg.putExtra(Intent.EXTRA_STREAM, uri);
                    sendMsg.setType("image/jpeg");
                    sendMsg.setPackage(Constant.WHTAS_APP_PACKAGE_NAME);
                    // The bitmap is recycled once its copy is in the store, so the caller must not
                    // reuse it after an image share; in the text branch it is left untouched.
                    myBitmap.recycle();//回收图片
                }
            }
            context.startActivity(sendMsg);
        } catch (ActivityNotFoundException e) {
            context.showToast(context.getResources().getString(R.string.what_app_not_have));
        }
    }

    /**
     * Same flow as shareWhatsAppTextOrLink, aimed at the Telegram package constant and with its
     * own not-installed message.
     */
    public void shareTelegramTextOrLink(String result, Bitmap myBitmap) {
        try {
            Intent sendMsg = new Intent();
            if (TextUtils.isEmpty(result) == false) {
                sendMsg.setAction(Intent.ACTION_SEND);
                sendMsg.putExtra(Intent.EXTRA_TEXT, result);
                sendMsg.setType("text/plain");
                sendMsg.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendMsg.setPackage(Constant.TELEGRAM_APP_PACKAGE_NAME);
            } else {
                if (myBitmap != null) {
                    String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), myBitmap, null, null);
                    if (path == null) {
                        myBitmap.recycle();
                        return;
                    }
                    Uri uri = Uri.parse(path);
                    sendMsg.setAction(Intent.ACTION_SEND);
                    sendMsg.putExtra(Intent.EXTRA_STREAM, uri);
                    sendMsg.setType("image/jpeg");
                    sendMsg.setPackage(Constant.TELEGRAM_APP_PACKAGE_NAME);
                    myBitmap.recycle();//回收图片
                }
            }
            context.startActivity(sendMsg);
        } catch (ActivityNotFoundException e) {
            context.showToast(context.getResources().getString(R.string.telegram_not_have));
        }
    }

    /**
     * Reports a completed share only for a logged-in user, sending the stored login token; the
     * success handler is empty, so the response is not used.
     */
    private void getReceive() {
        if (AppConstantUtils.isLogin(context)) {
            DialogCallback<BaseResponse<Object>> seckillCallback = new DialogCallback<BaseResponse<Object>>
                    (context, false) {
                @Override
                public void onSuccess(BaseResponse<Object> baseResponse, Call call, Response response) {

                }
            };

            HttpParams params = new HttpParams();
            params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
            UserRequest.getInstance().reportShareComplete(context, params, seckillCallback);
        }
    }

    /**
     * Must be called before the view is created, because onViewCreated reads the flag only once.
     */
    public void setNeedShowShareBdt(boolean needShowShareBdt) {
        isNeedShowShareBdt = needShowShareBdt;
    }

    public void setClickListener(ShareClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不调用super，不保存状态
    }

    // 操作项的点击监听
    public interface ShareClickListener {
        /**
         * shareType is the ItemBean code, e.g. 0 WeChat, 1 Moments, 6 WhatsApp or 7 Telegram in
         * the default list.
         */
        void share(int shareType);
    }

    // 分享操作项列表填充数据的实体类
    public static class ItemBean {
        // 图标
        private int iconResId;
        // 描述文字
        private String iconDesc;
        // 分享类型
        private int shareType;

        public ItemBean(int iconResId, String iconDesc, int shareType) {
            this.iconResId = iconResId;
            this.iconDesc = iconDesc;
            this.shareType = shareType;
        }

        public int getIconResId() {
            return iconResId;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        public String getIconDesc() {
            return iconDesc;
        }

        public void setIconDesc(String iconDesc) {
            this.iconDesc = iconDesc;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    // 分享操作项监听器
    private class InnerShareClickListener implements ShareClickListener {

        /**
         * The order is dismiss, then hand the type to the outer listener, then report completion;
         * the report goes out when the item is tapped, before any share app has run.
         */
        @Override
        public void share(int shareType) {
            if (!context.isStateEnable()) {
                return;
            }
            dismiss();
            if (clickListener != null) {
                clickListener.share(shareType);
            }
            getReceive();
        }
    }

    /**
     * 分享操作项的适配器
     */
    public static class IosDialogActionAdapter extends BaseAdapter {
        private ShareClickListener listener;
        private List<ItemBean> actList = new ArrayList<>();
        private Context mContext;
        /**
         * Label colour resource, white unless the two-argument constructor supplies another.
         */
        private int textColorResId = R.color.white;

        public IosDialogActionAdapter(Context context) {
            mContext = context;
        }

        public IosDialogActionAdapter(Context context, int textColorResId) {
            mContext = context;
            this.textColorResId = textColorResId;
        }

        /**
         * Copies the entries into actList, so later changes to the caller's list do not affect the
         * adapter; a null or empty list clears it.
         */
        public void setData(List<ItemBean> list) {
            actList.clear();
            if (list != null && !list.isEmpty()) {
                actList.addAll(list);
            }
            notifyDataSetChanged();
        }

        public void setItemShareListener(ShareClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return actList.size();
        }

        @Override
        public ItemBean getItem(int position) {
            return actList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses convertView through its ViewHolder tag. Icon, text, colour and click listener
            // are all reset on each bind, because a recycled row may now stand for a different
            // position.
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.ios_share_action_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.ivIcon.setImageDrawable(ContextCompat.getDrawable(mContext, actList.get(position).getIconResId()));
            viewHolder.tvDesc.setText(actList.get(position).getIconDesc());
            viewHolder.tvDesc.setTextColor(ContextCompat.getColor(mContext,textColorResId));
            viewHolder.llayItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.share(actList.get(position).getShareType());
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tvDesc;
            ImageView ivIcon;
            LinearLayout llayItem;

            ViewHolder(View convertView) {
                tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
                ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
                llayItem = (LinearLayout) convertView.findViewById(R.id.llayItem);
            }
        }
    }
}

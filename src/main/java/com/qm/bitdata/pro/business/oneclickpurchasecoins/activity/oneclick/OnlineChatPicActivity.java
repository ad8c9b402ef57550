/*
 * Shows one image message from a JMessage single conversation full screen and lets the user save
 * it to the device. initView finds the message named in the launching intent; if its original
 * image is already on disk it is loaded at once, otherwise downloadImage fetches it while a
 * progress dialog runs. Download progress is passed through UIHandler, which holds the activity
 * only weakly, to update or close that dialog. Once an image file is shown, a long press offers a
 * save dialog that copies the file into the system image folder and asks the media scanner to
 * index it. Tapping the image closes the screen.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.media.MediaScannerConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.github.chrisbanes.photoview.PhotoView;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.AttachmentStore;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.DialogCreator;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.NativeImageLoader;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.StorageUtil;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.BitmapLoader;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.L;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OnlineChatPicActivity extends BaseAcyivity {

    private final static int DOWNLOAD_ORIGIN_IMAGE_SUCCEED = 1;
    private final static int DOWNLOAD_PROGRESS = 2;
    private final static int DOWNLOAD_COMPLETED = 3;
    private PhotoView mPhotoView;

    private Conversation mConv;
    private List<Integer> mMsgIdList = new ArrayList<>();
    private List<String> mPathList = new ArrayList<>();
    protected int mWidth;
    protected int mHeight;
    protected float mDensity;
    protected int mDensityDpi;
    /**
     * Set to true when a download starts and back to false in its completion callback;
     * onBackPressed reads it to decide whether to close the progress dialog.
     */
    private boolean mDownloading = false;
    private ProgressDialog mProgressDialog;
    private Dialog mDialog;
    /**
     * Created together with the activity so download progress can be routed through it; UIHandler
     * explains why it holds only a weak reference.
     */
    private final UIHandler mUIHandler = new UIHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_chat_pic);
        initView();
    }

    private void initView() {
        RelativeLayout rl_pic = (RelativeLayout) findViewById(R.id.rl_pic);

        mPhotoView = (PhotoView) findViewById(R.id.pv_pic);
        mPhotoView.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                finish();
            }
        });
        //点击屏幕销毁本页面，回到聊天界面

        DisplayMetrics dm = new DisplayMetrics();
        // mWidth is used later to size the save dialog at 80% of the screen width.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDensity = dm.density;
        mDensityDpi = dm.densityDpi;
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        try {
            if (getIntent() != null) {
                // The conversation is looked up from the intent's target id and app key; if none
                // exists, nothing is shown.
                mConv = JMessageClient.getSingleConversation(getIntent().getStringExtra("targetId"), getIntent().getStringExtra("targetAppKey"));
                // Defaults to 0 when the extra is absent, in which case only an id of 0 in the
                // list would match.
                int msgId = getIntent().getIntExtra("msgId", 0);
                if (mConv != null) {
                    // Every id in the list is checked, but only the one equal to msgId is opened.
                    // A missing list, or a message whose content is not an image, throws; the
                    // catch below only logs it and leaves the view empty.
                    mMsgIdList = getIntent().getIntegerArrayListExtra("msgIDs");
                    for (Integer id : mMsgIdList) {
                        if (id == msgId) {
                            Message msg = mConv.getMessage(id);
                            ImageContent imgContent = (ImageContent) msg.getContent();
                            // A null local path means the original image has not been downloaded
                            // yet; the thumbnail path is only logged.
                            if (imgContent.getLocalPath() == null) {
                                downloadImage(imgContent, msg);
                                L.e("downloadImage===="+imgContent.getLocalThumbnailPath());
                            } else {
                                L.e("Picasso+path===="+imgContent.getLocalPath());
                                Picasso.get().load(new File(imgContent.getLocalPath())).into(mPhotoView);
                                // The save action is attached only once a local file is known,
                                // either here or after a successful download.
                                onImageViewFound(mPhotoView,imgContent.getLocalPath());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e(e.toString());
        }
    }

    /**
     * 下载图片
     *
     * @param imgContent 图片内容
     * @param msg        消息
     */
    private void downloadImage(final ImageContent imgContent, final Message msg) {
        // A download starts only when the message has no progress callback yet, so opening it
        // again does not stack a second dialog. In that case nothing is shown from here.
        if (!msg.isContentDownloadProgressCallbackExists()) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMessage(context.getString(R.string.downloading_hint));
            mDownloading = true;
            mProgressDialog.show();

            msg.setOnContentDownloadProgressCallback(new ProgressUpdateCallback() {
                @Override
                public void onProgressUpdate(double v) {
                    android.os.Message msg = mUIHandler.obtainMessage();
                    Bundle bundle = new Bundle();
                    // Progress below 1.0 is sent as a whole percent, so 0.426 becomes 42; a value
                    // of 1.0 or more closes the dialog instead.
                    if (v < 1.0) {
                        msg.what = DOWNLOAD_PROGRESS;
                        bundle.putInt("progress", (int) (v * 100));
                        msg.setData(bundle);
                        msg.sendToTarget();
                    } else {
                        msg.what = DOWNLOAD_COMPLETED;
                        msg.sendToTarget();
                    }
                }
            });
            imgContent.downloadOriginImage(msg, new DownloadCompletionCallback() {
                @Override
                public void onComplete(int i, String s, File file) {
                    mDownloading = false;
                    // Status 0 means success: the file is shown and the save action enabled. Any
                    // other status only closes the dialog, leaving the view empty with no message
                    // to the user.
                    if (i == 0) {
                        Picasso.get().load(new File(file.getAbsolutePath())).into(mPhotoView);
                        onImageViewFound(mPhotoView, file.getAbsolutePath());
                        mProgressDialog.dismiss();
                    } else {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    private void onImageViewFound(PhotoView mPhotoView, final String picPath) {
        mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the row with this id saves the picture, but a tap on any view using
                        // this listener dismisses the dialog.
                        if (view.getId() == R.id.jmui_delete_conv_ll) {
                            savePicture(picPath, mDialog);
                        }
                        mDialog.dismiss();
                    }
                };
                mDialog = DialogCreator.createSavePictureDialog(context, clickListener);
                mDialog.show();
                mDialog.getWindow().setLayout((int) (0.8 * mWidth), WindowManager.LayoutParams.WRAP_CONTENT);
                return false;
            }
        });
    }

    public void savePicture(String path, Dialog dialog) {
        // A null or empty path does nothing here, and the dialog is then closed only by the
        // caller's own dismiss.
        if (!TextUtils.isEmpty(path)) {
            String filePath = path;
            // The destination is the system image path with the whole source path appended, so a
            // source /x/y.jpg ends up under that folder as .../x/y.jpg.
            String newFilePath = StorageUtil.getSystemImagePath() + filePath;
            long result =  AttachmentStore.copy(filePath, newFilePath);
            // AttachmentStore.copy reports failure as -1; any other result counts as a successful
            // copy.
            if (result != -1) {
                try {
                    // The media scanner adds the copy to the gallery (MediaStore refuses a row given
                    // by its file path, _data, since Android 10). The MIME type is always JPEG,
                    // whatever the source format.
                    MediaScannerConnection.scanFile(context, new String[]{newFilePath}, new String[]{"image/jpeg"}, null);
                    showToast(getResources().getString(R.string.picture_save_to));
                    dialog.dismiss();
                } catch (Exception e) {
                    dialog.dismiss();
                    showToast(getResources().getString(R.string.picture_save_fail));
                }
            } else {
                dialog.dismiss();
                showToast(getResources().getString(R.string.picture_save_fail));
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The dialog is closed here only while a download is running; once the download completes
        // it has already been dismissed.
        if (mDownloading) {
            mProgressDialog.dismiss();
        }
        super.onBackPressed();
    }

    /**
     * A static class with a weak reference, so queued progress messages do not keep a finished
     * activity alive. Messages that arrive after the activity is collected are dropped.
     */
    private static class UIHandler extends Handler {
        private final WeakReference<OnlineChatPicActivity> mActivity;

        public UIHandler(OnlineChatPicActivity activity) {
            mActivity = new WeakReference<OnlineChatPicActivity>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            OnlineChatPicActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case DOWNLOAD_PROGRESS:
                        Bundle bundle = msg.getData();
                        // Reads the whole-percent value packed by the download progress callback.
                        activity.mProgressDialog.setProgress(bundle.getInt("progress"));
                        break;
                    case DOWNLOAD_COMPLETED:
                        activity.mProgressDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void showPic(String path) {
        try {
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    Bitmap bm = BitmapLoader.getBitmapFromFile(path, mWidth, mHeight);
                    if (bm != null) {
                        mPhotoView.setMaximumScale(9.0f);
                        mPhotoView.setImageBitmap(bm);
                    } else {
                        mPhotoView.setImageResource(R.drawable.jmui_picture_not_found);
                    }
                } else {
                    Bitmap bm = NativeImageLoader.getInstance().getBitmapFromMemCache(path);
                    if (bm != null) {
                        mPhotoView.setMaximumScale(9.0f);
                        mPhotoView.setImageBitmap(bm);
                    } else {
                        mPhotoView.setImageResource(R.drawable.jmui_picture_not_found);
                    }
                }

            } else {
                mPhotoView.setImageResource(R.drawable.jmui_picture_not_found);
            }
        } catch (Exception e) {

            L.e(e.toString());
        }
    }
}

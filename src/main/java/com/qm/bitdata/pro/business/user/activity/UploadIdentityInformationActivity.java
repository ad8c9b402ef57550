/*
 * Runs an identity-verification form that collects a name, ID number, area code and three ID
 * photos, then sends them for review. On creation it binds the views and asks the server for the
 * current review state, which fills the form and locks it while under review. A photo tap records
 * its slot code (101, 102 or 103), opens an image picker, and uploads the chosen file; the URL the
 * server returns becomes that slot's key. Submit checks every field and key and then posts them.
 * The area code comes back from another screen under request 1024. A verification screen opened
 * under request 1025 triggers a fresh status check when it returns.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.elvishew.xlog.XLog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.polymerization.activity.InviteRebateActivity;
import com.qm.bitdata.pro.business.user.modle.AreaCodeModle;
import com.qm.bitdata.pro.business.user.modle.CheckUserStateModle;
import com.qm.bitdata.pro.business.user.modle.UploadIdentityResult;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.UploadImageRes;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.GlideEngine;
import com.qm.bitdata.pro.utils.ImageCompressEngine;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.RoundImageView;
import com.qm.bitdata.proNew.helpUtil.InfoRecordUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

public class UploadIdentityInformationActivity extends BaseAcyivity {

    /**
     * Registered in init, which runs from onCreate, because an ActivityResultLauncher must be
     * registered before the activity reaches the STARTED state.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> pickMedia;
    private static final String TAG = "UploadIdentityInformati";
    private TextView tips_tv, reason_tv, submit_tv, identity_avatar_tv, national_emblem_tv, real_tv, labelArea, tvArea;
    private EditText name_et, id_number_et;
    private RoundImageView identity_avatar_image, national_emblem_image, real_image;
    private RelativeLayout identity_avatar_layout, national_emblem_layout, real_layout;
    /**
     * Slot code from the latest selectAvatar call; the single registered photo-picker callback
     * cannot take an argument, so it reads the slot from here when the picked image has been
     * compressed.
     */
    private int imageType;
    /**
     * The three keys hold server URLs of the ID photos, seeded from the status response and
     * replaced by each successful upload; submit refuses to send while any is empty.
     */
    private String avatarKey, emblemKey, realKey, areaCode, areaName;
    /**
     * Null until the status request succeeds; the click handler ignores photo and submit taps
     * while it is null.
     */
    private CheckUserStateModle stateModle;
    private List<AreaCodeModle> data=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ic_upload_identity_information_layout);
        initSystemBarTint(true, R.color.white);
        setCustomTitle(getResources().getString(R.string.Upload_identity_photo));
        // init must run first because setViewState, reached from getCheckState's callback, writes
        // into the views that init looks up.
        init();
        getCheckState();
    }

    private void init() {

        // Android 13+ picker path: the chosen URI is compressed and the compressed file is
        // uploaded into whichever slot imageType names when the compression callback fires.
        pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            if (uri != null) {
                L.e(TAG, "pickPictureApi33: uri->" + uri);
                String src_path = PictureFileUtils.getPath(this, uri);
                L.e(TAG, "pickPictureApi33: path->" + src_path);
                ImageCompressEngine compressEngine = new ImageCompressEngine();
                ArrayList<Uri> list = new ArrayList<>();
                list.add(uri);
                // Only the compressed path is uploaded; the source path read above is just logged.
                compressEngine.onStartCompress(this, list, new OnKeyValueResultCallbackListener() {
                    @Override
                    public void onCallback(String srcPath, String compressPath) {
                        L.e(TAG, "pickPictureApi33_压缩: path->" + compressPath);
                        uploadImage(compressPath, imageType);
                    }
                });
            } else {
                XLog.e("选择照片:uri为空");
            }
        });

        name_et = findViewById(R.id.name_et);
        id_number_et = findViewById(R.id.id_number_et);
        tips_tv = findViewById(R.id.tips_tv);
        reason_tv = findViewById(R.id.reason_tv);
        submit_tv = findViewById(R.id.submit_tv);
        identity_avatar_tv = findViewById(R.id.identity_avatar_tv);
        national_emblem_tv = findViewById(R.id.national_emblem_tv);
        real_tv = findViewById(R.id.real_tv);
        identity_avatar_image = findViewById(R.id.identity_avatar_image);
        national_emblem_image = findViewById(R.id.national_emblem_image);
        real_image = findViewById(R.id.real_image);
        identity_avatar_layout = findViewById(R.id.identity_avatar_layout);
        national_emblem_layout = findViewById(R.id.national_emblem_layout);
        real_layout = findViewById(R.id.real_layout);
        labelArea = findViewById(R.id.labelArea);
        tvArea = findViewById(R.id.tvArea);
        // All five clickable views share fastListener, which tells them apart by comparing the
        // clicked view.
        identity_avatar_layout.setOnClickListener(fastListener);
        national_emblem_layout.setOnClickListener(fastListener);
        real_layout.setOnClickListener(fastListener);
        submit_tv.setOnClickListener(fastListener);
        labelArea.setOnClickListener(fastListener);
    }

    private void pickPictureApi33() {
        pickMedia.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }


    /**
     * Stores the slot before branching so the Android 13+ picker, whose callback cannot be given
     * the slot, can read it from imageType; the older path uses the type parameter directly.
     */
    private void selectAvatar(int type) {
        imageType = type;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickPictureApi33();
        } else {
            // The stored language preference falls back to the device language and is matched
            // exactly, so "zh" gives 0 and "TW" gives 1, while a value such as "zh-TW" or "en"
            // falls to 2.
            String lang = (String) SPUtils.get(UploadIdentityInformationActivity.this, "language", Locale.getDefault().getLanguage().toString());

            // picker language: 0 simplified Chinese, 1 traditional Chinese, 2 English
            int language = 2;
            switch (lang) {
                case "zh":
                    language = 0;
                    break;
                case "TW":
                    language = 1;
                    break;
                default:
                    language = 2;
                    break;
            }
            // Older-Android path: a gallery limited to still images, with a size filter of 5 *
            // 1024 * 1024 = 5,242,880 bytes and compression, whose result is uploaded below.
            PictureSelector.create(UploadIdentityInformationActivity.this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.INSTANCE)
                    .setSelectionMode(1)
                    .isDirectReturnSingle(true)
                    .isFilterSizeDuration(true)//开启大小过滤
                    .setFilterMaxFileSize(5 * 1024 * 1024)//图片最大 5MB
                    .isGif(false)//禁止Gif
                    .isQuickCapture(true)
                    .setLanguage(language)
                    .setCompressEngine(new ImageCompressEngine())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {

                            try {
                                Log.e(TAG, "onResult: length->" + result.size());
                                for (int i = 0; i < result.size(); i++) {
                                    L.e(TAG, "onResult: realPath--->" + result.get(i).getRealPath());
                                    L.e(TAG, "onResult: size--->" + result.get(i).getSize());
                                    L.e(TAG, "onResult: ======================");
                                }
                                // Only the first returned item is uploaded; its compressed file is
                                // used when compression ran and produced a path, otherwise the
                                // original file.
                                if (!result.isEmpty()) {
                                    String path = null;
                                    LocalMedia media = result.get(0);
                                    if (media.isCompressed() && media.getCompressPath() != null) {
                                        path = media.getCompressPath();
                                    } else {
                                        path = media.getRealPath();
                                    }
                                    uploadImage(path, type);
                                }

                            } catch (Exception e) {
                                // Any failure in the result handler, including an exception thrown
                                // while building the upload request, is only logged and no upload
                                // happens.
                                XLog.e("选择相册二维码_ex:" + e.getMessage());
                            }
                        }

                        @Override
                        public void onCancel() {
                            XLog.e("选择相册二维码:onCancel");
                        }

                    });
        }
    }

    /**
     * Sends the trimmed name and ID number, the three photo keys and the area code. A 200 reply
     * with data status "1" closes the screen, and a 200 reply with null data also closes it. Any
     * other data status opens the returned verify URL under request 1025. Non-200 replies show the
     * server message only when it is non-empty.
     */
    private void putUserInfo() {
        DialogCallback callback = new DialogCallback<BaseResponse<UploadIdentityResult>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<UploadIdentityResult> response, Call call, Response response2) {
                if (response.status == 200) {
                    if (response.data != null) {
                        if ("1".equals(response.data.getStatus())) {
                            finish();
                        } else {
                            Intent intent = new Intent(UploadIdentityInformationActivity.this, InviteRebateActivity.class);
                            intent.putExtra("invite_url", response.data.getVerify_url());
                            startActivityForResult(intent, 1025);
                        }
                    } else {
                        finish();
                    }
                } else {
                    if (!TextUtils.isEmpty(response.message))
                        showToast(response.message);
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("name", name_et.getText().toString().trim());
        params.put("idcard", id_number_et.getText().toString().trim());
        params.put("idcard_front", avatarKey);
        params.put("idcard_reverse", emblemKey);
        params.put("idcard_hand", realKey);
        params.put("area_code", areaCode);
        UserRequest.getInstance().putUserInfo(this, params, callback);
    }

    /**
     * Fetches the review state with no parameters; a 200 reply fills the form, another status
     * shows its message, and any exception thrown while applying the reply (for example null data)
     * is only logged.
     */
    private void getCheckState() {
        DialogCallback callback = new DialogCallback<BaseResponse<CheckUserStateModle>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<CheckUserStateModle> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        setViewState(response.data);
                    } else {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        UserRequest.getInstance().getCheckState(this, null, callback);
    }

    /**
     * Status 1 closes the screen at once. Statuses -1 and 2 leave the form editable, and the keys
     * are seeded from the server so a rejected submission can be resent without uploading the
     * photos again.
     */
    private void setViewState(CheckUserStateModle stateModle) {
        this.stateModle = stateModle;
        int status = stateModle.getStatus();
        if (status == 1) {
            finish();
            return;
        }
        //-1未提交，0审核中，1已通过，2未通过
        tips_tv.setVisibility(View.VISIBLE);
        // The rejection reason line is shown only for status 2.
        reason_tv.setVisibility(status == 2 ? View.VISIBLE : View.GONE);

        avatarKey = stateModle.getIdcard_front();
        emblemKey = stateModle.getIdcard_reverse();
        realKey = stateModle.getIdcard_hand();

        // Status -1 keeps the button's default look and text; only review and rejection states
        // restyle it.
        if (status != -1) {
            if (status == 0) {
                // Turning off clickability blocks the area picker, which the click handler
                // otherwise opens without checking the status.
                labelArea.setClickable(false);
                submit_tv.setBackground(getResources().getDrawable(R.drawable.un_submit_button_bg));
                submit_tv.setText(getResources().getString(R.string.under_review));
            } else if (status == 1) {
                labelArea.setClickable(false);
                submit_tv.setText(getResources().getString(R.string.examination_passed));
            } else if (status == 2) {
                labelArea.setClickable(true);
                submit_tv.setText(getResources().getString(R.string.Submit_review));
                reason_tv.setText(stateModle.getDesc());
            }
        }

        areaName=stateModle.getArea_name();
        areaCode=stateModle.getArea_code();
        tvArea.setText(stateModle.getArea_name());
        name_et.setText(stateModle.getName());
        id_number_et.setText(stateModle.getIdcard());

        // Name and ID number accept input only when nothing was submitted yet (-1) or the review
        // failed (2).
        name_et.setFocusable(status == -1 || status == 2);
        name_et.setFocusableInTouchMode(status == -1 || status == 2);
        id_number_et.setFocusable(status == -1 || status == 2);
        id_number_et.setFocusableInTouchMode(status == -1 || status == 2);

        // Shows the photos the server already holds in their three slots, so a rejected applicant
        // sees what was sent before.
        if (status != 1) {
            ImageLoader.displayImage(context, stateModle.getIdcard_front(), identity_avatar_image);
            ImageLoader.displayImage(context, stateModle.getIdcard_reverse(), national_emblem_image);
            ImageLoader.displayImage(context, stateModle.getIdcard_hand(), real_image);
        }
    }

    /**
     * Posts the image file flagged with is_idcard "1". On a 200 reply the returned URL is stored
     * and shown in the slot chosen by type: 101 front, 102 reverse, any other value the hand-held
     * photo.
     */
    private void uploadImage(String path, int type) {
        DialogCallback callback = new DialogCallback<BaseResponse<UploadImageRes>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<UploadImageRes> response, Call call, Response response2) {
                // The loading dialog is closed explicitly on both the success and error paths.
                dismissLoading();
                if (response.status == 200) {
                    if (type == 101) {
                        avatarKey = response.data.getUrl();
                        ImageLoader.displayImage(UploadIdentityInformationActivity.this, response.data.getUrl(), identity_avatar_image);
                    } else if (type == 102) {
                        emblemKey = response.data.getUrl();
                        ImageLoader.displayImage(UploadIdentityInformationActivity.this, response.data.getUrl(), national_emblem_image);
                    } else {
                        realKey = response.data.getUrl();
                        ImageLoader.displayImage(UploadIdentityInformationActivity.this, response.data.getUrl(), real_image);
                    }
                } else {
                    showToast(response.message);
                }
                // Counted after every success callback, whether or not the server accepted the
                // image.
                InfoRecordUtils.INSTANCE.addPhotoRecordCount(UploadIdentityInformationActivity.this);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // After the base error handling, the exception message is shown as a toast only
                // when it exists and is non-empty.
                super.onError(call, response, e);
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    showToast(e.getMessage());
                }
                dismissLoading();
            }
        };
        HttpParams params = new HttpParams();
        // A null path makes the File constructor throw a NullPointerException before any request
        // is sent.
        params.put("img", new File(path));
        params.put("is_idcard", "1");
        UserRequest.getInstance().uploadImage(this, params, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e(TAG, "onActivityResult: requestCode:" + requestCode + " ,ResultCode:" + resultCode);

        // Returning from the verification screen re-reads the review state whatever result code
        // came back, so the form reflects any change made there.
        if (requestCode == 1025) {
            Log.e(TAG, "onActivityResult: ");
            getCheckState();
        }

        // The area picker's reply is applied only on RESULT_OK; it returns the code under
        // "area_code_str", a different key from the "area_code" extra sent to it.
        if (resultCode == RESULT_OK && requestCode == 1024) {
            areaCode=data.getStringExtra("area_code_str");
            areaName=data.getStringExtra("area_name");
            tvArea.setText(areaName);
        }
    }

    /**
     * The area label is handled first and is guarded only by its clickable flag. Photo and submit
     * taps are dropped until the review state has loaded, and also while it is under review (0) or
     * passed (1); for example, a state of 2 lets them through.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(labelArea)) {
                Intent intent = new Intent(UploadIdentityInformationActivity.this, SelectAreaCodeActivity.class);
                intent.putExtra("area_code", areaCode);
                intent.putExtra("isKyc", true);
                startActivityForResult(intent, 1024);
                return;
            }
            if (stateModle == null || stateModle.getStatus() == 0 || stateModle.getStatus() == 1)
                return;

            if (v.equals(identity_avatar_layout)) {
                selectAvatar(101);
            } else if (v.equals(national_emblem_layout)) {
                selectAvatar(102);
            } else if (v.equals(real_layout)) {
                selectAvatar(103);
            } else if (v.equals(submit_tv)) {
                //提交
                if (stateModle.getStatus() == 0)
                    return;
                // Checks run in the order name, ID number, front, reverse, hand-held photo; the
                // first failure shows its prompt and nothing is sent.
                if (TextUtils.isEmpty(name_et.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.input_your_name));
                    return;
                }
                if (TextUtils.isEmpty(id_number_et.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.input_your_num));
                    return;
                }
                if (TextUtils.isEmpty(avatarKey)) {
                    showToast(getResources().getString(R.string.positive_photo_of_the_ID));
                    return;
                }
                if (TextUtils.isEmpty(emblemKey)) {
                    showToast(getResources().getString(R.string.reverse_picture_of_the_document));
                    return;
                }
                if (TextUtils.isEmpty(realKey)) {
                    showToast(getResources().getString(R.string.hand_held_ID_picture));
                    return;
                }
                putUserInfo();
            }
        }
    };

}

/*
 * Form for adding one deposit or withdrawal record to a position account. The launching intent's
 * type picks the mode, with 1 meaning deposit and anything else withdrawal, and the intent also
 * supplies exchange_id and account_id. The user enters an amount, a date from a picker built on
 * first use, and an optional remark. Submit checks the amount and date, then sends them through
 * addInOutRecord. On a 200 status the screen broadcasts an event, returns the created record as
 * JSON and finishes.
 */
package com.qm.bitdata.pro.business.position.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.position.modle.AddInOutRecodeModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.EditTextListener;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PositionRequest;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.KeyboardUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 持仓 添加出入金
 */
public class AddRecordActivity extends BaseAcyivity {
    /**
     * 1 for deposit and any other value for withdrawal; it defaults to 1 when the intent has no
     * type, and it is sent to the server as text.
     */
    private int type;
    private TextView date_tv, unit_tv, much_number, submit_tv;
    private EditText remark_et, money_et;
    private String exchange_id, account_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_record_layout);
        type = getIntent().getIntExtra("type", 1);
        exchange_id = getIntent().getStringExtra("exchange_id");
        account_id = getIntent().getStringExtra("account_id");
        setCustomTitle(getResources().getString(type == 1 ? R.string.add_deposit : R.string.add_withdrawal));
        init();
    }

    private void init() {
        date_tv = findViewById(R.id.date_tv);
        money_et = findViewById(R.id.money_et);
        remark_et = findViewById(R.id.remark_et);
        much_number = findViewById(R.id.much_number);
        unit_tv = findViewById(R.id.unit_tv);
        submit_tv = findViewById(R.id.submit_tv);
        unit_tv.setText(SPUtils.getUnitLable(this));
        remark_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                // The counter uses the trimmed length, so "  ab " shows 2/30.
                much_number.setText(remark_et.getText().toString().trim().length() + "/30");
            }
        });
        money_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                // The unit label shows only while the trimmed amount is non-empty.
                if (money_et.getText().toString().trim().length() < 1) {
                    unit_tv.setVisibility(View.GONE);
                } else {
                    unit_tv.setVisibility(View.VISIBLE);
                }
            }
        });
        submit_tv.setOnClickListener(listener);
        date_tv.setOnClickListener(listener);
        money_et.setHint(getResources().getString(type == 1 ? R.string.deposit_amount : R.string.withdrawal_amount));
        date_tv.setHint(getResources().getString(type == 1 ? R.string.deposit_date : R.string.withdrawal_date));
        remark_et.setHint(getResources().getString(type == 1 ? R.string.deposit_remark : R.string.withdrawal_remark));
    }

    /**
     * Shared by the date field and the submit button; equals tells which of the two was tapped.
     */
    private OnClickFastListener listener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(date_tv)) {
                // Hides the keyboard first so it does not sit over the picker.
                KeyboardUtils.hideSoftInput(AddRecordActivity.this);
                initTimePicker();
            } else if (v.equals(submit_tv)) {
                String money = money_et.getText().toString().trim();
                String date = date_tv.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    // The prompt reuses the amount hint string for the current mode.
                    showToast(getResources().getString(type == 1 ? R.string.deposit_amount : R.string.withdrawal_amount));
                    return;
                }
                if (TextUtils.isEmpty(date)) {
                    showToast(getResources().getString(type == 1 ? R.string.deposit_date : R.string.withdrawal_date));
                    return;
                }
                // Amount and date are sent as strings. The date is already in yyyy-MM-dd form,
                // because only getTime writes to date_tv.
                addInOutRecord(type + "", date, money);
            }
        }
    };

    /**
     * 添加出入金
     */
    protected void addInOutRecord(String type, String date, String price) {
        // The loading indicator shown here is hidden again in onAfter.
        showLoading();
        DialogCallback callback = new DialogCallback<BaseResponse<AddInOutRecodeModle>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<AddInOutRecodeModle> data, Call call, Response response) {
                try {
                    // The server message is shown whatever the status.
                    showToast(data.message);
                    if (data.status == 200) {
                        // Posted before finishing so any subscriber to this event can refresh its
                        // records.
                        EventBus.getDefault().post(new MessageEvent("add_in_out_record"));
                        Intent intent = new Intent();
                        // The caller receives the created record serialized to JSON under the key
                        // AddInOutRecodeModle.
                        intent.putExtra("AddInOutRecodeModle", GsonConvertUtil.toJson(data.data));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onAfter(BaseResponse<AddInOutRecodeModle> model, Exception e) {
                super.onAfter(model, e);
                dismissLoading();
            }
        };
        HttpParams httpParams = new HttpParams();
        httpParams.put("price", price);
        httpParams.put("type", type);
        httpParams.put("date", date);
        // The remark is read at send time and trimmed, and it may be empty.
        httpParams.put("remark", remark_et.getText().toString().trim());
        httpParams.put("exchange_id", exchange_id);
        httpParams.put("account_id", account_id);
        PositionRequest.getInstance().addInOutRecord(this, httpParams, callback);
    }

    /**
     * Built on first use; later taps only show the existing picker.
     */
    TimePickerView pvTime;

    private void initTimePicker() {
        if (pvTime != null) {
            pvTime.show();
            return;
        }
        //系统时间
        Date currentDate = new Date(System.currentTimeMillis());
        // Double.parseDouble ignores the trailing space in each formatted string, so a month
        // string such as "03 " yields 3.
        int year = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(currentDate));
        int month = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(currentDate));
        int day = (int) Double.parseDouble(new SimpleDateFormat("dd ").format(currentDate));
        Calendar nowCalendar = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1990, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at 0, so month 3 from the formatter is set as 2, and the
        // selectable range ends on the current day.
        endDate.set(year, month - 1, day);
        // Only the year, month and day columns are shown, and the initial selection is now. A
        // selection writes the date into date_tv through getTime, and cancel does nothing.
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                date_tv.setText(getTime(date));
            }

            @Override
            public void onTimeCancle() {

            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(context.getResources().getString(R.string.year), context.getResources().getString(R.string.month),
                        context.getResources().getString(R.string.day), "", "", "")// 默认是年月日时分秒：年月日时分秒 ：空着就是不显示
                .isCenterLabel(false) // 是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(getResources().getColor(R.color.lineColor))//分割线颜色
                .setTextColorCenter(getResources().getColor(R.color.textColor1))
                .setTextColorOut(getResources().getColor(R.color.textColor2))//非中间的颜色
                .setContentSize(18)
                .setDate(nowCalendar)
                .setLineSpacingMultiplier(1.2f)//设置条目间距
                .setTextXOffset(0, 0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate) //设置起止日期
                .setDecorView(null)//非Dialog 模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .setCancelColor(getResources().getColor(R.color.textColor4))//取消标题颜色
                .setSubmitColor(getResources().getColor(R.color.textColor1))//完成标题颜色
                .setTitleBgColor(0xFFFFFFFF)
                .build();
        pvTime.show();
    }

    /**
     * Pads month and day to two digits, e.g. month 3 and day 5 become 03 and 05.
     */
    private String getTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
}

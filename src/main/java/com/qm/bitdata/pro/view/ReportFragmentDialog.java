/*
 * Lets the user pick one or more report reasons, type an optional note of up to 200 characters and
 * submit them to a FragmentClickListener. inid loads localized reason labels, binds the four
 * reason views, the submit and cancel buttons and the note field, and switches to a vertical
 * layout when the stored language is English. Reason choices live in selectedList, whose index i
 * matches both the i-th reason view and type[i]. Clicks flow through onClick to changeStatus,
 * which toggles a flag and restyles that reason and the submit button. Submit does nothing until
 * at least one reason is selected.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.listener.EditTextListener;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReportFragmentDialog extends DialogFragment implements View.OnClickListener {

    private Context context;
    private View view;
    /**
     * Overwritten in inid with localized strings; the order must match reason_one to reason_four.
     */
    private String[] type = new String[]{"标题党", "垃圾广告", "内容质量差", "违法违规"};
    private TextView reason_one, reason_two, reason_three, reason_four, submit_tv, cancle_tv;
    private List<Boolean> selectedList;
    /**
     * Index 0 is the selected background, index 1 the unselected reason background, index 2 the
     * submit background when nothing is selected.
     */
    private int[] drawble = new int[]{R.drawable.reason_selected_bg, R.color.bgWhite, R.drawable.reason_unselected_bg};
    private EditText instruction_et;
    private TextView much_number;
    private LinearLayout reason_layout;
    private boolean isEn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.report_fragment_dialog, container, false);
        context = getActivity();
        inid();
        return view;
    }


    private void inid() {
        type = new String[]{context.getResources().getString(R.string.not_match_the_content),
                context.getResources().getString(R.string.spam_advertising),
                context.getResources().getString(R.string.poor_content_quality),
                context.getResources().getString(R.string.laws_and_regulations)};
        reason_one = view.findViewById(R.id.reason_one);
        reason_two = view.findViewById(R.id.reason_two);
        reason_three = view.findViewById(R.id.reason_three);
        reason_four = view.findViewById(R.id.reason_four);
        submit_tv = view.findViewById(R.id.submit_tv);
        cancle_tv = view.findViewById(R.id.cancle_tv);
        instruction_et = view.findViewById(R.id.instruction_et);
        much_number = view.findViewById(R.id.much_number);
        reason_layout = view.findViewById(R.id.reason_layout);
        instruction_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        submit_tv.setOnClickListener(this);
        cancle_tv.setOnClickListener(this);
        reason_one.setOnClickListener(this);
        reason_two.setOnClickListener(this);
        reason_three.setOnClickListener(this);
        reason_four.setOnClickListener(this);
        //判断是否是英文
        String lauguage = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
        isEn = lauguage.equals("en");
        if (isEn) {
            // English labels are longer, so the reasons are stacked vertically, with an 8 dp top
            // margin on all but the first and tighter vertical padding.
            reason_layout.setOrientation(LinearLayout.VERTICAL);
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams lp_two = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);


            int padding = ScreenUtils.dp2px(context, 8);
            lp_two.topMargin = padding;

            reason_one.setLayoutParams(lp);
            reason_two.setLayoutParams(lp_two);
            reason_three.setLayoutParams(lp_two);
            reason_four.setLayoutParams(lp_two);

            reason_one.setPadding(padding,padding/3,padding,padding/3);
            reason_two.setPadding(padding,padding/3,padding,padding/3);
            reason_three.setPadding(padding,padding/3,padding,padding/3);
            reason_four.setPadding(padding,padding/3,padding,padding/3);
        }


        instruction_et.addTextChangedListener(new EditTextListener() {
            @Override
            public void afterChange(Editable s) {
                // Counts the trimmed text, so "  ab " shows "2/200" even though the length filter
                // counts all five characters.
                much_number.setText(instruction_et.getText().toString().trim().length() + "/200");
            }
        });

        // One flag per reason in view order; the first starts selected, so isSelected is true
        // before any click.
        selectedList = new ArrayList<>();
        selectedList.add(true);
        selectedList.add(false);
        selectedList.add(false);
        selectedList.add(false);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(reason_one)) {
            changeStatus(0);
        } else if (v.equals(reason_two)) {
            changeStatus(1);
        } else if (v.equals(reason_three)) {
            changeStatus(2);
        } else if (v.equals(reason_four)) {
            changeStatus(3);
        } else if (v.equals(submit_tv)) {
            // getSelectedType needs at least one selected reason, so this check also protects it.
            // The listener must be set through setFragmentClickListener before submit is tapped.
            if (isSelected()) {
                dismiss();
                fragmentClickListener.report(getSelectedType(), instruction_et.getText().toString().trim());
            }

        } else if (v.equals(cancle_tv)) {
            dismiss();
        }
    }

    /**
     * Flips flag i and then restyles only that reason view; submit is restyled on every call
     * because any toggle can change whether anything is selected.
     */
    private void changeStatus(int i) {
        selectedList.set(i, !selectedList.get(i));
        boolean b = selectedList.get(i);
        if (i == 0) {
            reason_one.setBackgroundResource(b ? drawble[0] : drawble[1]);
            reason_one.setTextColor(getColor(b));
        } else if (i == 1) {
            reason_two.setBackgroundResource(b ? drawble[0] : drawble[1]);
            reason_two.setTextColor(getColor(b));
        } else if (i == 2) {
            reason_three.setBackgroundResource(b ? drawble[0] : drawble[1]);
            reason_three.setTextColor(getColor(b));
        } else if (i == 3) {
            reason_four.setBackgroundResource(b ? drawble[0] : drawble[1]);
            reason_four.setTextColor(getColor(b));
        }
        submit_tv.setBackgroundResource(isSelected() ? drawble[0] : drawble[2]);
        submit_tv.setTextColor(getColor(isSelected()));

    }

    /**
     * Selected items use white text on the selected background; unselected ones use the textColor1
     * resource.
     */
    private int getColor(boolean b) {
        if (!b) {
            return getActivity().getResources().getColor(R.color.textColor1);
        } else {
            return Color.WHITE;
        }
    }

    /**
     * Returns true as soon as any flag is set, false for an all-false list.
     */
    private Boolean isSelected() {
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.get(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the selected labels with commas and removes the trailing one, e.g. reasons 0 and 2
     * give "A,C," and then "A,C". With nothing selected the substring end would be -1, so callers
     * check isSelected first.
     */
    private String getSelectedType() {
        String rs = "";
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.get(i)) {
                rs += type[i] + ",";
            }
        }
        return rs.substring(0, rs.length() - 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置对话框背景为透明
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // For example, a 1080 px wide display gives 1080 * 8 / 9 = 960 px.
            lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth() * 8 / 9;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);

        }
        getDialog().setCanceledOnTouchOutside(true); //点击外部Dialog消失
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {//是否是按下返回键

                    return false;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Receives the comma-joined reasons and the trimmed note when submit is tapped.
     */
    public FragmentClickListener fragmentClickListener;

    public void setFragmentClickListener(FragmentClickListener listener) {
        this.fragmentClickListener = listener;
    }

    public interface FragmentClickListener {
        void report(String type, String intro);
    }


}

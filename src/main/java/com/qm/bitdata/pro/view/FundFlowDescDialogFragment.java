/*
 * Shows a no-title dialog with a transparent background, sized to 5/6 of the screen width and
 * centred. Tapping the finish area, or touching outside the dialog, closes it. The content view is
 * inflated and wired in onCreateView, and the window is sized in onStart, once the dialog's window
 * exists.
 */
package com.qm.bitdata.pro.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.qm.bitdata.pro.R;

public class FundFlowDescDialogFragment extends DialogFragment {
	private LinearLayout finish_layout;
	String content;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Window features must be requested before the dialog gets its content view, so this call
		// comes before inflation.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = inflater.inflate(R.layout.frag_fund_flow_desc_layout, container, false);
		init();
		return view;
	}

	private View view;

	/**
	 * Relies on the view field having been set by onCreateView just before this call.
	 */
	private void init() {
		finish_layout =  view.findViewById(R.id.finish_layout);
		finish_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置背景透明
			WindowManager.LayoutParams lp = window.getAttributes();
			// Multiplying before dividing keeps integer precision: a 1080 px wide display gives
			// 1080 * 5 / 6 = 900 px.
			lp.width = getActivity().getWindowManager().getDefaultDisplay()
					.getWidth() * 5 / 6;
			window.setAttributes(lp);
			window.setGravity(Gravity.CENTER);
		}
		// 设置可以取消，也可以设置为不可取消
		getDialog().setCanceledOnTouchOutside(true);
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning false leaves every key unconsumed, so the dialog's default key
				// handling, such as Back dismissing it, still runs.
				return false;
			}
		});
	}
}

package com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel under the chat input that shows one function view at a time (emoticons, apps...),
 * each added under a key. Showing a view pops the panel up, hiding the last one closes it; the
 * listeners hear both.
 */
public class FuncLayout extends LinearLayout {

    public interface OnFuncKeyBoardListener {
        /** The panel opened with this height in pixels. */
        void OnFuncPop(int height);

        /** The panel closed. */
        void OnFuncClose();
    }

    public static final int DEF_KEY = Integer.MIN_VALUE;

    private final SparseArray<View> mFuncViewArrayMap = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> mListenerList = new ArrayList<>();
    private int mCurrentFuncKey = DEF_KEY;
    private int mHeight;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeight = (int) (220 * context.getResources().getDisplayMetrics().density);
        setVisibility(GONE);
    }

    public void addFuncView(int key, View view) {
        if (mFuncViewArrayMap.get(key) != null) {
            return;
        }
        mFuncViewArrayMap.put(key, view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
    }

    /**
     * Shows the view of this key, or closes the panel when that view is already shown.
     */
    public void toggleFuncView(int key) {
        if (isShown() && getVisibility() == VISIBLE && mCurrentFuncKey == key) {
            hideAllFuncView();
        } else {
            showFuncView(key);
        }
    }

    public void showFuncView(int key) {
        if (mFuncViewArrayMap.get(key) == null) {
            return;
        }
        for (int i = 0; i < mFuncViewArrayMap.size(); i++) {
            int k = mFuncViewArrayMap.keyAt(i);
            mFuncViewArrayMap.get(k).setVisibility(k == key ? VISIBLE : GONE);
        }
        mCurrentFuncKey = key;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = mHeight;
            setLayoutParams(params);
        }
        setVisibility(VISIBLE);
        for (OnFuncKeyBoardListener l : mListenerList) {
            l.OnFuncPop(mHeight);
        }
    }

    public void hideAllFuncView() {
        boolean wasShown = getVisibility() == VISIBLE;
        for (int i = 0; i < mFuncViewArrayMap.size(); i++) {
            mFuncViewArrayMap.valueAt(i).setVisibility(GONE);
        }
        mCurrentFuncKey = DEF_KEY;
        setVisibility(GONE);
        if (wasShown) {
            for (OnFuncKeyBoardListener l : mListenerList) {
                l.OnFuncClose();
            }
        }
    }

    public boolean isFuncShown() {
        return getVisibility() == VISIBLE;
    }

    public int getCurrentFuncKey() {
        return mCurrentFuncKey;
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener l) {
        if (l != null && !mListenerList.contains(l)) {
            mListenerList.add(l);
        }
    }
}

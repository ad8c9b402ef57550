/*
 * Abstract base activity that gives its subclasses toolbar setup, keyboard helpers, a shared
 * main-thread handler, and helpers for adding or replacing fragments. Toolbar navigation and the
 * home menu item both go through onNavigateUpClicked, which by default runs onBackPressed. The
 * fragment helpers place each BaseFragment in the container it reports through getContainerId and
 * commit with commitAllowingStateLoss.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment.BaseFragment;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.ReflectionUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class UIView extends AppCompatActivity {

    /**
     * Static, so one handler is shared by every instance of every subclass; it is created lazily
     * in getHandler.
     */
    private static Handler handler;
    private boolean destroyed = false;
    private Toolbar toolbar;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Clears the fragment manager's saved-state flag by reflection before the default back
        // handling, so back navigation proceeds as if state had not been saved.
        invokeFragmentManagerNoteStateNotSaved();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home item takes the same path as the toolbar navigation icon.
        if (item.getItemId() == android.R.id.home) {
            onNavigateUpClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The toolbar must exist in the current layout. titleString is applied after titleId, so when
     * both are set the string wins.
     */
    public void setToolBar(int toolBarId, ToolBarOptions options) {
        this.toolbar = (Toolbar) this.findViewById(toolBarId);
        this.toolbar.setTitleTextColor(Color.WHITE);
        if (options.titleId != 0){
            this.toolbar.setTitle(options.titleId);
        }
        if (!TextUtils.isEmpty(options.titleString)){
            this.toolbar.setTitle(options.titleString);
        }
        this.setSupportActionBar(this.toolbar);
        // Navigation taps call onNavigateUpClicked, which subclasses may override.
        if (options.isNeedNavigate) {
            this.toolbar.setNavigationIcon(options.navigateId);
            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIView.this.onNavigateUpClicked();
                }
            });
        }
    }

    /**
     * Sets the title and logo only; it adds no navigation icon or title colour.
     */
    public void setToolBar(int toolBarId, int titleResouceId, int iconResouceId) {
        this.toolbar = (Toolbar) findViewById(toolBarId);
        this.toolbar.setTitle(titleResouceId);
        this.toolbar.setLogo(iconResouceId);
        setSupportActionBar(this.toolbar);
    }


    public Toolbar getToolBar() {
        return this.toolbar;
    }

    /**
     * Returns 0 when no toolbar has been set, and also before the toolbar has been laid out.
     */
    public int getToolBarHeight() {
        if (this.toolbar != null) {
            return this.toolbar.getHeight();
        }
        return 0;
    }

    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    public void onNavigateUpClicked() {
        onBackPressed();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps the toolbar title in step with the activity title once a toolbar is set.
        super.setTitle(title);
        if (this.toolbar != null) {
            this.toolbar.setTitle(title);
        }
    }

    protected final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        return handler;
    }

    protected <T extends View> T findView(int viewId) {
        return (T) findViewById(viewId);
    }

    /**
     * With no focused view, toggle is used because showSoftInput needs a target view. Hiding does
     * nothing when nothing has focus.
     */
    protected void showKeyboard(boolean show) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            if (getCurrentFocus() == null) {
                inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
            } else {
                inputMethodManager.showSoftInput(getCurrentFocus(), 0);
            }
        } else {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Requests focus at once, then after 200 ms shows the keyboard only if the view still holds
     * focus. A null view just shows the keyboard.
     */
    protected void showKeyboardDelayed(final View viewToFocus) {
        if (viewToFocus != null) {
            viewToFocus.requestFocus();
        }
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (viewToFocus != null && !viewToFocus.isFocused()) return;
                showKeyboard(true);
            }
        }, 200);
    }

    public boolean isDestroyedCompatible() {
        return isDestroyedCompatible17();
    }

    /**
     * Delegates to Activity.isDestroyed, which is available from API 17.
     */
    private boolean isDestroyedCompatible17() {
        return super.isDestroyed();
    }

    /**
     * Wraps the fragment in a one-element list. The return value is the fragment already in that
     * container if there was one, not the argument.
     */
    public BaseFragment addFragment(BaseFragment fragment) {
        List<BaseFragment> fragments = new ArrayList<BaseFragment>(1);
        fragments.add(fragment);
        fragments = addFragments(fragments);
        return fragments.get(0);
    }

    /**
     * All additions share one transaction. If an input's container already holds a fragment, that
     * fragment is reused and placed in the result instead; for example, inputs A and B where A's
     * container holds X give [X, B], and only B's add is committed. The existing fragment is cast
     * to BaseFragment, so the containers must hold that type.
     */
    public List<BaseFragment> addFragments(List<BaseFragment> fragmentList){
        List<BaseFragment> result = new ArrayList<>(fragmentList.size());
        boolean needCommit = false;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            BaseFragment fragment = fragmentList.get(i);
            int containerId = fragment.getContainerId();
            BaseFragment existedFragment = (BaseFragment) fragmentManager.findFragmentById(containerId);
            if (existedFragment == null) {
                needCommit = true;
                fragmentTransaction.add(containerId, fragment);
            } else {
                fragment = existedFragment;
            }
            result.add(i, fragment);
        }
        // Commits only if at least one fragment was added. Commit errors are ignored, so the list
        // is returned either way.
        if (needCommit) {
            try {
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
            }
        }
        return result;
    }

    public BaseFragment switchContent(BaseFragment fragment) {
        return this.switchContent(fragment, false);
    }

    /**
     * Replaces whatever is in the fragment's container. With addToBackStack, an unnamed entry is
     * pushed so back restores the previous fragment.
     */
    protected BaseFragment switchContent(BaseFragment fragment, boolean addToBackStack) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(fragment.getContainerId(), fragment);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack((String) null);
        }
        try {
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
        return fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key goes to onMenuKeyDown, whose default false reports it unhandled; other keys
        // get default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return onMenuKeyDown();
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected boolean onMenuKeyDown() {
        return false;
    }

    private void invokeFragmentManagerNoteStateNotSaved() {
        ReflectionUtil.invokeMethod(getSupportFragmentManager(), "noteStateNotSaved", null);
    }

    /**
     * True when the device API level is at least apiLevel.
     */
    protected boolean isCompatible(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    /**
     * 切换Fragment内容
     */
    protected void switchFragmentContent(BaseFragment target) {

        // Same replace as switchContent without a back stack, but a failed commit prints its stack
        // trace.
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(target.getContainerId(), target);

        try {
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

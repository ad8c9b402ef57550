/*
 * Runs fragment transactions on a container view for a given FragmentManager. replaceFragment puts
 * one fragment in the container, creating it by reflection from a Class when needed and merging a
 * Bundle into its arguments. switchFragment keeps fragments alive instead. It tags each one with
 * its class simple name, hides the fragment currently shown, and either shows the tagged one or
 * adds a new one, so a later call finds it again with findFragmentByTag. Transactions are
 * committed with commitAllowingStateLoss, back stack entries are added only when isBackStack is
 * true, and clearAllFragment pops them.
 */
package com.qm.bitdata.pro.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 描述: fragment的管理类
 */
public class FragmentUtils {
    /**
     * Private constructor: the class only offers static methods.
     */
    private FragmentUtils() {
    }

    /**
     * 切换不需要回退栈的Fragment
     *
     * @param fragmentManager fragmentManager
     * @param layoutID        layoutID
     * @param clx             clx
     * @param bundle          bundle
     * @return Fragment
     */
    public static Fragment replaceFragment(FragmentManager fragmentManager, int layoutID, Class<? extends Fragment> clx, Bundle bundle) {
        // Delegates with isBackStack false, so the back button does not undo this replacement.
        return replaceFragment(fragmentManager, layoutID, clx, bundle, false);
    }

    public static Fragment replaceFragment(FragmentManager fragmentManager, int layoutID, Fragment fragment) {
        // Same as the Class overload, but for a fragment the caller already built.
        return replaceFragment(fragmentManager, layoutID, fragment, false);
    }

    /**
     * fragment切换
     *
     * @param fragmentManager fragmentManager
     * @param framelayoutID   id 控件
     * @param clx             跳转到的fragment
     * @param bundle          参数
     * @param isBackStack     是否加入 回退栈
     * @return 切换到的fragment
     */
    public static Fragment replaceFragment(FragmentManager fragmentManager, int framelayoutID, Class<? extends Fragment> clx, Bundle bundle, boolean isBackStack) {
        Fragment fragment = null;
        try {
            // newInstance needs an accessible no-argument constructor. InstantiationException and
            // IllegalAccessException are printed, and the method then returns null without
            // starting a transaction.
            fragment = clx.newInstance();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (fragment != null) {
            // A null or empty bundle leaves the arguments as they are. If the fragment already has
            // arguments, putAll merges the new ones and same-named keys are overwritten. Otherwise
            // the bundle becomes the arguments.
            if (bundle != null && !bundle.isEmpty()) {
                Bundle oldBundle = fragment.getArguments();
                if (oldBundle != null) {
                    fragment.getArguments().putAll(bundle);
                } else {
                    fragment.setArguments(bundle);
                }
            }
            return replaceFragment(fragmentManager, framelayoutID, fragment, isBackStack);
        } else {
            return null;
        }
    }

    /**
     * fragment切换
     *
     * @param fragmentManager fragmentManager
     * @param framelayoutID   id 控件
     * @param currFragment    切换到的fragment
     * @param isBackStack     是否给返回
     * @return 切换的界面
     */
    public static Fragment replaceFragment(FragmentManager fragmentManager, int framelayoutID, Fragment currFragment, boolean isBackStack) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag is the class simple name, the same key switchFragment looks up, so a fragment
        // placed here can be found by a later switchFragment call for that class.
        String tag = currFragment.getClass().getSimpleName();

        if (currFragment != null) {
            fragmentTransaction.replace(framelayoutID, currFragment, tag);
        }
        //  是否允许回退
        if (isBackStack) {
            // A null name still records an entry, so popping it reverses this replace.
            fragmentTransaction.addToBackStack(null);
        }
        // commitAllowingStateLoss lets the commit happen even after the activity has saved its
        // state. The transaction then runs asynchronously, after this method has returned.
        fragmentTransaction.commitAllowingStateLoss();
        return currFragment;
    }

    /**
     * 切换Fragment
     *
     * @param fragmentManager FragmentManager
     * @param framelayoutID   切换Fragment的父容器
     * @param showFragment    当前显示的Fragment
     * @param cls             需要显示的Fragment的Class对象
     * @param bundle          需要传递的参数
     * @return 切换到的fragment
     */
    public static Fragment switchFragment(FragmentManager fragmentManager, int framelayoutID, Fragment showFragment, Class<? extends Fragment> cls, Bundle bundle) {
        // Delegates with isBackStack false.
        return switchFragment(fragmentManager, framelayoutID, showFragment, cls, bundle, false);
    }

    /**
     * 切换Fragment
     *
     * @param fragmentManager FragmentManager
     * @param framelayoutID   切换Fragment的父容器
     * @param showFragment    当前显示的Fragment
     * @param cls             需要显示的Fragment的Class对象
     * @param bundle          需要传递的参数
     * @param isBackStack     是否加入回退栈
     * @return 需要切换到的fragment
     */
    public static Fragment switchFragment(FragmentManager fragmentManager, int framelayoutID, Fragment showFragment, Class<? extends Fragment> cls, Bundle bundle, boolean isBackStack) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        String tag = cls.getSimpleName();

        // Finds a fragment added earlier by this class under the same class simple name.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        //判断将要切换到的Fragment是否已经被添加过
        if (fragment != null) {
            //已被添加
            if (fragment != showFragment) {
                // Hiding the current fragment and showing the target leaves only the target
                // visible among fragments switched this way.
                if (showFragment != null) {
                    fragmentTransaction.hide(showFragment);
                }
                fragmentTransaction.show(fragment);
                if (isBackStack) {
                    L.e("上面=========");
                    // The entry is named with the fragment's full class name, and popping it
                    // reverts the hide and show.
                    fragmentTransaction.addToBackStack(fragment.getClass().getName());
                }
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                // When the target is already the one shown, no transaction is committed. The
                // bundle is merged into its arguments (even an empty bundle, unlike the add path),
                // and the same instance is returned.
                if (bundle != null) {
                    if (fragment.getArguments() != null) {
                        fragment.getArguments().putAll(bundle);
                    } else {
                        fragment.setArguments(bundle);
                    }
                }
                return fragment;
            }
        } else {
            //未被添加
            try {
                // A new instance is made only when no fragment with this tag is in the manager.
                fragment = cls.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            L.e("return后面=========");

            if (fragment != null) {
                if (bundle != null && !bundle.isEmpty()) {

                    Bundle argumentsBundle = fragment.getArguments();
                    if (argumentsBundle != null) {
                        fragment.getArguments().putAll(bundle);
                    } else {
                        fragment.setArguments(bundle);
                    }
                }
            }
            if (showFragment != null) {
                fragmentTransaction.hide(showFragment);
            }
            // add instead of replace keeps the other fragments in the container alive but hidden.
            // The tag lets later calls find this one.
            fragmentTransaction.add(framelayoutID, fragment, tag);
            if (isBackStack) {
                L.e("下面=========");
                // The back stack entry is named with the full class name, as in the show path.
                fragmentTransaction.addToBackStack(fragment.getClass().getName());
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * Requests one popBackStack for each entry counted at the start. For example, a count of 3
     * queues three pops. popBackStack is asynchronous, so the count logged inside the loop may not
     * drop until the queued pops run.
     */
    public static void clearAllFragment(FragmentManager fragmentManager) {
        final int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        L.e("backStackEntryCount======"+backStackEntryCount);

        for (int i = 0; i < backStackEntryCount; i++) {
            fragmentManager.popBackStack();
            L.e("backStackEntryCount======1"+fragmentManager.getBackStackEntryCount());
        }
    }

    /**
     * 切换Fragment
     *
     * @param fragmentManager FragmentManager
     * @param framelayoutID   切换Fragment的父容器
     * @param showFragment    当前显示的Fragment
     * @param cls             需要显示的Fragment的Class对象
     * @return 切换到的fragment
     */
    public static Fragment switchFragment(FragmentManager fragmentManager, int framelayoutID, Fragment showFragment, Class<? extends Fragment> cls) {
        // Variant without a bundle or back stack. When the target is already shown, the
        // transaction it began is never committed and the fragment is returned.
        Fragment fragment;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        String tag = cls.getSimpleName();

        fragment = fragmentManager.findFragmentByTag(tag);

        //判断将要切换到的Fragment是否已经被添加过
        if (fragment != null) {
            //已被添加
            if (fragment != showFragment) {
                if (showFragment != null) {
                    fragmentTransaction.hide(showFragment);
                }
                fragmentTransaction.show(fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else {
            //未被添加
            try {
                fragment = cls.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            if (showFragment != null) {
                fragmentTransaction.hide(showFragment);
            }
            // Added with the class simple name as tag, matching the lookup above.
            fragmentTransaction.add(framelayoutID, fragment, tag);
            fragmentTransaction.commitAllowingStateLoss();
        }
        return fragment;
    }
}

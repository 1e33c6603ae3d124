/*
 * Forwards activity results and permission results from an Activity to each framework
 * (android.app) Fragment that the Activity currently holds as added. Both callbacks fetch the
 * fragment list through getFragments. On Android 8.0 and later that uses the public
 * FragmentManager API; on older releases it reads the manager's internal added list by reflection.
 */
package com.beltador.gamelib.callback.factory;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Build;

import com.beltador.eki_library.log.PGLog;
import com.beltador.gamelib.callback.CommonActivityLifecycleListener;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class DispatchFragmentResultListener extends CommonActivityLifecycleListener  {

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        List<Fragment> fragments = getFragments(activity);
        for (Fragment fragment : fragments) {
            // Only fragments still attached receive the result; detached ones are skipped.
            if (fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        List<Fragment> fragments = getFragments(activity);
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


    /***
     * 获取 Activity 中已添加的所有 Fragment
     */
    public static List<Fragment> getFragments(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        return getFragments(fragmentManager);
    }

    /**
     * On the reflection path the result is always either a copy or an empty list, never null, so
     * callers can loop without checks.
     */
    public static List<Fragment> getFragments(FragmentManager fragmentManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return fragmentManager.getFragments();
        }
        // 低版本没有 getFragments()，通过反射读取 mAdded
        try {
            // Any failure here, such as the field being absent or unreadable, is caught below,
            // logged, and turned into an empty list.
            Field mAddedField = fragmentManager.getClass().getDeclaredField("mAdded");
            mAddedField.setAccessible(true);
            Object mAdded = mAddedField.get(fragmentManager);

            if (mAdded == null) {
                return Collections.emptyList();
            }

            // Both a Collection and an array are accepted and copied into a new ArrayList; a field
            // of any other type falls through to the empty list.
            if (mAdded instanceof Collection) {
                return new ArrayList<>((Collection<? extends Fragment>) mAdded);
            } else if (mAdded.getClass().isArray()) {
                ArrayList<Fragment> fragments = new ArrayList<>();
                for (int i = 0; i < Array.getLength(mAdded); i++) {
                    fragments.add((Fragment) Array.get(mAdded, i));
                }
                return fragments;
            }
        } catch (Exception e) {
            PGLog.w(e);
        }
        return Collections.emptyList();
    }
}

/*
 * Swaps the fragment in containerId and commits without a back-stack entry, so Back does not
 * return to the old fragment.
 */
package com.seldevo.jjhl.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class FragmentUtils {

    public static void replaceFragment(FragmentActivity activity, Fragment fragment, int containerId) {
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}

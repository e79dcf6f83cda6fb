package com.blankj.utilcode.util;

// Replacement for utilcode (support-library edition), written from this app's calls; called members only.

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public final class FragmentUtils {
    public static void add(FragmentManager fm, List<Fragment> adds, int containerId, int showIndex) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < adds.size(); i++) {
            Fragment f = adds.get(i);
            ft.add(containerId, f, f.getClass().getName());
            if (i != showIndex) ft.hide(f);
        }
        ft.commitAllowingStateLoss();
    }

    // 显示第 showIndex 个，隐藏其余（fragment 须已由 add 加入）
    public static void showHide(int showIndex, List<Fragment> fragments) {
        FragmentTransaction ft = fragments.get(showIndex).getFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == showIndex) ft.show(fragments.get(i));
            else ft.hide(fragments.get(i));
        }
        ft.commitAllowingStateLoss();
    }
}

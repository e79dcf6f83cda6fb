package com.baijiahulian.player.playerview;

import android.view.View;

/** Plain stand-in for the Baijia video SDK: presenter of the player's center view (BJPlayerView.getCenterView()). */
public class BJCenterViewPresenter {
    protected final View view;

    public BJCenterViewPresenter(View centerView) {
        this.view = centerView;
    }
}

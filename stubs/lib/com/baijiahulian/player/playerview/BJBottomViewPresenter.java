package com.baijiahulian.player.playerview;

import android.view.View;

/** Plain stand-in for the Baijia video SDK: presenter of the player's bottom view (BJPlayerView.getBottomView()). */
public class BJBottomViewPresenter {
    protected final View view;

    public BJBottomViewPresenter(View bottomView) {
        this.view = bottomView;
    }
}

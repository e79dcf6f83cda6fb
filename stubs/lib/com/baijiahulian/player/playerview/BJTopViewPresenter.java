package com.baijiahulian.player.playerview;

import android.view.View;
import android.widget.TextView;

/** Plain stand-in for the Baijia video SDK: presenter of the player's top view (BJPlayerView.getTopView()). */
public class BJTopViewPresenter {
    protected final View view;

    public BJTopViewPresenter(View topView) {
        this.view = topView;
    }

    /** Shows the title in the top view. */
    public void setTitle(String title) {
        ((TextView) view).setText(title);
    }
}

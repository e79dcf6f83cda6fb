/*
 * Centre-area presenter for the BaiJiaYun on-demand player. It passes the centre view straight to
 * BJCenterViewPresenter and adds no behaviour of its own.
 */
package dranomex.dranomex.BaiJiaYun.BJYView;

import android.view.View;

import com.baijiahulian.player.playerview.BJCenterViewPresenter;

/**
 * 百家云点播播放器中部布局
 */
public class BJCententPresenter_ZDY extends BJCenterViewPresenter {
    public BJCententPresenter_ZDY(View centerView) {
        super(centerView);
    }
}

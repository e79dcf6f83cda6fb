/*
 * Bottom-controls presenter for the BaiJiaYun on-demand player. It adds nothing to
 * BJBottomViewPresenter and just wraps the given bottom view.
 */
package dranomex.dranomex.BaiJiaYun.BJYView;

import android.view.View;

import com.baijiahulian.player.playerview.BJBottomViewPresenter;

/**
 * 百家云点播播放器底部布局
 */
public class BJBottomViewPresenter_ZDY extends BJBottomViewPresenter {
    public BJBottomViewPresenter_ZDY(View bottomView) {
        super(bottomView);
    }
}

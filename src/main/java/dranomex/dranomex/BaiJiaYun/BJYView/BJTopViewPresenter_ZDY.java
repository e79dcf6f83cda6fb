/*
 * Top-bar presenter for the BaiJiaYun player. It sets the video title through the base presenter's
 * setTitle as soon as it is built.
 */
package dranomex.dranomex.BaiJiaYun.BJYView;

import android.view.View;

import com.baijiahulian.player.playerview.BJTopViewPresenter;

/**
 * 百家云播放器顶部布局，显示视频标题
 */
public class BJTopViewPresenter_ZDY extends BJTopViewPresenter {
    public BJTopViewPresenter_ZDY(View topView, String title) {
        super(topView);
        setTitle(title);
    }
}

/*
 * Binds the player view, the outer layout and the top progress bar of BaiJiaYunLocalPlayActivity
 * to its fields through required, type-checked lookups. unbind nulls those three fields and then
 * the target, so a second call throws.
 */
package dranomex.dranomex.BaiJiaYun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baijiahulian.player.BJPlayerView;

import dranomex.dranomex.R;

public class BaiJiaYunLocalPlayActivity_ViewBinding<T extends BaiJiaYunLocalPlayActivity> implements Unbinder {
	protected T target;

	/**
	 * Has to run on the UI thread after the layout is inflated; any missing id makes the
	 * construction fail.
	 */
	@UiThread
	public BaiJiaYunLocalPlayActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.localBjVideo = Utils.findRequiredViewAsType(source, R.id.local_bj_video, "field 'localBjVideo'", BJPlayerView.class);
		target.playAllLayout = Utils.findRequiredViewAsType(source, R.id.playAllLayout, "field 'playAllLayout'", RelativeLayout.class);
		target.topProgressbar = Utils.findRequiredViewAsType(source, R.id.top_progressbar, "field 'topProgressbar'", ProgressBar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind already ran once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.localBjVideo = null;
		target.playAllLayout = null;
		target.topProgressbar = null;

		this.target = null;
	}
}

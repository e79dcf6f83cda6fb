/*
 * Binds the views of a BaiJiaYunLiveActivity layout to the activity's fields and sends clicks on
 * twelve of them to the activity's single onViewClicked(View) method. The constructor finds each
 * required view under source, casts it to the field's type and stores it on the target. Each
 * clickable view is also kept in one of the private view fields, so that unbind can later detach
 * its listener. unbind clears all 25 target fields, removes the twelve listeners and drops the
 * target, so it can run only once per binding.
 */
package dranomex.dranomex.BaiJiaYun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dranomex.dranomex.R;
import dranomex.dranomex.View.RoundProgress;

/**
 * Parameterized on the activity type, so any subclass of BaiJiaYunLiveActivity can reuse these
 * bindings on its own fields.
 */
public class BaiJiaYunLiveActivity_ViewBinding<T extends BaiJiaYunLiveActivity> implements Unbinder {
	/**
	 * Holds the bound activity until unbind; a null value means the bindings have already been
	 * cleared.
	 */
	protected T target;

	/**
	 * Each of these twelve fields keeps one clickable view from the constructor until unbind,
	 * which needs it to remove that view's listener; for example, this one holds the iv_back view.
	 */
	private View view2131296879;

	private View view2131297528;

	private View view2131296889;

	private View view2131296935;

	private View view2131296940;

	private View view2131296942;

	private View view2131296888;

	private View view2131296934;

	private View view2131297249;

	private View view2131296439;

	private View view2131297245;

	private View view2131296441;

	/**
	 * Must run on the UI thread after the activity's layout has been inflated into source, because
	 * every lookup is required and the construction fails on the first id that is missing.
	 */
	@UiThread
	public BaiJiaYunLiveActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// Reused scratch variable: each clickable view is looked up once, then cast, stored and
		// given a listener through this same reference.
		View view;
		// The description text ends up in the error message if the id is not found, which names
		// both the field and the click method that depend on it.
		view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
		// The cast is separate from the lookup because the untyped view is still needed for the
		// listener and the private field.
		target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
		// Without this reference, unbind could not reach the view to null its listener.
		view2131296879 = view;
		// The debouncing listener ignores a repeat click that arrives before the previous one has
		// finished, so a fast double tap reaches onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Every clickable view ends up in this one method, so onViewClicked has to tell
				// them apart by the view it receives.
				target.onViewClicked(p0);
			}
		});
		// Views with no click handler use the combined lookup-and-cast call and need no private
		// field, since unbind only has to null the target field.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.loadingprogress = Utils.findRequiredViewAsType(source, R.id.loadingprogress, "field 'loadingprogress'", ProgressBar.class);
		target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
		target.playBjyLayout = Utils.findRequiredViewAsType(source, R.id.play_bjy_layout, "field 'playBjyLayout'", RelativeLayout.class);
		target.bjyLiveComments = Utils.findRequiredViewAsType(source, R.id.bjy_live_comments, "field 'bjyLiveComments'", ListView.class);
		view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
		target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
		view2131297528 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.etLiveComments = Utils.findRequiredViewAsType(source, R.id.et_live_comments, "field 'etLiveComments'", EditText.class);
		target.btLiveComments = Utils.findRequiredViewAsType(source, R.id.bt_live_comments, "field 'btLiveComments'", Button.class);
		target.rlLiveComment = Utils.findRequiredViewAsType(source, R.id.rl_live_comment, "field 'rlLiveComment'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onViewClicked'");
		target.ivChat = Utils.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
		view2131296889 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_muen_more, "field 'ivMuenMore' and method 'onViewClicked'");
		target.ivMuenMore = Utils.castView(view, R.id.iv_muen_more, "field 'ivMuenMore'", ImageView.class);
		view2131296935 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_paintbrush, "field 'ivPaintBrush' and method 'onViewClicked'");
		target.ivPaintBrush = Utils.castView(view, R.id.iv_paintbrush, "field 'ivPaintBrush'", ImageView.class);
		view2131296940 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_people, "field 'ivPeople' and method 'onViewClicked'");
		target.ivPeople = Utils.castView(view, R.id.iv_people, "field 'ivPeople'", ImageView.class);
		view2131296942 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
		target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
		view2131296888 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_mike, "field 'ivMike' and method 'onViewClicked'");
		target.ivMike = Utils.castView(view, R.id.iv_mike, "field 'ivMike'", ImageView.class);
		view2131296934 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'onViewClicked'");
		target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
		view2131297249 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.rlNoRaiseAnds = Utils.findRequiredViewAsType(source, R.id.rl_no_raise_ands, "field 'rlNoRaiseAnds'", RelativeLayout.class);
		// Bound as a plain View with no cast, so the activity can use only the View API on it
		// without casting it itself.
		target.viewLive = Utils.findRequiredView(source, R.id.view_live, "field 'viewLive'");
		target.rvRemoteVideo = Utils.findRequiredViewAsType(source, R.id.rv_remote_video, "field 'rvRemoteVideo'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.bjy_full, "field 'bjyFull' and method 'onViewClicked'");
		target.bjyFull = Utils.castView(view, R.id.bjy_full, "field 'bjyFull'", ImageView.class);
		view2131296439 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.liveBjyPpt = Utils.findRequiredViewAsType(source, R.id.live_bjy_ppt, "field 'liveBjyPpt'", FrameLayout.class);
		view = Utils.findRequiredView(source, R.id.rl_Progress, "field 'rlProgress' and method 'onViewClicked'");
		target.rlProgress = Utils.castView(view, R.id.rl_Progress, "field 'rlProgress'", RelativeLayout.class);
		view2131297245 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// RoundProgress is a custom view type from this app; if the layout holds a different class
		// under this id, the cast fails here at bind time.
		target.rpHomeProgerss = Utils.findRequiredViewAsType(source, R.id.rpHomeProgerss, "field 'rpHomeProgerss'", RoundProgress.class);
		view = Utils.findRequiredView(source, R.id.bjy_remove_paint, "field 'bjyRemovePaint' and method 'onViewClicked'");
		target.bjyRemovePaint = Utils.castView(view, R.id.bjy_remove_paint, "field 'bjyRemovePaint'", ImageView.class);
		view2131296441 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second call fails right away rather than running into the nulled fields below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling every field lets the activity drop its view references while the activity object
		// itself may still be alive.
		target.ivBack = null;
		target.tvTitle = null;
		target.loadingprogress = null;
		target.courseImage = null;
		target.playBjyLayout = null;
		target.bjyLiveComments = null;
		target.tvButton = null;
		target.etLiveComments = null;
		target.btLiveComments = null;
		target.rlLiveComment = null;
		target.ivChat = null;
		target.ivMuenMore = null;
		target.ivPaintBrush = null;
		target.ivPeople = null;
		target.ivCamera = null;
		target.ivMike = null;
		target.rlBottom = null;
		target.rlNoRaiseAnds = null;
		target.viewLive = null;
		target.rvRemoteVideo = null;
		target.bjyFull = null;
		target.liveBjyPpt = null;
		target.rlProgress = null;
		target.rpHomeProgerss = null;
		target.bjyRemovePaint = null;

		// The anonymous listeners capture the target, so a view left holding one would keep the
		// activity reachable; nulling each listener breaks that link.
		view2131296879.setOnClickListener(null);
		view2131296879 = null;
		view2131297528.setOnClickListener(null);
		view2131297528 = null;
		view2131296889.setOnClickListener(null);
		view2131296889 = null;
		view2131296935.setOnClickListener(null);
		view2131296935 = null;
		view2131296940.setOnClickListener(null);
		view2131296940 = null;
		view2131296942.setOnClickListener(null);
		view2131296942 = null;
		view2131296888.setOnClickListener(null);
		view2131296888 = null;
		view2131296934.setOnClickListener(null);
		view2131296934 = null;
		view2131297249.setOnClickListener(null);
		view2131297249 = null;
		view2131296439.setOnClickListener(null);
		view2131296439 = null;
		view2131297245.setOnClickListener(null);
		view2131297245 = null;
		view2131296441.setOnClickListener(null);
		view2131296441 = null;

		// Cleared last; this also arms the check above for any later call.
		this.target = null;
	}
}

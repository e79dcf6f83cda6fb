/*
 * Fills InfoDetailActivity's bound fields from the views under the given root and routes clicks to
 * its handlers. Clicks on back, share, like and the title like count go to onViewClicked, and the
 * send button goes to onSendComment. Each lookup fails if the view is missing or has the wrong
 * type, and the quoted field or method name is used in that error. Each clickable view is also
 * kept in a field so unbind can detach its listener. unbind then clears every bound field and the
 * target, and a second call throws IllegalStateException.
 */
package dranomex.dranomex.Activity.Information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dranomex.dranomex.R;
import dranomex.dranomex.View.Html5WebView;

public class InfoDetailActivity_ViewBinding<T extends InfoDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These five fields each hold one view that gets a click listener in the constructor; unbind
   * uses them to remove the listeners.
   */
  private View view2131296879;

  private View view2131297800;

  private View view2131297463;

  private View view2131296921;

  private View view2131296289;

  @UiThread
  public InfoDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and castView checks the type before the field
    // is assigned.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296879 = view;
    // The debouncing listener passes the click to doClick, and onViewClicked then picks the action
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhuanfa, "field 'zhuanfa' and method 'onViewClicked'");
    target.zhuanfa = Utils.castView(view, R.id.zhuanfa, "field 'zhuanfa'", ImageView.class);
    view2131297800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivShare is bound without a listener, so tapping it has no handler here.
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onViewClicked'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    view2131296921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvCenter'", TextView.class);
    target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tvInfoTitle'", TextView.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", Html5WebView.class);
    target.tvInfoTime = Utils.findRequiredViewAsType(source, R.id.tv_info_time, "field 'tvInfoTime'", TextView.class);
    target.tvInfoAudience = Utils.findRequiredViewAsType(source, R.id.tv_audience_count, "field 'tvInfoAudience'", TextView.class);
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_zan, "field 'titleZan' and method 'onViewClicked'");
    target.titleZan = Utils.castView(view, R.id.title_zan, "field 'titleZan'", TextView.class);
    view2131297463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCommentRecycler = Utils.findRequiredViewAsType(source, R.id.comment_recycler, "field 'mCommentRecycler'", RecyclerView.class);
    target.mCommentLayout = Utils.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout'");
    target.mCommentInputView = Utils.findRequiredViewAsType(source, R.id.PostDetails_Edcomment, "field 'mCommentInputView'", EditText.class);
    // The send button gets a listener but no activity field, so only the kept view reference
    // points to it.
    view = Utils.findRequiredView(source, R.id.PostDetails_Bu_comment, "method 'onSendComment'");
    view2131296289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendComment(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.zhuanfa = null;
    target.ivShare = null;
    target.ivLike = null;
    target.tvCenter = null;
    target.tvInfoTitle = null;
    target.wvContent = null;
    target.tvInfoTime = null;
    target.tvInfoAudience = null;
    target.tv_like_count = null;
    target.titleZan = null;
    target.mCommentRecycler = null;
    target.mCommentLayout = null;
    target.mCommentInputView = null;

    // Listeners are removed so the views stop calling into the activity after unbinding.
    view2131296879.setOnClickListener(null);
    view2131296879 = null;
    view2131297800.setOnClickListener(null);
    view2131297800 = null;
    view2131296921.setOnClickListener(null);
    view2131296921 = null;
    view2131297463.setOnClickListener(null);
    view2131297463 = null;
    view2131296289.setOnClickListener(null);
    view2131296289 = null;

    // Clearing target last is what makes a second unbind reach the guard above.
    this.target = null;
  }
}

/*
 * Looks up the post details screen's views in a root view, stores them in the activity's fields
 * and sends clicks on five of them to the activity's onViewClicked. Every lookup is required, so
 * the constructor must run on the UI thread once the layout holds all the ids. unbind undoes this
 * once: it nulls the fields, detaches the five listeners and clears target, and a second call
 * throws. The private View fields exist so unbind can still reach the clickable views after the
 * activity's own fields are nulled.
 */
package dranomex.dranomex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dranomex.dranomex.View.CircleImageView;

import dranomex.dranomex.R;

/**
 * Typed on any PostDetailsActivity subtype, so a subclass of the activity can use the same
 * binding.
 */
public class PostDetailsActivity_ViewBinding<T extends PostDetailsActivity> implements Unbinder {
  /**
   * The bound activity until unbind runs; null afterwards, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the back view's listener; the four View fields below do the
   * same for tvRight, PostDetailsFollow, zhuanfa and PostDetailsBuComment.
   */
  private View view2131296838;

  private View view2131297928;

  private View view2131297931;

  private View view2131297859;

  private View view2131297871;

  @UiThread
  public PostDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One holder reused for each clickable view, so a single lookup serves both the field cast and
    // the listener.
    View view;
    // A required lookup: if the id is missing the call fails, and the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296838 = view;
    // The debouncing listener drops a second click that arrives before the main thread resets it,
    // so a fast double tap on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tv_right_two id fills the tvRight field; all five click routes share onViewClicked,
    // which has to tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_right_two, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right_two, "field 'tvRight'", TextView.class);
    view2131297928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in one call and get no listener, so
    // unbind only nulls them.
    target.yundu = Utils.findRequiredViewAsType(source, R.id.yundu, "field 'yundu'", TextView.class);
    target.PostDetailsNameImg = Utils.findRequiredViewAsType(source, R.id.PostDetails_NameImg, "field 'PostDetailsNameImg'", CircleImageView.class);
    target.PostDetailsName = Utils.findRequiredViewAsType(source, R.id.PostDetails_Name, "field 'PostDetailsName'", TextView.class);
    target.PostDetailsTitleName = Utils.findRequiredViewAsType(source, R.id.PostDetails_TitleName, "field 'PostDetailsTitleName'", TextView.class);
    target.PostDetailsTitle = Utils.findRequiredViewAsType(source, R.id.PostDetails_Title, "field 'PostDetailsTitle'", TextView.class);
    target.PostDetailsRec = Utils.findRequiredViewAsType(source, R.id.PostDetails_Rec, "field 'PostDetailsRec'", RecyclerView.class);
    target.PostDetailsComment = Utils.findRequiredViewAsType(source, R.id.PostDetails_comment, "field 'PostDetailsComment'", TextView.class);
    target.PostDetailsEvaluateRec = Utils.findRequiredViewAsType(source, R.id.PostDetails_evaluate_Rec, "field 'PostDetailsEvaluateRec'", RecyclerView.class);
    target.evaluateRl = Utils.findRequiredViewAsType(source, R.id.evaluate_rl, "field 'evaluateRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.PostDetails_follow, "field 'PostDetailsFollow' and method 'onViewClicked'");
    target.PostDetailsFollow = Utils.castView(view, R.id.PostDetails_follow, "field 'PostDetailsFollow'", TextView.class);
    view2131297931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhuanfa, "field 'zhuanfa' and method 'onViewClicked'");
    target.zhuanfa = Utils.castView(view, R.id.zhuanfa, "field 'zhuanfa'", ImageView.class);
    view2131297859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.PostDetailsEdcomment = Utils.findRequiredViewAsType(source, R.id.PostDetails_Edcomment, "field 'PostDetailsEdcomment'", EditText.class);
    // Comment submit view, the last of the five listeners; unbind must detach the same five.
    view = Utils.findRequiredView(source, R.id.PostDetails_Bu_comment, "field 'PostDetailsBuComment' and method 'onViewClicked'");
    target.PostDetailsBuComment = Utils.castView(view, R.id.PostDetails_Bu_comment, "field 'PostDetailsBuComment'", TextView.class);
    view2131297871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * CallSuper means any override must still call this, or the fields and listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A call after target was cleared fails here instead of reaching the saved views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvRight = null;
    target.yundu = null;
    target.PostDetailsNameImg = null;
    target.PostDetailsName = null;
    target.PostDetailsTitleName = null;
    target.PostDetailsTitle = null;
    target.PostDetailsRec = null;
    target.PostDetailsComment = null;
    target.PostDetailsEvaluateRec = null;
    target.evaluateRl = null;
    target.PostDetailsFollow = null;
    target.zhuanfa = null;
    target.PostDetailsEdcomment = null;
    target.PostDetailsBuComment = null;

    // Removing each listener drops the anonymous class's reference to target, so the views no
    // longer hold the activity.
    view2131296838.setOnClickListener(null);
    view2131296838 = null;
    view2131297928.setOnClickListener(null);
    view2131297928 = null;
    view2131297931.setOnClickListener(null);
    view2131297931 = null;
    view2131297859.setOnClickListener(null);
    view2131297859 = null;
    view2131297871.setOnClickListener(null);
    view2131297871 = null;

    // Cleared last so the guard above trips on any later unbind.
    this.target = null;
  }
}

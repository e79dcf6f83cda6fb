/*
 * Binds a LiveMessageAdapter chat row holder to its avatar, name, time and content views by id.
 * Construction fails if any of them is missing or has another type. unbind sets those four fields
 * and the target to null; calling it again throws IllegalStateException because the target is
 * already null.
 */
package dranomex.dranomex.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dranomex.dranomex.R;
import dranomex.dranomex.View.CircleImageView;

public class LiveMessageAdapter$LiveViewHolder_ViewBinding<T extends LiveMessageAdapter.LiveViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LiveMessageAdapter$LiveViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The avatar view must be a CircleImageView, not a plain ImageView.
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", CircleImageView.class);
    target.tvChatName = Utils.findRequiredViewAsType(source, R.id.tv_chat_name, "field 'tvChatName'", TextView.class);
    target.tvChatTime = Utils.findRequiredViewAsType(source, R.id.tv_chat_time, "field 'tvChatTime'", TextView.class);
    target.tvChatContent = Utils.findRequiredViewAsType(source, R.id.tv_chat_content, "field 'tvChatContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivChat = null;
    target.tvChatName = null;
    target.tvChatTime = null;
    target.tvChatContent = null;

    this.target = null;
  }
}

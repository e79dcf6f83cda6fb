/*
 * Shows news comments, each with an avatar, name, text and praise count, plus a nested list of
 * replies. The praise icon reflects whether the user has praised the comment. Taps on the praise
 * count go to the host's child-click listener. Each row builds its own reply adapter from the
 * comment's reply list.
 */
package dranomex.dranomex.Adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Entity.bean.MyFind_CommentsEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.GlideUtils.GlideApp;

/**
 * 评论列表适配器
 */

public class NewsCommentAdapter extends BaseQuickAdapter<
        MyFind_CommentsEntity.EntityBean.CommentListBeanX, BaseViewHolder> {

    public NewsCommentAdapter() {

        // Starts with an empty list; rows appear only after data is added through the base
        // adapter.
        super(R.layout.item_news_comment, new ArrayList<>());


    }

    @Override
    protected void convert(BaseViewHolder helper, MyFind_CommentsEntity.EntityBean.CommentListBeanX item) {

        // 绑定视图
        final ImageView ivAvatar = helper.getView(R.id.iv_avatar);

        GlideApp.with(ivAvatar)
                .load(Constants.MAIN_URL+item.getPicImg())
                .placeholder(R.drawable.placeholder)
                .into(ivAvatar);

        helper.setText(R.id.tv_name, item.getDisplayName())
                .setText(R.id.tv_comment, item.getContent())
                .setText(R.id.tv_praise, item.getPraiseCount() + "");

        TextView textView = helper.getView(R.id.tv_praise);
        // A praised comment gets the praisedown icon and others get praise; the zeros leave the
        // top, right and bottom drawables empty.
        textView.setCompoundDrawablesWithIntrinsicBounds(item.isUserPraise()
                ? R.drawable.praisedown
                : R.drawable.praise, 0, 0, 0);

        helper.addOnClickListener(R.id.tv_praise);
        handleReply(helper, item.getCommentList());
    }

    private void handleReply(BaseViewHolder helper, final List<MyFind_CommentsEntity.EntityBean.CommentListBeanX.CommentListBean> replyList) {

        // Hides the reply block when the comment has no replies; the nested adapter is still set
        // so the view holds no stale rows.
        helper.setVisible(R.id.reply_layout, !replyList.isEmpty());

        RecyclerView recycler = helper.getView(R.id.reply_recycler);
        // A fresh anonymous adapter per bind; each reply renders as "name: content", for example
        // "Ann: agreed".
        recycler.setAdapter(new BaseQuickAdapter<MyFind_CommentsEntity.EntityBean.CommentListBeanX.CommentListBean, BaseViewHolder>(R.layout.item_news_comment_reply, replyList) {
            @Override
            protected void convert(BaseViewHolder helper, MyFind_CommentsEntity.EntityBean.CommentListBeanX.CommentListBean item) {
                helper.setText(R.id.tv_comment, String.format("%s: %s", item.getDisplayName(), item.getContent()));
            }
        });
    }


}

/*
 * Binds one top-level comment row: avatar, user name, praise count, time and text. It also builds
 * a nested vertical list of that comment's replies using MyPost_CommtenAdapter. Each bind replaces
 * the shared reply-list fields, so they always describe the most recently bound row.
 */
package dranomex.dranomex.Adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Entity.bean.MyFind_CommentsEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;

public class My_CommentAdapter
        extends BaseQuickAdapter<MyFind_CommentsEntity.EntityBean.CommentListBeanX, BaseViewHolder>

{

    /**
     * Overwritten on every convert call, so it points at the nested list of the last row bound,
     * not of any particular comment.
     */
    private RecyclerView item_commten;
    MyPost_CommtenAdapter replyAdapter;
    private List<MyFind_CommentsEntity.EntityBean.CommentListBeanX.CommentListBean> commentList=new ArrayList<>();



    public My_CommentAdapter(int layoutResId, @Nullable List<MyFind_CommentsEntity.EntityBean.CommentListBeanX> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MyFind_CommentsEntity.EntityBean.CommentListBeanX item) {

        ImageView item_commten_Img = helper.getView(R.id.item_commten_Img);
        item_commten = helper.getView(R.id.item_commten_Rec2);
        // each comment shows only its own replies
        commentList = new ArrayList<>();
        // The reply list is copied into a fresh list, so the nested adapter does not hold the
        // entity's own list.
        commentList.addAll(item.getCommentList());


        // The avatar field holds a path that is appended to Constants.MAIN_URL to form the load
        // URL.
        Glide.with(mContext).load(Constants.MAIN_URL+item.getPicImg()).into(item_commten_Img);

        helper.setText(R.id.item_commten_name,item.getUserName());
        helper.setText(R.id.item_commten_Yan, String.valueOf(item.getPraiseCount()));

        helper.setText(R.id.item_commten_Title,item.getAddTime()).setText(R.id.item_commtenCotent,item.getContent())
                .addOnClickListener(R.id.item_commten_commtenImg)
        .addOnClickListener(R.id.item_commten_Yan);




        // A new layout manager and adapter are set on every bind, so a recycled row never keeps
        // the replies of the comment it showed before.
        item_commten.setLayoutManager(new LinearLayoutManager(mContext));
        replyAdapter = new MyPost_CommtenAdapter(R.layout.item_publish_comment_reply, commentList);

        item_commten.setAdapter(replyAdapter);

    }




}

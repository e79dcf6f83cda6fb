/*
 * Builds one reply row as a single styled line: the replier's display name in a highlight colour,
 * then "回复:" and the reply text, with the whole line clickable.
 */
package dranomex.dranomex.Adapter;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import dranomex.dranomex.Entity.bean.MyFind_CommentsEntity;
import dranomex.dranomex.R;

public class MyPost_CommtenAdapter extends BaseQuickAdapter<MyFind_CommentsEntity.EntityBean.CommentListBeanX.CommentListBean, BaseViewHolder>



{


    public MyPost_CommtenAdapter(int layoutResId, @Nullable List<MyFind_CommentsEntity.EntityBean.CommentListBeanX.CommentListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFind_CommentsEntity.EntityBean.CommentListBeanX.CommentListBean item) {

        SpannableStringBuilder builder = new SpannableStringBuilder( item.getDisplayName());
        builder.append("回复:");
        builder.append(item.getContent());

        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_53)), 0, item.getDisplayName().length(), android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        Log.e("TAG", "convert: "+builder.toString() );

        // Registering the click here lets the host adapter's child-click callback learn which
        // reply row was tapped.
        helper.setText(R.id.tv_content,builder).addOnClickListener(R.id.tv_content);
    }
}

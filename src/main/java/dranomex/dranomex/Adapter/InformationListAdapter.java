/*
 * Feeds a ListView with article rows from a list the caller owns, which clear and addDAta change
 * in place. getView reuses the holder stored in a recycled row's tag and loads the image from
 * Constants.MAIN_URL plus the article's path. It then shows the title and creation time and
 * attaches a click listener that opens InfomationDetailFragment with the article id. The click
 * handler casts the context to MainActivity, so the adapter must be created with that activity as
 * its context.
 */
package dranomex.dranomex.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import dranomex.dranomex.Activity.MainActivity;
import dranomex.dranomex.Entity.ArticleListBean;
import dranomex.dranomex.Fragment.Main.InfomationDetailFragment;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;

public class InformationListAdapter extends BaseAdapter {
    private Context context;
    private List<ArticleListBean> articleList;
    public  InformationListAdapter(Context context, List<ArticleListBean> articleList){
        this.context=context;
        this.articleList=articleList;
    }
    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return articleList.size();
    }

    @Override
    public Object getItem(int position) {
        return articleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change after clear or addDAta.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // A null convertView means a new row: inflate it and store its holder as the view's tag,
        // so that a later reuse skips the ButterKnife lookups.
        if(convertView==null){
            convertView=View.inflate(context, R.layout.item_info_list,null);
            viewHolder= new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        //加载图片
        Glide.with(context).load(Constants.MAIN_URL +articleList.get(position).getImageUrl()).into(viewHolder.ivImage);
        viewHolder.tvTitle.setText(articleList.get(position).getTitle());
        viewHolder.tvTime.setText(articleList.get(position).getCreateTime());
        // The listener is replaced on every bind, so a reused row opens the article at its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfomationDetailFragment detailFragment=new InfomationDetailFragment();
                Bundle bundle = new Bundle();
                // The numeric article id is passed as a string under the key "articleId".
                bundle.putString("articleId",String.valueOf(articleList.get(position).getArticleId()));
                detailFragment.setArguments(bundle);
                ((MainActivity)context).jumpToFragment(detailFragment);
            }
        });
        return convertView;
    }
    class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    public  void clear(){
        articleList.clear();
        notifyDataSetChanged();
    }
    public void addDAta(List<ArticleListBean> items){
        // A null or empty batch is ignored and triggers no refresh.
        if (items != null && items.size() > 0) {
            articleList.addAll(items);
            notifyDataSetChanged();
        }
    }
}

/*
 * Shows articles in a RecyclerView, one row per ArticleListBean with image, title, publish time
 * and click count. Each holder looks up its views once when its row is created, and
 * onBindViewHolder fills them for a position. A tap on a row reads the article id at the holder's
 * current position and opens InfoDetailActivity with it. The adapter keeps the list it was given
 * rather than its own copy, so the caller must notify the adapter after changing that list.
 */
package dranomex.dranomex.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import dranomex.dranomex.Activity.Information.InfoDetailActivity;
import dranomex.dranomex.Entity.ArticleListBean;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;

public class InfoListAdapter extends RecyclerView.Adapter<InfoListAdapter.ViewHolder>{
    private Context mContext;
    private List<ArticleListBean> articleList;
    public InfoListAdapter(Context mContext,List<ArticleListBean> articleList) {
        this.mContext=mContext;
        this.articleList=articleList;
    }

    @Override
    public InfoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_info_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InfoListAdapter.ViewHolder holder, int position) {
        ArticleListBean bean=articleList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_time.setText(bean.getPublishTime());
        // Concatenating with "" makes a String of the count, so setText shows it as text.
        holder.tv_audience.setText(bean.getClickNum()+"");
        // The bean's image path is appended to Constants.MAIN_URL to build the URL Glide loads;
        // ALL keeps both the source and the resized image in the disk cache.
        String url= Constants.MAIN_URL +bean.getImageUrl();
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(url).apply(requestOptions).into(holder.iv_image);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return articleList==null?0:articleList.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
         ImageView iv_image;
         TextView tv_title,tv_time,tv_audience;
        public ViewHolder(View itemView) {
            super(itemView);
             iv_image=itemView.findViewById(R.id.iv_image);
             tv_title=itemView.findViewById(R.id.tv_title);
             tv_time=itemView.findViewById(R.id.tv_time);
             tv_audience=itemView.findViewById(R.id.tv_audience);
             itemView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                  // getAdapterPosition gives the row's position at the time of the click, which
                  // matters because a holder is reused for other positions as the list scrolls.
                  String articleId=articleList.get(getAdapterPosition()).getArticleId()+"";
                     InfoDetailActivity.startCalling(mContext,articleId);
                 }
             });
        }
    }
}

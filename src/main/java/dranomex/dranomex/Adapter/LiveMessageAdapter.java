/*
 * Backs a chat room ListView with messages kept in an ArrayList shared with the caller. addData
 * appends messages and refreshes the view. remove clears the list but does not refresh, so the
 * change only shows after the next notify. getView reuses the holder stored in the row's tag,
 * loads the sender's avatar with a placeholder, and shows the content, nickname and a time
 * formatted by Utils.timeMinute.
 */
package dranomex.dranomex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Entity.LiveMessageEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Utils;
import dranomex.dranomex.View.CircleImageView;

/**
 * @Description 聊天室适配器
 */
public class LiveMessageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<LiveMessageEntity> messageList;
    public LiveMessageAdapter(Context context,ArrayList<LiveMessageEntity> messageList){
        this.context=context;
        this.messageList=messageList;
    }
    @Override
    public int getCount() {
        // A null list shows no rows.
        return messageList==null?0:messageList.size();
    }
    public void addData(List<LiveMessageEntity> items) {
        // A null batch is ignored; an empty one still triggers a refresh.
        if (items != null) {
            messageList.addAll(items);
            notifyDataSetChanged();
        }
    }
    public void remove() {
        // Nothing is notified here; the caller must refresh the view, or add data, before the
        // cleared list shows.
        messageList.clear();
    }
    @Override
    public Object getItem(int position) {
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveViewHolder liveViewHolder=null;
        if(convertView==null){
            convertView=View.inflate(context, R.layout.item_live_chat,null);
            liveViewHolder= new LiveViewHolder(convertView);
            convertView.setTag(liveViewHolder);
        }else{
            liveViewHolder= (LiveViewHolder) convertView.getTag();
        }
        // The avatar string is loaded as given, with no Constants.MAIN_URL prefix, and
        // head_commets shows until the image loads.
        String ava = messageList.get(position).getAva();
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.head_commets);
        Glide.with(context).load(ava).apply(options).into(liveViewHolder.ivChat);
        liveViewHolder.tvChatContent.setText(messageList.get(position).getContent());
        liveViewHolder.tvChatName.setText(messageList.get(position).getNick());
        // The time value is turned into a string before Utils.timeMinute formats it for the row.
        liveViewHolder.tvChatTime.setText(Utils.timeMinute(String.valueOf(messageList.get(position).getTime())));
        return convertView;
    }
    class LiveViewHolder {
        @BindView(R.id.iv_chat)
        CircleImageView ivChat;
        @BindView(R.id.tv_chat_name)
        TextView tvChatName;
        @BindView(R.id.tv_chat_time)
        TextView tvChatTime;
        @BindView(R.id.tv_chat_content)
        TextView tvChatContent;
    LiveViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Supplies the tags of a flow layout from a string list. Each tag view carries its holder as its
 * tag, so the selection callbacks can restyle it: a selected tag gets the selected background,
 * color_53 text and a visible check icon, and an unselected tag gets the default background,
 * color_66 text and a hidden icon.
 */
package dranomex.dranomex.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

import dranomex.dranomex.R;

public class ConditionAdapter extends TagAdapter<String> {

    private Context mContext;

    public ConditionAdapter(Context mContext, List<String> list) {
        super(list);
        this.mContext = mContext;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // A new view is inflated on every call, with no reuse.
        View inflate = View.inflate(mContext, R.layout.item_condition, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        viewHolder.tv_string.setText(s);
        // The holder is stored on the view because onSelected and unSelected read it back with
        // getTag and cast it.
        inflate.setTag(viewHolder);
        return inflate;
    }

    @Override
    public void onSelected(int position, View view) {
        // The base class is called before the tag is restyled.
        super.onSelected(position, view);
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.tv_string.setBackgroundResource(R.drawable.item_screen_bg_yes);
        viewHolder.tv_string.setTextColor(mContext.getResources().getColor(R.color.color_53));
        viewHolder.iv_green.setVisibility(View.VISIBLE);
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.tv_string.setBackgroundResource(R.drawable.item_screen_select_bg_no);
        viewHolder.tv_string.setTextColor(mContext.getResources().getColor(R.color.color_66));
        viewHolder.iv_green.setVisibility(View.GONE);
    }

    class ViewHolder {
        TextView tv_string;
        ImageView iv_green;

        public ViewHolder(View view) {
            tv_string = view.findViewById(R.id.tv_string);
            iv_green = view.findViewById(R.id.iv_green);
        }
    }
}

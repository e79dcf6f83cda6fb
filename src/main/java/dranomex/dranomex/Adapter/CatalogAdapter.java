/*
 * Feeds an ExpandableListView with a two-level course catalog: chapters are the groups from
 * parentKpointList, and each chapter's getKpointList() supplies its lessons as children. Group
 * rows get a text color and expand icon based on whether the chapter has any lessons. Child rows
 * pick an icon and set the status and time labels by the lesson's file type, its free value and
 * the isCanWatch flag fixed at construction. Rows are recycled through convertView, with a holder
 * stored as the view tag so the findViewById lookups run once per inflated row.
 */
package dranomex.dranomex.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dranomex.dranomex.Entity.CatalogEntity;
import dranomex.dranomex.R;

/*
 *目录的适配器
 */

public class CatalogAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<CatalogEntity.EntityBean.ParentKpointListBean> parentKpointList;
    /**
     * Decides the status label for video, audio, text and PDF lessons: when true they show "开始学习"
     * instead of the "试听" trial label.
     */
    private boolean isCanWatch;

    public CatalogAdapter(Context context, List<CatalogEntity.EntityBean.ParentKpointListBean> parentKpointList, boolean isCanWatch) {
        this.mContext = context;
        this.parentKpointList = parentKpointList;
        this.isCanWatch = isCanWatch;
    }

    /*
     *获取父条目总数 的方法
     */
    @Override
    public int getGroupCount() {
        // A null chapter list yields zero groups, so the list renders empty instead of throwing.
        return parentKpointList != null ? parentKpointList.size() : 0;
    }

    /*
     *获取父条目下子条目总数的方法
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A chapter whose lesson list is null counts as having zero children, which also keeps
        // getChild from being asked about it.
        List<CatalogEntity.EntityBean.ParentKpointListBean.KpointListBean> kpointList = parentKpointList.get(groupPosition).getKpointList();
        return kpointList != null ? kpointList.size() : 0;
    }

    /*
     *获取父条目对象的方法
     */
    @Override
    public Object getGroup(int groupPosition) {
        return parentKpointList.get(groupPosition);
    }

    /*
     *获取子条目对象的方法
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return parentKpointList.get(groupPosition).getKpointList().get(childPosition);
    }

    /*
     *获取父条目的id的方法
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds returns false to match, so ids are not tied to
        // the data.
        return groupPosition;
    }

    /*
     *获取子条目id的方法
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups: the first lesson of every chapter has id 0.
        return childPosition;
    }

    /*
     *是否拥有稳定的id
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /*
     *显示父条目的视图的方法
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflate and attach a holder only when there is no recycled row, so the tag cast below
        // always finds a GroupViewHolder.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_catalog_group, null);
            convertView.setTag(new GroupViewHolder(convertView));
        }
        GroupViewHolder groupViewHolder = (GroupViewHolder) convertView.getTag();

        List<CatalogEntity.EntityBean.ParentKpointListBean.KpointListBean> kpointList = parentKpointList.get(groupPosition).getKpointList();
        // A chapter counts as open only if it has at least one lesson; an empty chapter gets gray
        // color_99 text instead of color_33.
        boolean isOpen = kpointList != null && !kpointList.isEmpty();
        int textColor = convertView.getResources().getColor(isOpen ? R.color.color_33 : R.color.color_99);
        groupViewHolder.tv_group_name.setTextColor(textColor);
        groupViewHolder.tv_group_name.setText(parentKpointList.get(groupPosition).getName());
        // The spread icon needs both lessons and an expanded group, so an empty chapter always
        // shows pack_up even when expanded.
        groupViewHolder.iv_expand.setImageResource((isOpen && isExpanded) ? R.drawable.spread : R.drawable.pack_up);
        return convertView;
    }

    /*
     *显示子条目视图的方法
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_catalog_child, null);
            convertView.setTag(new ChildViewHolder(convertView));
        }
        // Recycled rows keep their old label visibility, so every branch below sets tv_status and
        // tv_time explicitly.
        ChildViewHolder childViewHolder = (ChildViewHolder) convertView.getTag();
        CatalogEntity.EntityBean.ParentKpointListBean.KpointListBean childBean = parentKpointList.get(groupPosition).getKpointList().get(childPosition);
        childViewHolder.tv_child_name.setText(childBean.getName());
        int free = childBean.getFree();
        String fileType = childBean.getFileType();
        if (TextUtils.equals(fileType, "VIDEO") || TextUtils.equals(fileType, "AUDIO")) {
            childViewHolder.iv_type.setImageResource(R.drawable.recorded);
            childViewHolder.tv_time.setVisibility(View.GONE);
            // Traced: isCanWatch true gives a visible "开始学习"; isCanWatch false with free 2 hides
            // the label; isCanWatch false with any other free value shows "试听".
            if (isCanWatch || free == 2) {//如果可以听课的话或者free==2的时候就是试听标签不显示
                childViewHolder.tv_status.setVisibility(View.GONE);
                if (isCanWatch) {
                    childViewHolder.tv_status.setVisibility(View.VISIBLE);
                    childViewHolder.tv_status.setText("开始学习");
                }
            } else {
                childViewHolder.tv_status.setVisibility(View.VISIBLE);
                childViewHolder.tv_status.setText("试听");
            }
        } else if (TextUtils.equals(fileType, "LIVE")) {
            childViewHolder.iv_type.setImageResource(R.drawable.live);
            childViewHolder.tv_status.setVisibility(View.VISIBLE);
            // Live lessons always show the status text from the data, and show the start time only
            // when it is non-empty.
            childViewHolder.tv_status.setText(childBean.getLiveStatus());
            String appLiveBeginTimeFormat = childBean.getAppLiveBeginTimeFormat();
            if (!TextUtils.isEmpty(appLiveBeginTimeFormat)) {
                childViewHolder.tv_time.setVisibility(View.VISIBLE);
                // The color comes from a ColorStateList resource, so the time text color follows
                // the view's state, such as pressed.
                childViewHolder.tv_time.setTextColor(mContext.getResources().getColorStateList(R.drawable.catalog_item_son_onclick66));
                childViewHolder.tv_time.setText(appLiveBeginTimeFormat);
            } else {
                childViewHolder.tv_time.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(fileType, "TXT") || TextUtils.equals(fileType, "PDF")) {
            // Text and PDF lessons follow the same label rules as video and audio; only the icon
            // differs and is chosen afterwards.
            childViewHolder.tv_time.setVisibility(View.GONE);
            if (isCanWatch || free == 2) {//如果可以听课的话或者free==2的时候就是试听标签不显示
                childViewHolder.tv_status.setVisibility(View.GONE);
                if (isCanWatch) {
                    childViewHolder.tv_status.setVisibility(View.VISIBLE);
                    childViewHolder.tv_status.setText("开始学习");
                }
            } else {
                childViewHolder.tv_status.setVisibility(View.VISIBLE);
                childViewHolder.tv_status.setText("试听");
            }
            if (TextUtils.equals(fileType, "TXT")) {
                childViewHolder.iv_type.setImageResource(R.drawable.text);
            } else {
                childViewHolder.iv_type.setImageResource(R.drawable.document);
            }
        } else if (TextUtils.equals(fileType, "EXERCISES")) {
            // Exercises hide the status and show a note, in color_53, telling the user to use a
            // PC.
            childViewHolder.iv_type.setImageResource(R.drawable.examtwo);
            childViewHolder.tv_status.setVisibility(View.GONE);
            childViewHolder.tv_time.setVisibility(View.VISIBLE);
            childViewHolder.tv_time.setText("[请前往pc使用]");
            childViewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.color_53));
        } else {
            // Any other file type, including a null one, gets the same PC note as exercises; this
            // branch sets no icon.
            childViewHolder.tv_status.setVisibility(View.GONE);
            childViewHolder.tv_time.setVisibility(View.VISIBLE);
            childViewHolder.tv_time.setText("[请前往pc使用]");
            childViewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.color_53));
        }
        return convertView;
    }

    /*
     *子条目是否可以选中
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list report clicks on lesson rows.
        return true;
    }

    /*
     *父条目的控件
     */
    class GroupViewHolder {
        /**
         * Views of one chapter row, looked up once when the row is inflated.
         */
        TextView tv_group_name;
        ImageView iv_expand;

        public GroupViewHolder(View view) {
            tv_group_name = view.findViewById(R.id.tv_group_name);
            iv_expand = view.findViewById(R.id.iv_expand);
        }
    }

    /*
     *子条目的控件
     */
    class ChildViewHolder {
        /**
         * Views of one lesson row; tv_time and tv_status are shown or hidden per file type.
         */
        ImageView iv_type;
        TextView tv_child_name;
        TextView tv_time;
        TextView tv_status;

        public ChildViewHolder(View view) {
            iv_type = view.findViewById(R.id.iv_type);
            tv_child_name = view.findViewById(R.id.tv_child_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_status = view.findViewById(R.id.tv_status);
        }
    }
}

/*
 * Feeds an ExpandableListView with a two-level download picker: each ParentKpointDownListBean is a
 * group row, and the entries of its getKpointList() are its child rows. Group and child views both
 * go through bindRow. bindRow reuses or inflates item_course_download, and the only difference
 * between the two levels is the left indent: 16dp for groups and 40dp for children. A row counts
 * as downloadable only when its canDown string equals "true"; otherwise the name gets a suffix,
 * the text is disabled and the checkbox is hidden. The adapter only reads each bean's check flag
 * and holds the caller's list by reference.
 */
package dranomex.dranomex.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import dranomex.dranomex.Entity.CourseDownloadEntity.EntityBean.ParentKpointDownListBean;
import dranomex.dranomex.R;

/**
 * 课程下载：章为组、节为子项，显示选中状态，不可下载的置灰
 */
public class CourseDownloadAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ParentKpointDownListBean> list;

    public CourseDownloadAdapter(Context context, List<ParentKpointDownListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A chapter whose kpoint list is null reports zero children, so it still shows as a plain
        // group row.
        List<ParentKpointDownListBean.KpointListBean> children = list.get(groupPosition).getKpointList();
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getKpointList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // IDs are raw positions, and a child ID is only unique within its own group, so they are
        // declared unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentKpointDownListBean group = list.get(groupPosition);
        return bindRow(convertView, group.getName(), group.getCanDown(), group.isCheck(), 16);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ParentKpointDownListBean.KpointListBean child = list.get(groupPosition).getKpointList().get(childPosition);
        return bindRow(convertView, child.getName(), child.getCanDown(), child.isCheck(), 40);
    }

    /**
     * paddingLeftDp is turned into pixels with the screen density; for example, 40dp at density
     * 2.0 gives 80px. Padding, text, enabled state and check state are all written on every bind
     * because convertView may be a recycled row.
     */
    private View bindRow(View convertView, String name, String canDown, boolean check, int paddingLeftDp) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_course_download, null);
        }
        // TextUtils.equals also accepts a null canDown, which then counts as not downloadable.
        boolean enable = TextUtils.equals(canDown, "true");
        convertView.setPadding((int) (paddingLeftDp * context.getResources().getDisplayMetrics().density), 0, 0, 0);
        TextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setText(enable ? name : name + "（不可下载）");
        tvName.setEnabled(enable);
        CheckBox cbCheck = convertView.findViewById(R.id.cb_check);
        // The check state comes from the bean each time, so a recycled view never keeps another
        // row's tick.
        cbCheck.setChecked(check);
        // INVISIBLE rather than GONE keeps the checkbox's space in the row.
        cbCheck.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on chapter sections reach the list's child-click listener.
        return true;
    }
}

/*
 * Loads a course's catalog of chapters and lessons and shows it with every chapter expanded,
 * starting playback when a lesson is tapped. `initData` reads the course id, the watch flag and a
 * play entity from the arguments, then calls `getNetData`. A successful reply goes to `parseData`,
 * which sets a `CatalogAdapter`, expands the groups and sizes the list to its full content height.
 * It also reports `haveSonPoint` to the hosting `CourseDetailsActivity`. The expand and collapse
 * listeners share an `isExpand` array with `setListHeight`, so the height is recomputed whenever a
 * chapter opens or closes.
 */
package dranomex.dranomex.Fragment.Course;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import dranomex.dranomex.Activity.CourseDetailsActivity;
import dranomex.dranomex.Adapter.CatalogAdapter;
import dranomex.dranomex.Base.PagerFragment;
import dranomex.dranomex.Entity.CatalogEntity;
import dranomex.dranomex.Entity.CoursePlayEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.View.scrollable.ScrollableHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * `ScrollableContainer` lets the host reach `elvCatalog` through `getScrollableView` and send it
 * to the top through `scrollTop`.
 */
public class CourseCatalogFragment extends PagerFragment implements ExpandableListView.OnChildClickListener, ScrollableHelper.ScrollableContainer{

    @BindView(R.id.elv_catalog)
    ExpandableListView elvCatalog;
    private String courseId;
    /**
     * Null until a reply is parsed; `onChildClick` indexes it by group and child position.
     */
    private List<CatalogEntity.EntityBean.ParentKpointListBean> parentKpointList;
    private boolean isCanWatch;//登录人是否可以观看
    private CoursePlayEntity.EntityBean entity;

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        courseId = bundle.getString("coursedirectoryID");
        isCanWatch = bundle.getBoolean("isCanWatch");
        entity = (CoursePlayEntity.EntityBean) bundle.getSerializable("directorySerializable");
        getNetData();

    }

    //获取内容列表
    private void getNetData() {
        // Posts the course id and user id with the token pair; nothing retries after a failure.
        OkHttpUtils.post().url(Constants.MAIN_URL+Constants.DIRECTORY)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("courseId", courseId)
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure is only logged, so the catalog stays empty.
                Log.e("TAG","onError: "+e.toString());
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if(success){
                        parseData(response);
                    }else{
                        //弹出提示
                        Toast.makeText(mContext, msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //解析数据
    private void parseData(String response) {

        CatalogEntity entity = new Gson().fromJson(response, CatalogEntity.class);
        parentKpointList = entity.getEntity().getParentKpointList();

        final CatalogAdapter adapter = new CatalogAdapter(mContext, parentKpointList, isCanWatch);
        elvCatalog.setAdapter(adapter);

        //展开所有group
        int count = elvCatalog.getCount();
        // The expand listener is registered only after this loop, so these calls leave `isExpand`
        // alone; its zeros already mean "expanded".
        for (int i = 0; i < count; i++) {
            elvCatalog.expandGroup(i);
        }

        if(parentKpointList!=null ){
            //设置动态设置ExpandableListView高度
            final int[] isExpand = new int[parentKpointList.size()];
            setListHeight(elvCatalog, adapter,isExpand);

            elvCatalog.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
               //子列表展开
                @Override
                public void onGroupExpand(int groupPosition) {
                    isExpand[groupPosition] = 0;
                    setListHeight(elvCatalog, adapter,isExpand);
                }
            });

            elvCatalog.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                //子列表折叠
                @Override
                public void onGroupCollapse(int groupPosition) {
                    isExpand[groupPosition] = 1;
                    setListHeight(elvCatalog, adapter,isExpand);
                }
            });

            // `haveSonPoint` is read as a field straight off the parsed entity.
            boolean haveSonPoint = entity.getEntity().haveSonPoint;
            //更新传过来的数据
            ((CourseDetailsActivity)getActivity()).setCourseBuyStatus(haveSonPoint);
        }

        //孩子条目单击事件
        elvCatalog.setOnChildClickListener(this);
    }

    //child点击
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // 获取知识点id
        int kpointId = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getKpointId();

        // 开始播放
        ((CourseDetailsActivity)mContext).startPlaying(kpointId);

        // Returning false leaves the click unconsumed, so the list's own handling still runs.
        return false;
    }

    /**
     * 动态设置ExpandableListView高度
     * @param listView
     */
    public void setListHeight(ExpandableListView listView,BaseExpandableListAdapter adapter,int[] isExpand){
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        int groupCount = adapter.getGroupCount();
        // Starts from the dividers between chapters (groupCount - 1) and adds one per visible
        // lesson below. With 3 chapters, one of them open with 4 lessons, that gives 2 + 4 = 6
        // dividers.
        int count = groupCount-1;

        for (int i = 0; i < adapter.getGroupCount(); i++) {
            View groupItem = adapter.getGroupView(i, false, null, listView);//自动获取view设置长高度
            // `measure(0, 0)` passes UNSPECIFIED for both width and height, so each row reports
            // its natural size.
            groupItem.measure(0, 0);//测量指定view的宽高度
            int height = groupItem.getMeasuredHeight();//get获取view的measure之后的高度。注意：必须先measure之后才能get获取高度。
            totalHeight += height;//累加
        }

        for (int i = 0; i < isExpand.length; i++) {
            if(isExpand[i]==0){//展开
                // Collapsed chapters add neither lesson heights nor lesson dividers.
                for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                    // Every pass inflates a fresh child view with no `convertView`, so the cost
                    // grows with the number of visible lessons.
                    View listItem = adapter.getChildView(i, j, false, null, listView);
                    listItem.measure(0, 0);
                    int childHeight = listItem.getMeasuredHeight();
                    totalHeight += childHeight;
                }
                count +=adapter.getChildrenCount(i);
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The sum of row heights plus the divider gaps becomes a fixed height, making the list as
        // tall as its content.
        params.height = totalHeight + (listView.getDividerHeight() * count);
        listView.setLayoutParams(params);
    }


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_catalog;
    }

    @Override
    public View getScrollableView() {
        return elvCatalog;
    }

    @Override
    public void scrollTop() {
        elvCatalog.smoothScrollToPosition(0);
    }

    @Override
    public String getTitle() {
        return "内容";
    }
}

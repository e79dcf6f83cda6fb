/*
 * Lists the courses inside one course package in a ListView, using the item_me_course layout for
 * each row. A row shows the logo, name, current price, view count and teacher names.
 * MyCourseAdapter creates one of these for each package row and sets it on that row's lv_MY_Kpoint
 * list. Each holder makes the single-course section visible and hides the package header and
 * divider, so nested rows show only course content. Tapping a row starts CourseDetailsActivity
 * with the course id under "key_free".
 */
package dranomex.dranomex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import dranomex.dranomex.Activity.CourseDetailsActivity;
import dranomex.dranomex.Entity.MeCourseEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.View.NoScrollListView;

public class ItemPackageAdapter extends BaseAdapter {
    private Context mContext;
    private List<MeCourseEntity.EntityBean.CourseListBeanX.CourseListBean> courseList;
    public ItemPackageAdapter(Context mContext, List<MeCourseEntity.EntityBean.CourseListBeanX.CourseListBean> courseList){
        this.mContext=mContext;
        this.courseList=courseList;
    }
    @Override
    public int getCount() {
        // A null list shows no rows.
        return courseList==null?0:courseList.size();
    }

    @Override
    public Object getItem(int position) {
        return courseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            // A row is inflated only when none is recycled; its holder is kept as the tag and
            // fetched again when the row is reused.
            convertView=View.inflate(mContext, R.layout.item_me_course,null);
            viewHolder= new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // All image versions are cached on disk and the placeholder shows until the image loads;
        // the logo path is appended to Constants.MAIN_URL.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholder);
        Glide.with(mContext).load(Constants.MAIN_URL + courseList.get(position).getLogo())
                .apply(options)
                .into(viewHolder.courseImage);
        viewHolder.titleText.setText(courseList.get(position).getCourseName());
        viewHolder.playNum.setText(String.valueOf(courseList.get(position).getCurrentPrice()));
        // The view count is followed by a fixed suffix, so a count of 12 becomes "12人浏览 ".
        viewHolder.tv_browse.setText(String.valueOf(courseList.get(position).getPageViewcount()+"人浏览 "));
        List<MeCourseEntity.EntityBean.CourseListBeanX.CourseListBean.TeacherListBean> teacherList
                = courseList.get(position).getTeacherList();
        // Teacher names go into a HashSet so each name appears once, and the order then follows
        // the set rather than the list. For teachers A, B and A the label reads "A,B" or "B,A". A
        // null or empty teacher list leaves the label empty.
        StringBuilder stringBuilder = new StringBuilder();
        if(teacherList!=null&&teacherList.size()>0){
            Set<String> strings = new HashSet<>();
            for (int i = 0; i <teacherList.size();i++) {
                strings.add(teacherList.get(i).getName());
            }
            Iterator<String> iterator = strings.iterator();
            while (iterator.hasNext()){
                // An empty builder means this is the first name, so no comma goes before it.
                if(TextUtils.isEmpty(stringBuilder)){
                    stringBuilder.append(iterator.next());
                }else {
                    stringBuilder.append(","+iterator.next());
                }
            }
        }
        viewHolder.tv_lecturer.setText(stringBuilder.toString());

        // The listener is set again on every bind so that it captures this call's position, which
        // is final so the anonymous class can use it.
        viewHolder.ll_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, CourseDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));

                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
    class ViewHolder {
        TextView tv_lecturer,playNum,titleText,tv_package,tv_browse;
        ImageView courseImage;
        LinearLayout ll_course,ll_package;
        View view_package;
        NoScrollListView lv_MY_Kpoint;
        public ViewHolder(View convertView){
            tv_lecturer = convertView.findViewById(R.id.tv_lecturer);
            playNum = convertView.findViewById(R.id.playNum);
            tv_browse = convertView.findViewById(R.id.tv_browse);
            courseImage = convertView.findViewById(R.id.courseImage);
            titleText = convertView.findViewById(R.id.titleText);
            ll_course = convertView.findViewById(R.id.ll_course);
            lv_MY_Kpoint = convertView.findViewById(R.id.lv_MY_Kpoint);
            ll_package = convertView.findViewById(R.id.ll_package);
            tv_package = convertView.findViewById(R.id.tv_package);
            view_package = convertView.findViewById(R.id.view_package);

            // These visibilities are set once, when a row is inflated, and bindings never change
            // them.
            ll_course.setVisibility(View.VISIBLE);
            view_package.setVisibility(View.GONE);
            ll_package.setVisibility(View.GONE);
        }
    }
}

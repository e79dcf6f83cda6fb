/*
 * Lists the courses contained in a package, taken from a serialized entity in the fragment
 * arguments, and opens CourseDetailsActivity for the tapped course. initView inflates and binds
 * the layout and reads the entity; initData builds the adapter from that entity, so it depends on
 * initView having run first. onItemClick and getView index the same courseListOfPackge list by
 * position. The inner holder caches row views through the view tag so recycled rows skip the
 * lookup.
 */
package dranomex.dranomex.Fragment.Course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Activity.CourseDetailsActivity;
import dranomex.dranomex.Base.BaseFragment;
import dranomex.dranomex.Entity.CoursePlayEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;

public class CourseKpointFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Returned by ButterKnife.bind in initView and released in onDestroyView, which clears the
     * bound ListView field.
     */
    Unbinder unbinder;
    @BindView(R.id.lv_kpoint)
    ListView lvKpoint;
    private CurseKpointAdapter curseKpointAdapter;
    private CoursePlayEntity.EntityBean entity;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.kpoint_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        //获取知识点课程的课程列表
        entity = (CoursePlayEntity.EntityBean) getArguments().getSerializable("directorySerializable");
        getArguments().getString("coursedirectoryID");
        entity.getisIsok();
        return view;
    }

    @Override
    public void addOnClick() {
        lvKpoint.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(mContext, CourseDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The list position indexes the same course list the adapter counts, so the row tapped and
        // the id sent under "key_free" always match; the id is passed as a string.
        bundle.putString("key_free", String.valueOf(entity.getCourseListOfPackge().get(position).getCourseId()));

        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        curseKpointAdapter = new CurseKpointAdapter(mContext, entity);
        lvKpoint.setAdapter(curseKpointAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here nulls lvKpoint, so no code may touch it after the view is destroyed.
        unbinder.unbind();
    }

    public class CurseKpointAdapter extends BaseAdapter {
        private Context context;
        private CoursePlayEntity.EntityBean kpointEntity;

        public CurseKpointAdapter(Context context, CoursePlayEntity.EntityBean entity) {
            this.context = context;
            this.kpointEntity = entity;
        }

        @Override
        public int getCount() {
            // A null course list yields zero rows instead of an exception.
            return kpointEntity.getCourseListOfPackge() == null ? 0 : kpointEntity.getCourseListOfPackge().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed as a Long, not the course object; onItemClick reads the
            // course from the entity instead.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KpointViewHolder kpoinHolder;
            // A new row is inflated only when no recycled view is offered; its holder is stored in
            // the tag so reused rows fetch it back from there.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_kponit, null);
                kpoinHolder = new KpointViewHolder(convertView);
                convertView.setTag(kpoinHolder);
            } else {
                kpoinHolder = (KpointViewHolder) convertView.getTag();
            }
            //课程图片
            String logo = kpointEntity.getCourseListOfPackge().get(position).getLogo();
            // The logo is a path relative to the base address.
            Glide.with(context).load(Constants.MAIN_URL + logo).into(kpoinHolder.courseImage);
            //课程标题
            kpoinHolder.courseName.setText(kpointEntity.getCourseListOfPackge().get(position).getCourseName());
            //价格（购买人数的变量被占用、故这里放置价格）
            kpoinHolder.playNum.setText(String.valueOf(kpointEntity.getCourseListOfPackge().get(position).getCurrentPrice()));
            //浏览人数
            kpoinHolder.tvKpoinBrowse.setText(kpointEntity.getCourseListOfPackge().get(position).getPageViewcount() + "人浏览");
            String lecturerName = null;
            List<String> teacherNames = new ArrayList<>();
            //老师的名字集合
            int size = kpointEntity.getTeacherList().size();
            for (int i = 0; i < size; i++) {
                // Null teacher entries are skipped, so they leave no empty slot between commas.
                if (kpointEntity.getTeacherList().get(i) != null) {
                    teacherNames.add(kpointEntity.getTeacherList().get(i).getName());
                }
            }
            // Names are joined with a trailing comma that the last pass strips, e.g. ["A","B"]
            // builds "A,B," and yields "A,B"; with no names lecturerName stays null.
            String s = "";
            for (int i = 0; i < teacherNames.size(); i++) {
                s += teacherNames.get(i) + ",";
                if (i == teacherNames.size() - 1) {
                    // 去掉末尾的逗号
                    lecturerName = s.substring(0, s.length() - 1);
                }
            }
            kpoinHolder.tvLecturer.setText(lecturerName);
            return convertView;
        }

        /**
         * Holds one row's views, bound by ButterKnife when the row is first inflated.
         */
        class KpointViewHolder {
            @BindView(R.id.courseImage)
            ImageView courseImage;
            @BindView(R.id.courseName)
            TextView courseName;
            @BindView(R.id.tv_lecturer)
            TextView tvLecturer;
            @BindView(R.id.playNum)
            TextView playNum;
            @BindView(R.id.tv_kpoin_browse)
            TextView tvKpoinBrowse;

            KpointViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}

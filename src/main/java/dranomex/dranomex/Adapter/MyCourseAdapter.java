/*
 * Shows the user's courses as a multi-type RecyclerView list: type 0 uses item_me_course for
 * courses and course packages, and type 1 uses item_me_live for live courses. Each item's own
 * reported type chooses the layout. For type 0 the sell type decides what is shown. A package
 * shows its name and a nested ItemPackageAdapter over its inner courses. A single course shows its
 * logo, name, price, view count and teacher names with duplicates removed. Type 1 shows the name,
 * lesson count and logo.
 */
package dranomex.dranomex.Adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import dranomex.dranomex.Entity.MeCourseEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;

public class MyCourseAdapter extends BaseMultiItemQuickAdapter<MeCourseEntity.EntityBean.CourseListBeanX,BaseViewHolder> {


    public MyCourseAdapter(@Nullable List<MeCourseEntity.EntityBean.CourseListBeanX> data) {
        super(data);
        // Each item's reported type picks one of these two layouts.
        addItemType(0, R.layout.item_me_course);
        addItemType(1, R.layout.item_me_live);
    }
    @Override
    protected void convert(BaseViewHolder helper, MeCourseEntity.EntityBean.CourseListBeanX item) {

        switch (helper.getItemViewType()){

            case 0:
                String sellType = item.getSellType();
                // setGone shows a view when its flag is true and removes it otherwise. For
                // "PACKAGE" the divider and package section appear and the single-course section
                // is gone. Any other sell type, including null, gives the reverse.
                helper.setGone(R.id.view_package, TextUtils.equals(sellType,"PACKAGE"))
                        .setGone(R.id.ll_package, TextUtils.equals(sellType,"PACKAGE"))
                        .setGone(R.id.ll_course, !TextUtils.equals(sellType,"PACKAGE"));
                if(TextUtils.equals(sellType,"PACKAGE")){
                    // A new nested adapter is built on every bind over the package's inner
                    // courses, so a reused row never shows another package's courses.
                    ItemPackageAdapter itemPackageAdapter = new ItemPackageAdapter(mContext,item.getCourseList());
                    helper
                            .setText(R.id.tv_package,item.getCourseName())
                            .setAdapter(R.id.lv_MY_Kpoint,itemPackageAdapter);
                }else{
                    ImageView courseImage = helper.getView(R.id.courseImage);
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.placeholder);
                    // Single-course logos use every disk cache level, while the live items below
                    // use no disk cache.
                    Glide.with(mContext).load(Constants.MAIN_URL + item.getLogo()).apply(options).into(courseImage);
                    List<MeCourseEntity.EntityBean.CourseListBeanX.TeacherListBeanX> teacherList = item.getTeacherList();
                    StringBuilder stringBuilder = new StringBuilder();
                    if(teacherList!=null&&teacherList.size()>0){
                        Log.e("TAG", "convert: teacherList.size="+teacherList.size()+" teacherList="+stringBuilder.toString());
                        // A HashSet removes repeated teacher names, so each name appears once and
                        // the order follows the set rather than the list. A null or empty teacher
                        // list leaves the label empty.
                        Set<String> strings = new HashSet<>();
                        for (int i = 0; i <teacherList.size();i++) {
                            strings.add(teacherList.get(i).getName());
                        }
                        Log.e("TAG", "convert: strings.size="+strings.size()+"  strings="+strings.toString() );
                        Iterator<String> iterator = strings.iterator();
                        while (iterator.hasNext()){
                            // The first name gets no comma, so names A and B give "A,B" or "B,A".
                            if(TextUtils.isEmpty(stringBuilder)){
                                stringBuilder.append(iterator.next());
                            }else {
                                stringBuilder.append(","+iterator.next());
                            }
                        }
                    }
                    helper
                            .setText(R.id.titleText,item.getCourseName())
                            .setText(R.id.playNum,""+item.getCurrentPrice())
                            .setText(R.id.tv_browse,item.getPageViewcount()+"人浏览 ")
                            .setText(R.id.tv_lecturer,stringBuilder);
                }
                break;
            case 1:
                helper.setText(R.id.titleText,item.getCourseName())
                .setText(R.id.tv_course_time,""+item.getLessionNum());
                ImageView courseImage = helper.getView(R.id.courseImage);
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(mContext).load(Constants.MAIN_URL + item.getLogo()).apply(options).into(courseImage);
                break;
        }
    }

}

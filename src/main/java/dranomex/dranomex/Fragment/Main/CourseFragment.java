/*
 * Builds the course screen. One request fetches the top-level subjects, and each subject becomes a
 * tab and a CourseChildFragment page, after a leading 全部 entry. Header taps either open search or
 * switch between recorded courses and live classes. A switch posts a MessageEvent, and each
 * CourseChildFragment that receives it requests page 1 of the new type. titles, fragments and
 * parentSubjectList share one index scheme: position 0 is the all-subjects page and position n is
 * parentSubjectList entry n-1.
 */
package dranomex.dranomex.Fragment.Main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Activity.Search.SearchActivity;
import dranomex.dranomex.Base.BaseFragment;
import dranomex.dranomex.Base.PagerFragment;
import dranomex.dranomex.Entity.CourseEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.EventBus.MessageEvent;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CourseFragment extends BaseFragment {


    @BindView(R.id.home_search)
    ImageView homeSearch;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_course)
    ViewPager vpCourse;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.tv_live)
    TextView tvLive;
    private List<String> titles = new ArrayList<>();
    private List<PagerFragment> fragments = new ArrayList<>();
    private List<CourseEntity.EntityBean.ParentSubjectListBean> parentSubjectList=new ArrayList<>();
    /**
     * Tracks which header label is selected, so tapping the one already selected posts nothing.
     */
    private boolean isCourse =true;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_course;
    }

    @Override
    public void initData() {
        getNetData();
    }

    private void getNetData() {
        // Only page 1 is asked for, with no sellType or subjectId; only the subject list from the
        // answer is used.
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + Constants.COURSE)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("currentPage", String.valueOf(1))
                .addParams("pageSize", String.valueOf(10))
                .addParams("isBargainIng", String.valueOf(false))
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure no tabs or pages are created.
                        Log.e("TAG", "onError: ====获取课程一级分类列表失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Null after unbinding, meaning the view went away before the answer came.
                        if (mTabLayout == null) return;
                        CourseEntity courseEntity = new Gson().fromJson(response, CourseEntity.class);
                        parentSubjectList = courseEntity.getEntity().getParentSubjectList();
                        if (parentSubjectList.size() > 0) {
                            Log.e("TAG", "onResponse: ========"+parentSubjectList.get(0).getSubjectName() );
                        }
                        // Example: subjects [A, B] give titles [全部, A, B], so each subject sits
                        // one place after its index in parentSubjectList.
                        titles.add(0,"全部");
                        for (int i = 0; i < parentSubjectList.size(); i++) {
                            titles.add(i+1, parentSubjectList.get(i).getSubjectName());
                        }

                        // setupWithViewPager in initFragment removes these tabs and rebuilds them
                        // from the adapter's page titles.
                        for (int i = 0; i < titles.size(); i++) {
                            mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(i)));
                        }
                        initFragment();
                    }
                });
    }

    private void initFragment() {
        for (String title : titles) {
            fragments.add(CourseChildFragment.newInstance(title));
        }

        MyPagerAdapter mAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments);
        // Keeps up to three pages on each side of the current one alive, so their lists and loaded
        // pages survive nearby swipes.
        vpCourse.setOffscreenPageLimit(3);
        vpCourse.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(vpCourse);
    }

    /**
     * A type switch restyles the two labels, making the chosen one black and larger. It then posts
     * a MessageEvent whose type becomes sellType in each CourseChildFragment that receives it.
     */
    @OnClick({R.id.tv_course, R.id.tv_live,R.id.home_search})
    public void clickListener(View view){
        switch (view.getId()){
            case R.id.tv_course:
                if (!isCourse){
                    isCourse =true;
                    tvCourse.setTextColor(getResources().getColor(R.color.Black));
                    tvCourse.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.x24));
                    tvLive.setTextColor(getResources().getColor(R.color.color_99));
                    tvLive.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.x16));
                    EventBus.getDefault().post(new MessageEvent("我是录播","COURSE"));
                }
                break;
            case R.id.tv_live:
                if (isCourse){
                    isCourse =false;
                    tvCourse.setTextColor(getResources().getColor(R.color.color_99));
                    tvCourse.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.x16));
                    tvLive.setTextColor(getResources().getColor(R.color.Black));
                    tvLive.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.x24));
                    EventBus.getDefault().post(new MessageEvent("我是直播","LIVE"));
                }
                break;
            case R.id.home_search:
                SearchActivity.startCalling(mContext, "course");
                break;
        }
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private List<PagerFragment> mFragmentList;

        public MyPagerAdapter(FragmentManager fm, List<PagerFragment> fragmentList) {
            super(fm);
            this.mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // Reads the outer fragments list, which is the same list passed in as mFragmentList,
            // so getItem and getCount agree on order and count.
            CourseChildFragment fragment = (CourseChildFragment) fragments.get(position);
            Bundle bundle = new Bundle();
            // Position 0 gets the id as a String, which CourseChildFragment reads with getInt as
            // 0. Other positions take the subject one place back in parentSubjectList, matching
            // the title offset.
            if (position==0){
                bundle.putString("subjectId", String.valueOf(0));
            }else {
                bundle.putInt("subjectId",parentSubjectList.get(position-1).getSubjectId());
            }

            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentList.get(position).getTitle();
        }
    }
}

/*
 * Builds the home screen. initView inflates and binds the layout. initData disables load-more,
 * requests recommendations when a network is present, wires the scroll, header and banner
 * listeners, and starts an automatic refresh. Each refresh posts to the home-recommend endpoint,
 * and a successful reply is parsed with Gson into MyHomeEntity, which feeds the banner and a
 * HomeAdapter on the recycler view. Scrolling, dragging the refresh header and paging the banner
 * change the alpha and colour of the search bar and the variety view. Banner taps open course,
 * package or apply screens depending on each item's course type.
 */
package dranomex.dranomex.Fragment.Main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Activity.ActiveApplyActivity;
import dranomex.dranomex.Activity.CourseDetailsActivity;
import dranomex.dranomex.Activity.KpointDetailsActivity;
import dranomex.dranomex.Activity.Search.SearchActivity;
import dranomex.dranomex.Adapter.HomeAdapter;
import dranomex.dranomex.Base.BaseFragment;
import dranomex.dranomex.Entity.MyHomeEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.NetUtil;
import dranomex.dranomex.Utils.Utils;
import dranomex.dranomex.Utils.banner.HomeBannerLoader;
import dranomex.dranomex.View.HomeSearchLayout;
import dranomex.dranomex.View.HomeVarietyView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.search_bg)
    ImageView searchBgView;
    @BindView(R.id.home_search)
    HomeSearchLayout searchBar;
    @BindView(R.id.rv_recommend_view)
    RecyclerView rv_recommend_view;
    @BindView(R.id.iv_discolor)
    ImageView discolorView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.home_variety)
    HomeVarietyView varietyView;

    /**
     * Bound in initView and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Full image URLs built from the most recently loaded banner list.
     */
    private List<String> bannerImages;
    private HomeBannerLoader homeBannerLoader;
    /**
     * Page views collected from the banner after it starts; the page-scroll listener passes them
     * to varietyView for colour transitions.
     */
    private List<View> bannerViews;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        setupWetStatus(searchBar);

        refreshLayout.setEnableLoadMore(false);
        // A network state of -1 or below skips the request and shows a toast instead.
        if (NetUtil.getNetWorkState(mContext) > -1) {
            recommendInitData();
        } else {
            Utils.setToast("网络开小差了，请重试一下！");
        }

        refreshLayout.setOnRefreshListener(layout -> {
            if (NetUtil.getNetWorkState(mContext) > -1) {
                recommendInitData();
            } else {
                Utils.setToast("网络开小差了，请重试一下！");
                // No request will end this refresh, so it is finished here and marked as failed.
                refreshLayout.finishRefresh(false);
            }
        });

        setUpBannerDiscolor();

        // autoRefresh shows the refresh header and fires the refresh listener registered above.
        refreshLayout.autoRefresh();
    }

    private void setUpBannerDiscolor() {
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            searchBar.tralationColor(scrollY);
            // Math.min on the next line caps the fraction at 1, so the variety view's alpha never
            // drops below 0; for example, a fraction of 0.25 gives alpha 0.75.
            float fraction = Utils.calcScrollPercent(scrollY, searchBar.getHeight());
            varietyView.setAlpha(1f - Math.min(fraction, 1));
        });

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                // Fades the search bar while the header is pulled: a percent of 0.5 gives alpha
                // 0.5, and any pull beyond 1 leaves the bar fully transparent.
                searchBar.setAlpha(1f - Math.min(percent, 1));
            }
        });

        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Page scrolls can arrive after unbind has set varietyView to null, so the check
                // skips the colour update in that case.
                if (null != varietyView) {
                    varietyView.translationColor(position, positionOffset, bannerViews);
                }
            }
        });

    }

    private void recommendInitData() {
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + Constants.HOME_RECOMMEND)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // unbind sets the views to null, so a reply that arrives after the
                        // fragment is destroyed returns without touching them.
                        if (refreshLayout == null) return;
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (refreshLayout == null) return;
                        // The refresh is marked successful as soon as any reply arrives, before
                        // the body is checked.
                        refreshLayout.finishRefresh(true);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            // Only a success value of true goes on to Gson parsing; otherwise the
                            // server message is toasted. A body without message or success throws
                            // JSONException, which is caught and only printed.
                            if (success == true) {
                                parseData(response);
                            } else {
                                Utils.setToast(mContext, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void parseData(String response) {
        Gson gson = new Gson();
        // The whole reply maps onto MyHomeEntity, which supplies the banner list and the data for
        // HomeAdapter.
        MyHomeEntity entity = gson.fromJson(response, MyHomeEntity.class);
        setUpBanner(entity.getWebsiteImagesList());
        HomeAdapter adapter = new HomeAdapter(mContext, entity);
        rv_recommend_view.setAdapter(adapter);
    }

    private void setUpBanner(List<MyHomeEntity.WebsiteImagesListBean> list) {
        banner.setBannerStyle(1);
        homeBannerLoader = new HomeBannerLoader();
        banner.setImageLoader(homeBannerLoader);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        // The banner pages advance on their own every 3000 ms.
        banner.setDelayTime(3000);

        banner.setIndicatorGravity(6);
        // ViewPager keeps this many pages on each side of the current one.
        banner.setOffscreenPageLimit(3);//三个
        bannerImages = new ArrayList<>();
        for (MyHomeEntity.WebsiteImagesListBean bean : list) {
            // Each path gets MAIN_URL prefixed, and the images keep the order of list, so a tap
            // position indexes both.
            bannerImages.add(Constants.MAIN_URL + bean.getImagesUrl());
        }

        banner.setImages(bannerImages);
        // COURSE and LIVE open course details, and PACKAGE opens KpointDetailsActivity with
        // key_zhibo set to 0; both pass linkAddress under key_free. CLASS only shows a toast. Any
        // other type opens ActiveApplyActivity when typeId is 39 and shows a toast otherwise.
        banner.setOnBannerListener(position -> {
            MyHomeEntity.WebsiteImagesListBean bannerBean = list.get(position);
            String courseType = bannerBean.getCourseType();
            int typeId = bannerBean.getTypeId();
            String linkAddress = bannerBean.getLinkAddress();
            if (TextUtils.equals(courseType, "COURSE") || TextUtils.equals(courseType, "LIVE")) {
                Intent intent = new Intent(getContext(), CourseDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key_free", linkAddress);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (TextUtils.equals(courseType, "PACKAGE")) {
                Intent intent = new Intent(getContext(), KpointDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key_free", linkAddress);
                bundle.putInt("key_zhibo", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (TextUtils.equals(courseType, "CLASS")) {
                ToastUtils.showShort("此功能暂未开放");
            } else {
                if (typeId == 39) {
                    String title = bannerBean.getTitle();
                    int imageId = bannerBean.getImageId();
                    List<String> enrollSchool = bannerBean.getEnrollSchool();
                    String previewUrl = bannerBean.getPreviewUrl();
                    String describe = bannerBean.getDescribe();

                    ActiveApplyActivity.startCalling(getContext(), title, imageId, previewUrl, describe, (ArrayList<String>) enrollSchool);
                } else {
                    ToastUtils.showShort("此版本暂未开放");
                }
            }
        });
        banner.start();

        // Collected after banner.start, then read by the page-scroll listener for
        // varietyView.translationColor.
        bannerViews = Utils.getBannerViews(banner);
    }

    @Override
    public void addOnClick() {

    }

    /**
     * The ButterKnife binding routes clicks on home_search here, and the switch opens course
     * search.
     */
    @OnClick({R.id.home_search})
    public void homeClick(View view) {
        switch (view.getId()) {
            case R.id.home_search:
                SearchActivity.startCalling(mContext, "course");
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unbinding sets every bound view to null, and the network callbacks and the banner
        // listener check for that null before use.
        unbinder.unbind();
        super.onDestroy();
    }
}

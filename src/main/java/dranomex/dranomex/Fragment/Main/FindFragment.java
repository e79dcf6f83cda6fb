/*
 * Shows a course-discovery screen. initView inflates the layout, binds its views through
 * ButterKnife and reveals the search icon, the messages icon and the title. initData then shows a
 * progress dialog and posts a request for find data, and repeats that request on each
 * pull-to-refresh. The reply is parsed with Gson into findEntity, which onItemClick later reads to
 * get the course id of the tapped cell in either the hot grid or the recommended grid before
 * opening course details. The search icon opens course search, and the messages icon opens login
 * when Constants.ID is 0 and the message screen otherwise.
 */
package dranomex.dranomex.Fragment.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dranomex.dranomex.Activity.CourseDetailsActivity;
import dranomex.dranomex.Activity.MePage.LoginActivity;
import dranomex.dranomex.Activity.MePage.MeMessageActivity;
import dranomex.dranomex.Activity.Search.SearchActivity;
import dranomex.dranomex.Base.BaseFragment;
import dranomex.dranomex.Entity.FindEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.Utils;
import dranomex.dranomex.View.NoScrollGridView;

import okhttp3.Call;

/**
 * Serves as the item click listener for both grids; onItemClick tells them apart by the parent
 * view's id.
 */
public class FindFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.gv_recommend)
    NoScrollGridView gvRecommend;
    @BindView(R.id.gv_hot)
    NoScrollGridView gvHot;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_main_srarch)
    ImageView ivMainSrarch;
    @BindView(R.id.iv_srarch)
    ImageView ivSrarch;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    /**
     * Set by ButterKnife.bind in initView and used in onDestroyView to clear the bound view
     * fields.
     */
    Unbinder unbinder;
    /**
     * Holds the last parsed server reply and stays null until the first reply arrives; grid taps
     * read course ids from it.
     */
    private FindEntity findEntity;
    /**
     * Created once in initView, shown when initData starts the first load, and dismissed on a
     * network error, on a reply whose success flag is false, or through LoadingData.
     */
    private ProgressDialog progressDialog;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.find_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        progressDialog = new ProgressDialog(getActivity());
        ivMainSrarch.setVisibility(View.VISIBLE);
        ivNews.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText(Constants.TOPMARK);
        return view;
    }

    @Override
    public void addOnClick() {
        gvRecommend.setOnItemClickListener(this);
        gvHot.setOnItemClickListener(this);
    }

    @OnClick({R.id.iv_main_srarch, R.id.iv_news})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_main_srarch: {
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("search", "course");
                mContext.startActivity(intent);
                break;
            }
            case R.id.iv_news: {
                // When Constants.ID is 0 the tap goes to LoginActivity instead of the message
                // screen.
                if (Constants.ID == 0) {
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MeMessageActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        Utils.showProgressDialog(progressDialog);
        // Load-more is turned off, so only pull-to-refresh can start another request, and
        // onLoadMore below has nothing to handle.
        easylayout.setLoadMoreModel(LoadModel.NONE);
        // The first load starts at once; the listener registered next sends the same request again
        // on every refresh.
        getNetData();
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                getNetData();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * Posts the token, token time, a fixed count of 4 and the current user id as form parameters
     * to MAIN_URL plus FIND.
     */
    private void getNetData() {
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + Constants.FIND)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("count", "4")
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The callback can arrive after unbind has set the view fields to null,
                        // and the early return stops it from touching views that no longer exist.
                        if (easylayout == null) return;
                        Log.e("TAG", "onError: ");
                        Utils.exitProgressDialog(progressDialog);
                        // The refresh animation is ended only when a pull started this request,
                        // not after the initial load.
                        if (easylayout.isRefreshing()){
                            easylayout.refreshComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (easylayout == null) return;
                        Log.e("TAG", "onResponse: " + response);
                        if (easylayout.isRefreshing()){
                            easylayout.refreshComplete();
                        }
                        Gson gson = new Gson();
                        // Replaces the previous entity, so later grid taps use the latest reply.
                        findEntity = gson.fromJson(response, FindEntity.class);
                        boolean success = findEntity.isSuccess();
                        // Each branch closes the dialog: LoadingData dismisses it on success, and
                        // on failure the server message is toasted and the dialog is dismissed
                        // here.
                        if (success) {
                            LoadingData(findEntity);
                        } else {
                            Utils.setToast(mContext, findEntity.getMessage());
                            Utils.exitProgressDialog(progressDialog);
                        }
                    }
                });
    }

    /**
     * Dismisses the progress dialog once a successful reply has been received.
     */
    private void LoadingData(FindEntity findEntity) {
        Utils.exitProgressDialog(progressDialog);
    }

    /**
     * position indexes the list behind the tapped grid: gv_hot maps to getHotRecommend and
     * gv_recommend to getForyouRecommend.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        switch (parent.getId()) {
            case R.id.gv_hot: {
                int courseId = findEntity.getEntity().getHotRecommend().get(position).getCourseId();
                // Only positive course ids open details, so a cell with id 0 does nothing when
                // tapped; the id travels as a string under key_free.
                if (courseId > 0) {
                    intent.setClass(mContext, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_free", String.valueOf(findEntity.getEntity().getHotRecommend().get(position).getCourseId()));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
                break;
            }
            case R.id.gv_recommend: {
                int courseId = findEntity.getEntity().getForyouRecommend().get(position).getCourseId();
                if (courseId > 0) {
                    intent.setClass(mContext, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_free", String.valueOf(findEntity.getEntity().getForyouRecommend().get(position).getCourseId()));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, and the network callbacks check for that null
        // before touching views.
        unbinder.unbind();
    }
}

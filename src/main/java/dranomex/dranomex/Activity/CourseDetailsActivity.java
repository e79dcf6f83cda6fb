/*
 * Shows one course's detail screen and lets the user buy, bargain, share or play it. initData
 * reads the course id from the intent and starts two independent POST requests: one for the course
 * details and one for a support link. parseData keeps the parsed entity and Course, and
 * bottomState, the menu share, onViewClicked and buyFunction all read them later, so those paths
 * need the detail response to have arrived. Playback runs startPlaying → getPlayingData →
 * parsePlayingData, which picks the local player, the BJPlayerView, a live-room SDK or another
 * screen from the returned "type" and "videotype". EventBus messages reload the data, change the
 * buy bar or pause and resume the BJ player, and the shared videotype field decides which player
 * they touch.
 */
package dranomex.dranomex.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.player.BJPlayerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import dranomex.dranomex.Activity.BuyNowTwo.CourseBuyActivity;
import dranomex.dranomex.Activity.CoursePlayActivity.LoadPDFActivity;
import dranomex.dranomex.Activity.Extract.ExtractCourseDetails;
import dranomex.dranomex.Activity.Extract.getNetInterface;
import dranomex.dranomex.Activity.MePage.LoginActivity;
import dranomex.dranomex.Adapter.FragmentViewPageAdapder;
import dranomex.dranomex.Base.BaseVideoActivity;
import dranomex.dranomex.Base.PagerFragment;
import dranomex.dranomex.Course96k.Live96k.LiveOther96kActivity;
import dranomex.dranomex.Course96k.SampleControlVideo;
import dranomex.dranomex.Course96k.ToastUtil;
import dranomex.dranomex.Entity.BargainingEntity;
import dranomex.dranomex.Entity.CoursePlayEntity;
import dranomex.dranomex.Fragment.Course.CourseCatalogFragment;
import dranomex.dranomex.Fragment.Course.CourseEvaluateFragment;
import dranomex.dranomex.Fragment.Course.CourseIntroduceFragment;
import dranomex.dranomex.LaLaXueChang;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.EventBus.BaiJiaEvent;
import dranomex.dranomex.Utils.EventBus.MessageEvent;
import dranomex.dranomex.Utils.NSKUtils;
import dranomex.dranomex.Utils.NetUtil;
import dranomex.dranomex.Utils.SPCacheUtils;
import dranomex.dranomex.Utils.Utils;
import dranomex.dranomex.Utils.mobSdk.MobShare;
import dranomex.dranomex.View.scrollable.ScrollableHelper;
import dranomex.dranomex.View.scrollable.ScrollableLayout;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the standard and HD stream URL callbacks and for the bargain
 * request result, so those results come back into this activity's fields and dialogs.
 */
public class CourseDetailsActivity extends BaseVideoActivity implements NSKUtils.NskStandardResultUrlListener
        , NSKUtils.NskHDResultUrlListener, getNetInterface.getBargain {
    @BindView(R.id.iv_big_background)
    ImageView ivBigBackground;
    @BindView(R.id.playVideostart)
    ImageView playVideostart;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_data)
    TextView tvCourseData;
    @BindView(R.id.tv_purchase)
    TextView tvPurchase;
    @BindView(R.id.scrollable_lay)
    ScrollableLayout mScrollableLay;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.detail_player)
    SampleControlVideo detailPlayer;
    @BindView(R.id.seekbarLayout)
    RelativeLayout seekbarLayout;
    @BindView(R.id.playAllLayout)
    RelativeLayout playAllLayout;
    @BindView(R.id.bt_course_buy)
    Button btCourseBuy;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_price)
    TextView tvprice;
    @BindView(R.id.course_tablayout)
    TabLayout courseTablayout;
    @BindView(R.id.BaiJiavideoView)
    BJPlayerView mBaiJiavideoView;
    @BindView(R.id.rl_bottom_course)
    ConstraintLayout rlBottomCourse;
    @BindView(R.id.rl_first_title)
    RelativeLayout rlFirstTitle;
    /**
     * Pages in order: introduction, catalog, evaluation. The index equals the ViewPager position,
     * and every element must also be a ScrollableHelper.ScrollableContainer because both scroll
     * hookups cast to that type. Null until addFragment runs.
     */
    private List<PagerFragment> mFragments;
    private CourseIntroduceFragment courseIntroduceFragment;
    private CourseCatalogFragment courseDirectoryFragment;
    private CourseEvaluateFragment courseEvaluateFragment;
    private String courseId;
    /**
     * Null until the first successful detail response. The "immediately" event changes it in
     * place, and each reload replaces it.
     */
    private CoursePlayEntity.EntityBean entity;
    /**
     * Cached preference read once in initView. When true, startPlaying refuses network states -1
     * and 0. When false, it refuses only -1.
     */
    private boolean wifi;
    /**
     * Holds 1 or 0, as encoded by startActivity, with 0 also used when the extra is missing.
     */
    private int key_zhibo;
    /**
     * Empty until a playback response or a BaiJiaEvent sets it. onEventWif and VideoType branch on
     * its exact string value.
     */
    private String videotype = "";
    /**
     * localUrl is the standard URL and hDUrl the high-definition one. startPlayVideo passes both
     * to playUrl96k.
     */
    private String localUrl;
    private String hDUrl;
    /**
     * Support link from getBridge. It stays null if that request fails or reports no success, and
     * the consulting click then shows a toast instead of opening it.
     */
    private String onlineUrl;
    /**
     * Same object as entity.getCourse() after parseData. successBargaining needs it non-null to
     * build the share.
     */
    private CoursePlayEntity.EntityBean.CourseBean Course;
    /**
     * Either "BARGAINING" or "", written only by bottomState. The buy click uses it to choose
     * between the bargain dialog and a plain purchase.
     */
    private String BARGAININGSTATE = "";
    /**
     * Drives the bargain dialog and countdown handling. startPlayVideo does nothing while this is
     * null.
     */
    private ExtractCourseDetails extractCourseDetails;

    /**
     * Callers pass the course id as key_free. The boolean travels as an int because initData reads
     * it back with getIntExtra and a default of 0.
     */
    public static void startActivity(Context context, String key_free, boolean key_zhibo) {
        Intent intent = new Intent(context, CourseDetailsActivity.class);
        intent.putExtra("key_free", String.valueOf(key_free));
        intent.putExtra("key_zhibo", key_zhibo ? 1 : 0);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        extractCourseDetails = new ExtractCourseDetails();
        // Read here rather than at play time, so a preference change only takes effect when the
        // screen is created again.
        wifi = SPCacheUtils.getBoolean(CourseDetailsActivity.this, "wifi");
        setPlayViewSize(0);
    }


    @Override
    public void initLisetener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // onPageSelected does not fire for the page shown first, which is why addFragment
                // sets page 0 itself. Here each switch scrolls the new page to its top and makes
                // it the view that ScrollableLayout coordinates with the header.
                ScrollableHelper.ScrollableContainer scrollableContainer = (ScrollableHelper.ScrollableContainer) mFragments.get(position);
                scrollableContainer.scrollTop();
                mScrollableLay.getHelper().setCurrentScrollableContainer(scrollableContainer);
            }
        });
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        // The course id is carried under "key_free", the key written by startActivity.
        courseId = intent.getStringExtra("key_free");
        key_zhibo = intent.getIntExtra("key_zhibo", 0);
        titleShow();
        // The two requests are not chained, so either response may arrive first. Neither handler
        // depends on the other.
        getNetInitData();
        getBridge();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_details;
    }


    @Override
    protected int getMenuId() {
        return R.menu.menu_cource_detail;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            // Constants.ID of 0 is treated as not logged in, here and in the buy click.
            // startPlaying instead requires ID > 0.
            if (Constants.ID == 0) {
                LoginActivity.startCalling(this);
            } else {
                if (entity != null) {
                    // The share is skipped silently while entity is still null. Its link is
                    // MAIN_URL plus the course path and courseId, and the image is MAIN_URL plus
                    // the logo path.
                    MobShare.from(this).setTitle(entity.getCourse().getCourseName())
                            .setImage(Constants.MAIN_URL + entity.getCourse().getLogo())
                            .setUrl(Constants.MAIN_URL + "/front/couinfo/" + courseId)
                            .showShare();
                }
            }
        }
        // Returning false lets normal menu handling continue, even after the share has been
        // handled.
        return false;
    }

    /**
     * Only the "onlineUrl" field of the profile response is kept. A network error is only logged,
     * so onlineUrl stays null.
     */
    private void getBridge() {
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + Constants.PROFILE)
                .addParams("type", "web")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "onError: ======app\u5e94\u7528\u4fe1\u606f\u83b7\u53d6\u5931\u8d25");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        JSONObject entity = jsonObject.getJSONObject("entity");
                        // getString throws JSONException if "onlineUrl" is absent. The catch below
                        // then leaves the field unchanged.
                        onlineUrl = entity.getString("onlineUrl");
                    } else {
                        ToastUtil.show(message, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    private void getNetInitData() {
        // A network state of -1 counts as offline. The user gets a toast and no request or wait
        // dialog is started.
        if (NetUtil.getNetWorkState(this) == -1) {
            Utils.setToast(this, "\u8bf7\u60a8\u8fde\u63a5\u7f51\u7edc");
        } else {
            // Both callbacks below hide this dialog, so it closes whether the request fails or
            // succeeds.
            showWaitDialog();
            OkHttpUtils.post()
                    .url(Constants.MAIN_URL + Constants.DETAILS)
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTime())
                    .addParams("courseId", courseId)
                    .addParams("userId", String.valueOf(Constants.ID))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "\u4ecb\u7ecd\u7684Fragment\u8054\u7f51\u5931\u8d25==" + e);
                            Utils.setToast(CourseDetailsActivity.this, "\u7f51\u7edc\u8fde\u63a5\u4e0d\u7ed9\u529b\uff0c\u8bf7\u9000\u51fa\u91cd\u65b0\u8fdb\u5165");
                            hideWaitDialog();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The dialog is hidden before parsing so that a malformed response,
                            // which is only printed, cannot leave it open.
                            hideWaitDialog();
                            parseData(response);
                        }
                    });
        }
    }

    private void parseData(String response) {
        // If the view bindings are null, the response is dropped before any view or field is
        // touched.
        if (ivBigBackground == null) return;
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                Gson gson = new Gson();
                // The response is read twice: org.json first checks "success" and "message", and
                // Gson then maps the whole body.
                CoursePlayEntity coursePlayEntity = gson.fromJson(response, CoursePlayEntity.class);
                this.entity = coursePlayEntity.getEntity();
                // A free video id of 0 means there is no preview, so the play overlay is hidden. A
                // non-zero id leaves the overlay as it was.
                if (entity.getFreeVideoId() == 0) {
                    playVideostart.setVisibility(View.GONE);
                }
                // Course must be set before bottomState and addFragment run, because both read
                // entity and the share callback reads Course.
                Course = coursePlayEntity.getEntity().getCourse();
                String logo = Course.getLogo();
                Glide.with(LaLaXueChang.getContext()).load(Constants.MAIN_URL + logo).into(ivBigBackground);
                // Every successful reload, including those started by events, runs both steps
                // again, so the price bar is recomputed and a new set of fragments and a new
                // adapter are built.
                bottomState();
                addFragment();
            } else {
                Utils.setToast(this, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("DefaultLocale")
    private void addFragment() {
        tvCourseTitle.setText(entity.getCourse().getCourseName());
        // loseType 1 shows a validity period in days from loseTime, for example 30 gives a 30-day
        // period. loseType 0 shows endTime. Any other value leaves the previous text in place.
        int loseType = entity.getCourse().getLoseType();
        if (loseType == 1) {
            tvCourseData.setText(String.format("\u6709\u6548\u671f\uff1a\u8d2d\u4e70\u540e%1$s\u5929", entity.getCourse().getLoseTime()));
        } else if (loseType == 0) {
            tvCourseData.setText(entity.getCourse().getEndTime());
        }
        tvPurchase.setText(String.format("%1$s\u4eba", entity.getCourse().getPageBuycount()));
        // A new list is built on each call. The old fragments are dropped when the new adapter is
        // set.
        mFragments = new ArrayList<>();

        courseIntroduceFragment = new CourseIntroduceFragment();
        Bundle courseIntroduceBundle = new Bundle();
        // If courseId is null, the introduction and catalog fragments get empty bundles.
        if (courseId != null) {
            courseIntroduceBundle.putSerializable("courseIntroduceID", entity);
        }
        courseIntroduceFragment.setArguments(courseIntroduceBundle);

        courseDirectoryFragment = new CourseCatalogFragment();
        Bundle coursedirectoryBundle = new Bundle();
        if (courseId != null) {
            coursedirectoryBundle.putString("coursedirectoryID", courseId);
            coursedirectoryBundle.putSerializable("directorySerializable", entity);
            // isCanWatch is true when the course is owned, or when it is not owned but its current
            // price is exactly 0.0. For example, unowned at 0.0 gives true, and unowned at 9.9
            // gives false.
            boolean isOk = entity.getisIsok();
            if (isOk) {
                coursedirectoryBundle.putBoolean("isCanWatch", true);
            } else {
                if (entity.getCourse().getCurrentPrice() == 0.0) {
                    coursedirectoryBundle.putBoolean("isCanWatch", true);
                } else {
                    coursedirectoryBundle.putBoolean("isCanWatch", false);
                }
            }
        }
        courseDirectoryFragment.setArguments(coursedirectoryBundle);

        courseEvaluateFragment = new CourseEvaluateFragment();
        Bundle evaluateBundle = new Bundle();
        evaluateBundle.putString("courseId", courseId);
        evaluateBundle.putString("courseName", entity.getCourse().getCourseName());
        evaluateBundle.putBoolean("isok", entity.getisIsok());
        double currentPricePing = entity.getCourse().getCurrentPrice();
        // The evaluation page receives the price as text, so 9.9 becomes "9.9" and a free course
        // becomes "0.0".
        evaluateBundle.putString("currentPrice", String.valueOf(currentPricePing));
        courseEvaluateFragment.setArguments(evaluateBundle);


        mFragments.add(courseIntroduceFragment);
        mFragments.add(courseDirectoryFragment);
        mFragments.add(courseEvaluateFragment);
        // The limit equals the page count (3), so all pages stay alive and none is recreated when
        // switching tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), mFragments));
        courseTablayout.setupWithViewPager(mViewPager);
        courseTablayout.setTabMode(TabLayout.MODE_FIXED);
        // The first page is wired up here because the page listener only reacts to later
        // selections.
        ScrollableHelper.ScrollableContainer scrollableContainer = (ScrollableHelper.ScrollableContainer) mFragments.get(0);
        mScrollableLay.getHelper().setCurrentScrollableContainer(scrollableContainer.getScrollableView());
    }

    /**
     * This is the success path of the bargain request started from the buy click, and it closes
     * that click's wait dialog. The share uses the course name and logo together with the text and
     * link returned for the bargain, and is skipped if either object is null.
     */
    @Override
    public void successBargaining(String string, BargainingEntity.EntityBean entityBean) {
        hideWaitDialog();
        if (entityBean != null && Course != null) {
            MobShare.from(this).setTitle(Course.getCourseName())
                    .setImage(Constants.MAIN_URL + Course.getLogo())
                    .setContent(entityBean.getShareInfo())
                    .setUrl(entityBean.getBargainShareUrl()).showShare();
        }
    }

    /**
     * This is the other end of the bargain flow. It only closes the wait dialog opened before
     * bargainingDialog.
     */
    @Override
    public void cancelDialog() {
        hideWaitDialog();
    }

    /**
     * Every MessageEvent reaches all four MessageEvent subscribers in this class, so each filters
     * on type. Here the end of the bargain countdown ("BargainCountDown") resets the button text
     * after onBargaining runs, and "Bargain" reloads the page.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvbusBargaining(MessageEvent messageEvent) {
        if (messageEvent.type.equals("BargainCountDown")) {
            extractCourseDetails.onBargaining();
            btCourseBuy.setText("\u7acb\u5373\u8d2d\u4e70");
        }
        if (messageEvent.type.equals("Bargain")) {
            getNetInitData();
        }

    }

    /**
     * One handler serves the buy button, the consulting link and the play overlay. The intent is
     * filled only in the consulting case.
     */
    @OnClick({R.id.bt_course_buy, R.id.tv_consulting, R.id.playVideostart})
    public void onViewClicked(View view) {
        NetUtil.getNetWorkState(this);
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.bt_course_buy:
                // Login comes first. After that, nothing happens until the detail response has set
                // entity.
                if (Constants.ID == 0) {
                    LoginActivity.startCalling(this);
                } else if (entity != null) {
                    boolean isOk = entity.getisIsok();
                    if (!isOk) {
                        // The bargain path runs only when bottomState found a bargain activity on
                        // an unowned, priced course. With no publish record yet it starts a first
                        // bargain with the activity id. Otherwise it continues with the publish
                        // record's id. The wait dialog opened here closes in successBargaining or
                        // cancelDialog.
                        if (BARGAININGSTATE.equals("BARGAINING")) {
                            if (entity.getBargainActivityDto() != null) {
                                showWaitDialog();
                                String type = "Course";
                                if (entity.getBargainPublishDto() == null) {
                                    int id = entity.getBargainActivityDto().getId();
                                    extractCourseDetails.bargainingDialog("firstBargaining", type, this, id, entity.getBargainActivityDto());
                                } else if (entity.getBargainPublishDto() != null) {
                                    int id = entity.getBargainPublishDto().getId();
                                    extractCourseDetails.bargainingDialog("Bargaining", type, this, id, entity.getBargainActivityDto());
                                }
                            }
                        } else {
                            // Plain purchase with no bargain: bargain id 0 and amount 0.
                            buyFunction(0, 0, "CourseBuy");
                        }

                    } else {
                        // For an owned course the buy button plays the free video, just like the
                        // play overlay.
                        if (entity == null) {
                            return;
                        }
                        startPlaying(entity.getFreeVideoId());
                    }
                }
                break;
            case R.id.tv_consulting:
                intent.setAction(Intent.ACTION_VIEW);
                // onlineUrl is filled asynchronously by getBridge, so an early tap or a failed
                // request lands in the toast branch.
                if (onlineUrl != null) {
                    Uri content_url = Uri.parse(onlineUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    ToastUtil.show("\u672a\u83b7\u53d6\u5230\u5ba2\u670d\u4fe1\u606f\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.playVideostart:
                if (entity == null) {
                    return;
                }
                startPlaying(entity.getFreeVideoId());
                break;
        }
    }

    /**
     * The disabled state replaces the button text and background and removes focus. The buyable
     * state keeps whatever text bottomState set and only restores the background and interaction.
     */
    public void setCourseBuyStatus(boolean isBuyable) {
        if (!isBuyable) {
            btCourseBuy.setText("\u5f55\u5236\u4e2d");
        }
        // The drawable is picked by the flag: button for buyable, bg_no_buy otherwise.
        Drawable drawable = getResources().getDrawable(isBuyable ? R.drawable.button : R.drawable.bg_no_buy);
        btCourseBuy.setBackground(drawable);
        btCourseBuy.setEnabled(isBuyable);
        btCourseBuy.setFocusable(isBuyable);
        btCourseBuy.setFocusableInTouchMode(isBuyable);
    }

    /**
     * The purchase screen reads "buy_entity", "bargain" and "bargainSumMoney" from this bundle.
     * type_pay is always "COURSE" from here.
     */
    public void buyFunction(int bargain, double bargainSumMoney, String CourseType) {
        Intent intent = new Intent();
        intent.setClass(this, CourseBuyActivity.class);
        Bundle bun = new Bundle();
        bun.putSerializable("buy_entity", entity);
        bun.putInt("bargain", bargain);
        bun.putDouble("bargainSumMoney", bargainSumMoney);
        bun.putString("CourseType", CourseType);
        bun.putString("type_pay", "COURSE");
        intent.putExtras(bun);
        startActivity(intent);
    }


    /**
     * Only the BJ player is resumed or paused here, and only when videotype is exactly
     * "baijiayun". Other players are not touched.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventWif(MessageEvent messageEvent) {
        if (TextUtils.equals(messageEvent.type, "chongxin_wifi")) {
            if (!TextUtils.equals(videotype, "INXEDUCLOUD")) {
                if (TextUtils.equals(videotype, "baijiayun")) {
                    mBaiJiavideoView.start();
                }
            }
        }

        // The toast is shown for this message even when no BJ video is playing.
        if (TextUtils.equals(messageEvent.type, "no_gongzuo_wifi")) {
            if (!TextUtils.equals(videotype, "INXEDUCLOUD")) {

                if (TextUtils.equals(videotype, "baijiayun")) {
                    mBaiJiavideoView.pause();
                }
            }
            Utils.setToast(this, "\u60a8\u786e\u5b9a\u8981\u5728\u79fb\u52a8\u7f51\u7edc\u4e0b\u64ad\u653e");
        }

        // This only informs the user. Playback is not stopped on this path.
        if (TextUtils.equals(messageEvent.type, "no_net")) {
            Utils.setToast(this, "\u6ca1\u6709\u7f51\u7edc");
        }
    }


    /**
     * Payment and login change ownership and the user id sent with the detail request, so the page
     * is reloaded to refresh prices, buttons and fragments.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        if (TextUtils.equals(messageEvent.type, "payzf")||TextUtils.equals(messageEvent.type,"Login")) {
            getNetInitData();
        }
    }



    /**
     * ASYNC delivery runs this off the main thread. videotype is written here, and all view work
     * is posted to the UI thread.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.ASYNC)
    public void BaiJia(BaiJiaEvent event) {
        if (TextUtils.equals(event.type, "baijiayun")) {
            videotype = event.type;
            // The Runnable uses event directly, so the video id, token and partner id are read
            // when it runs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rlFirstTitle.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                    playAllLayout.setVisibility(View.VISIBLE);
                    // Only digit strings are passed on. "12345" starts playback, while "12a" shows
                    // an error toast.
                    if (isNumeric(event.videoId)) {
                        BaiJiaYunVideo(event.token, event.videoId, event.partnerId);
                    } else {
                        Utils.setToast(CourseDetailsActivity.this, "\u89c6\u9891id\u586b\u5199\u9519\u8bef,\u8bf7\u8054\u7cfb\u5ba2\u670d");
                    }
                }
            });
        }
    }


    /**
     * POSTING runs on the posting thread and bottomState updates views, so this message must be
     * posted from the main thread. entity must already be loaded, because it is dereferenced
     * without a check.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.POSTING)
    public void onEventMainThreadbottom(MessageEvent messageEvent) {
        if (TextUtils.equals(messageEvent.type, "immediately")) {
            // Marks the course as owned and free locally, without a server round trip. For
            // example, a course priced 99.0 becomes 0.0, and bottomState then takes its final
            // branch and clears BARGAININGSTATE.
            entity.setIsok(true);
            entity.getCourse().setCurrentPrice(0.0);
            entity.getCourse().setBargaining("EventBusBargaining");
            bottomState();
        }
    }

    // Updates the price labels and the buy button according to purchase and bargain state
    private void bottomState() {
        // The visibility is reset because every path below only changes the button's text.
        btCourseBuy.setVisibility(View.VISIBLE);
        boolean isOk = entity.getisIsok();
        double currentPrice = entity.getCourse().getCurrentPrice();
        double sourcePrice = entity.getCourse().getSourcePrice();

        // The original price is written before the branches, so it shows for owned and free
        // courses too.
        tvOriginalPrice.setText("\u539f\u4ef7:" + sourcePrice);
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        // A current price of 0.0 or below shows a text label in color_09 instead of a number. For
        // example, 0.0 gives the label and 12.5 gives "12.5".
        if (currentPrice > 0.0) {
            tvprice.setText(String.valueOf(currentPrice));
        } else {
            tvprice.setText("\u514d\u8d39");
            tvprice.setTextColor(getResources().getColor(R.color.color_09));
        }

        // There are three outcomes. A priced, unowned course with a bargain activity enters the
        // bargain state, with button text depending on whether a publish record exists. A priced,
        // unowned course without one is a plain purchase. A free or owned course gets a watch
        // label.
        if (!(currentPrice == 0.0) && !isOk) {
            // BARGAININGSTATE is the link to the buy click, which reads it to decide between the
            // bargain dialog and buyFunction.
            if (entity.getBargainActivityDto() != null) {
                BARGAININGSTATE = "BARGAINING";
                Log.i("TAG", "===" + entity.getBargainActivityDto().getOriginalPrice());
                // A publish record means the user has already started a bargain, so the button
                // text changes to lead to the existing one.
                if (entity.getBargainPublishDto() != null) {
                    Log.i("TAG", "===" + entity.getBargainPublishDto().getEndTime());
                    btCourseBuy.setText("\u67e5\u770b\u6211\u7684\u780d\u4ef7");

                } else {
                    btCourseBuy.setText("\u6211\u8981\u780d\u4ef7");
                }
            } else {
                // This plain-purchase branch makes both price labels visible again and writes the
                // same original price and current price text once more.
                BARGAININGSTATE = "";
                tvprice.setVisibility(View.VISIBLE);
                tvOriginalPrice.setVisibility(View.VISIBLE);
                tvOriginalPrice.setText("\u539f\u4ef7:" + sourcePrice);
                tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                btCourseBuy.setText("\u7acb\u5373\u8d2d\u4e70");
                tvprice.setText(String.valueOf(currentPrice));
            }
        } else {
            // Cleared here as well, so an earlier bargain state from a previous load cannot
            // survive once the course is free or owned.
            BARGAININGSTATE = "";
            btCourseBuy.setText("\u7acb\u5373\u89c2\u770b");
        }

    }


    /**
     * kpointId is the item to play; both click paths pass the free video id. A user who is not
     * logged in is sent to login instead.
     */
    public void startPlaying(int kpointId) {
        if (Constants.ID > 0) {
            int netWorkState = NetUtil.getNetWorkState(this);
            // The wifi-only setting blocks states -1 and 0. Without it only -1 blocks. In every
            // blocked case a toast is shown and no request is made.
            if (wifi) {
                if (netWorkState == -1 || netWorkState == 0) {
                    Utils.setToast(this, "\u8bf7\u5728wifi\u4e0b\u89c2\u770b");
                } else {
                    getPlayingData(kpointId);
                }
            } else {
                if (netWorkState == -1) {
                    Utils.setToast(this, "\u8bf7\u60a8\u8fde\u63a5\u7f51\u7edc");
                } else {
                    getPlayingData(kpointId);
                }
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }


    /**
     * Posts the item id with the token and user id. A transport error is only logged, so the user
     * sees no feedback in that case.
     */
    private void getPlayingData(final int kpointId) {
        Log.e("TAG", "getPlayingData: " + Constants.MAIN_URL + Constants.ON_DEMAND + "kpointId=" + kpointId + "&userId=" + Constants.ID);
        OkHttpUtils.post()
                .url(Constants.MAIN_URL + Constants.ON_DEMAND)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("kpointId", String.valueOf(kpointId))
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "onError: \u83b7\u53d6\u7ae0\u8282\u4fe1\u606f=" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "onResponse:\u83b7\u53d6\u7ae0\u8282\u4fe1\u606f " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            // Only the "entity" object is passed on. A failed response shows the
                            // server's message as a toast.
                            if (success) {
                                parsePlayingData(jsonObject.getJSONObject("entity"), kpointId);
                            } else {
                                Toast.makeText(CourseDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                });
    }


    /**
     * Dispatches on "type" first: VIDEO, LIVE, PDF, TXT or AUDIO. For the video and live types it
     * then dispatches on "videotype". Any other type only gets a toast.
     */
    private void parsePlayingData(JSONObject entity, int id) {
        try {
            String type = entity.getString("type");
            // Stops the players before any branch, so a new item never overlaps the previous one.
            // This also runs for PDF and TXT, which open another screen.
            closeAllVideo();
            if (TextUtils.equals(type, "VIDEO")) {
                rlFirstTitle.setVisibility(View.GONE);
                playVideostart.setVisibility(View.GONE);
                playAllLayout.setVisibility(View.VISIBLE);
                videotype = entity.getString("videotype");
                // For a local file, MAIN_URL plus the relative "url" is used as both the HD and
                // the standard stream.
                if (TextUtils.equals(videotype, "LOCALVIDEO")) {
                    String url = entity.getString("url");
                    mBaiJiavideoView.setVisibility(View.GONE);
                    // The HD URL must be stored first. nskStandardResultUrl starts playback right
                    // away and reads hDUrl, so reversing the two calls would start with the old or
                    // null HD URL.
                    nskHDResultUrl(Constants.MAIN_URL + url);
                    nskStandardResultUrl(Constants.MAIN_URL + url);
                } else if (TextUtils.equals(videotype, "baijiayun")) {
                    String token = entity.getString("token");
                    String vid = entity.getString("vid");
                    String partnerId = entity.getString("PartnerId");
                    detailPlayer.setVisibility(View.GONE);
                    mBaiJiavideoView.setVisibility(View.VISIBLE);
                    BaiJiaYunVideo(token, vid, partnerId);

                } else if (TextUtils.equals(videotype, "96koo")) {
                    // For 96koo the vid is handed to NSKUtils with this activity registered as its
                    // standard-URL listener. Playback then starts from nskStandardResultUrl.
                    String vid = entity.getString("vid");
                    SDK96KVideo(vid);
                }

            } else if (TextUtils.equals(type, "LIVE")) {
                // Live items read "url" for every videotype, so a missing "url" field aborts even
                // the room-entry branches through the JSONException catch.
                videotype = entity.getString("videotype");
                String url = entity.getString("url");
                if (TextUtils.equals(videotype, "LOCALVIDEO")) {
                    // A live item with a local video plays only when it has a recording. Otherwise
                    // nothing happens.
                    boolean isRecord = entity.getBoolean("isRecord");
                    if (isRecord) {
                        nskHDResultUrl(Constants.MAIN_URL + url);
                        nskStandardResultUrl(Constants.MAIN_URL + url);
                    }
                } else if (TextUtils.equals(videotype, "baijiayun")) {
                    // Room entry uses the student code, the user name and an avatar URL built from
                    // the cached "user_icon" path. Errors from the SDK are only logged.
                    String username = entity.getString("userName");
                    String StudentCode = entity.getString("student_code");
                    String PasonIcon = SPCacheUtils.getString(CourseDetailsActivity.this, "user_icon");
                    Toast.makeText(this, StudentCode, Toast.LENGTH_SHORT).show();
                    LiveSDKWithUI.enterRoom(CourseDetailsActivity.this, StudentCode, username, Constants.MAIN_URL + PasonIcon, new LiveSDKWithUI.LiveSDKEnterRoomListener() {
                        @Override
                        public void onError(String errorMsg) {
                            Log.e("TAG", "\u76f4\u64ad\u9519\u8bef\u56de\u8c03==" + errorMsg);
                        }
                    });
                } else if (TextUtils.equals(videotype, "96koo")) {

                    // The 96koo live branch enters a room through the same LiveSDKWithUI call and
                    // arguments as the baijiayun branch.
                    String username = entity.getString("userName");
                    String StudentCode = entity.getString("student_code");
                    String PasonIcon = SPCacheUtils.getString(CourseDetailsActivity.this, "user_icon");
                    LiveSDKWithUI.enterRoom(CourseDetailsActivity.this, StudentCode, username, Constants.MAIN_URL + PasonIcon, new LiveSDKWithUI.LiveSDKEnterRoomListener() {
                        @Override
                        public void onError(String errorMsg) {
                            Log.e("TAG", "\u76f4\u64ad\u9519\u8bef\u56de\u8c03==" + errorMsg);
                        }
                    });
                } else if (TextUtils.equals(videotype, "96kooReplay") || TextUtils.equals(videotype, "other")) {
                    // Replays and "other" live sources are opened as a URL in a separate activity.
                    String otherUrl96k = entity.getString("url");
                    Intent intent = new Intent(this, LiveOther96kActivity.class);
                    intent.putExtra("otherUrl96k", otherUrl96k);
                    startActivity(intent);

                }
            } else if (TextUtils.equals(type, "PDF")) {
                // PDF and TXT both open LoadPDFActivity under the same "PDFURL" key. For TXT that
                // key holds the "text" field rather than a URL, and the "type" extra tells the two
                // apart.
                rlFirstTitle.setVisibility(View.VISIBLE);
                String urlPDF = entity.getString("url");
                Intent intentLoadPDFActivity = new Intent(this, LoadPDFActivity.class);
                intentLoadPDFActivity.putExtra("PDFURL", urlPDF);
                intentLoadPDFActivity.putExtra("type", type);
                startActivity(intentLoadPDFActivity);
            } else if (TextUtils.equals(type, "TXT")) {
                rlFirstTitle.setVisibility(View.VISIBLE);
                String urlTXT = entity.getString("text");
                Intent intentLoadPDFActivity = new Intent(this, LoadPDFActivity.class);
                intentLoadPDFActivity.putExtra("PDFURL", urlTXT);
                intentLoadPDFActivity.putExtra("type", type);
                startActivity(intentLoadPDFActivity);
            } else if (TextUtils.equals(type, "AUDIO")) {
                // Audio goes through the same local player path as LOCALVIDEO: the same URL is set
                // as HD first, then as standard.
                rlFirstTitle.setVisibility(View.GONE);
                playVideostart.setVisibility(View.GONE);
                playAllLayout.setVisibility(View.VISIBLE);
                String url = entity.getString("url");
                nskHDResultUrl(Constants.MAIN_URL + url);
                nskStandardResultUrl(Constants.MAIN_URL + url);
            } else {
                Toast.makeText(this, "\u8bf7\u524d\u5f80pc\u7aef\u4f7f\u7528", Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The BJ player is only paused, so it can be resumed later, while the local player is
     * released.
     */
    public void closeAllVideo() {

        if (mBaiJiavideoView != null) {
            mBaiJiavideoView.pause();
        }

        if (detailPlayer != null) {
            detailPlayer.release();
        }

    }




    /**
     * Accepts only strings made entirely of digits, including the empty string, because "*" allows
     * zero characters. For example, "123" matches and "1.5" does not.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    @Override
    public void onCaton(BJPlayerView bjPlayerView) {

    }

    @Override
    public BJPlayerView getBJPlayerView() {
        return mBaiJiavideoView;
    }


    /**
     * The BJ player view gets the back press first. The activity handles it only when the player
     * returns false.
     */
    @Override
    public void onBackPressed() {

        if (!mBaiJiavideoView.onBackPressed()) {
            super.onBackPressed();
        }
    }




    @Override
    public String getVideoTokenWhenInvalid() {
        return null;
    }


    /**
     * Maps videotype to the player label the base class uses. "96koo" becomes "96k", and any value
     * not listed, including "" before anything has played, falls back to "LOCALVIDEO".
     */
    @Override
    public String VideoType() {
        if (TextUtils.equals(videotype, "LOCALVIDEO")) {
            return "LOCALVIDEO";
        } else if (TextUtils.equals(videotype, "baijiayun")) {
            return "baijiayun";
        } else if (TextUtils.equals(videotype, "96koo")) {
            return "96k";
        } else if (TextUtils.equals(videotype, "baijiayun")) {
            return "baijiayun";
        }
        return "LOCALVIDEO";
    }


    /**
     * Every playable local, audio or 96koo item ends here. It hides the BJ view and starts the
     * local player with this URL as the standard stream.
     */
    @Override
    public void nskStandardResultUrl(String url) {
        Log.e("TAG", "nskStandardResultUrl: " + url);
        if (mBaiJiavideoView != null) {
            mBaiJiavideoView.pause();
            mBaiJiavideoView.setVisibility(View.GONE);
        }
        this.localUrl = url;
        startPlayVideo();
    }

    /**
     * Does nothing until both extractCourseDetails and entity are set, so a URL that arrives
     * before the detail response is stored but not played.
     */
    private void startPlayVideo() {
        if (extractCourseDetails != null && entity != null) {
            detailPlayer.setVisibility(View.VISIBLE);
            playUrl96k(localUrl, hDUrl, "");
            startVideo(this);
        }
    }


    @Override
    public SampleControlVideo getSampleControlVideo() {
        return detailPlayer;
    }

    @Override
    public GSYBaseVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    /**
     * Only stores the URL, and playback is started from the standard-URL callback. To be used, the
     * HD URL has to arrive before the standard one.
     */
    @Override
    public void nskHDResultUrl(String url) {
        Log.i("TAG", "\u6211\u662furl\uff1a" + url);

        this.hDUrl = url;
    }


    /**
     * Hands the vid to the NSKUtils singleton and registers this activity as the listener for the
     * standard URL.
     */
    public void SDK96KVideo(String vid) {
        Log.i("TAG", "=SDK96KVideo=" + vid);
        NSKUtils.getInstance().setNskStandardResultUrlListener(this, vid);
    }


    /**
     * getCurrentPlayer is paused rather than detailPlayer itself, so the player instance in
     * current use is the one stopped when the screen is left.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (detailPlayer != null) {
            detailPlayer.getCurrentPlayer().onVideoPause();
        }
    }

    /**
     * These getters give the base activity the player container, the toolbar and the bottom
     * purchase bar.
     */
    @Override
    public RelativeLayout getRelativeLayout() {
        return playAllLayout;
    }

    @Override
    public View getTitleBar() {
        return mToolBar;
    }

    @Override
    public View getrlBottomCourse() {
        return rlBottomCourse;
    }

    private void titleShow() {
    }


}

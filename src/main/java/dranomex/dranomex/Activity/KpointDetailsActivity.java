/*
 * Shows the detail page of one course package whose id arrives as the "key_free" extra. onCreate
 * binds the views, registers with EventBus and posts a details request. A successful response
 * fills the course logo, the bottom price and buy/bargain bar, and three ViewPager tabs
 * (introduction, catalogue, comments). The parsed entity, Course and BARGAININGSTATE fields are
 * shared state that later taps read, so collect, share and buy only act once a details response
 * has succeeded; a logged-out tap opens LoginActivity instead. Bargain dialogs go through
 * ExtractCourseDetails and purchases through CourseBuyActivity, and the EventBus messages
 * "Bargain", "payzf" and "Login" each send a fresh details request.
 */
package dranomex.dranomex.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Activity.BuyNowTwo.CourseBuyActivity;
import dranomex.dranomex.Activity.Extract.ExtractCourseDetails;
import dranomex.dranomex.Activity.Extract.getNetInterface;
import dranomex.dranomex.Activity.MePage.LoginActivity;
import dranomex.dranomex.Entity.BargainingEntity;
import dranomex.dranomex.Entity.CoursePlayEntity;
import dranomex.dranomex.Fragment.Course.CourseCommentsFragment;
import dranomex.dranomex.Fragment.Course.CourseIntroduceFragment;
import dranomex.dranomex.Fragment.Course.CourseKpointFragment;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.EventBus.MessageEvent;
import dranomex.dranomex.Utils.NetUtil;
import dranomex.dranomex.Utils.ShareUtil;
import dranomex.dranomex.Utils.Utils;
import dranomex.dranomex.Utils.setTabLayout;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the page listener, which swaps the bottom bars per tab, the class implements
 * getNetInterface.getBargain; its callbacks successBargaining and cancelDialog both close
 * progressBar, which the buy button opens before starting a bargain dialog.
 */
public class KpointDetailsActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, getNetInterface.getBargain{

    /**
     * Course id from the launching intent, null if the extra is absent. It is sent as courseId for
     * details and as otherId for comments, and it is handed to the catalogue and comments tabs.
     */
    private String key_free;
    /**
     * Read from the "key_zhibo" extra, 0 when the extra is absent.
     */
    private int key_zhibo;

    /**
     * Set to "BARGAINING" by bottomState when the last details response carried a bargain
     * activity, and to empty otherwise. The buy button reads it to choose between a bargain dialog
     * and a direct purchase.
     */
    private String BARGAININGSTATE = "";
    private CourseCommentsFragment courseCommentsFragment;
    private CourseIntroduceFragment courseIntroduceFragment;
    private CourseKpointFragment courseKpointFragment;
    /**
     * Built by addFragment in the same order as titleGathe, because the adapter indexes both lists
     * with the same position.
     */
    private List<Fragment> arrayViewPageFragment;
    private List<String> titleGathe;
    /**
     * One dialog serves the details load. The buy button swaps in a new instance before a bargain
     * dialog, and the exit calls close whichever instance is current.
     */
    private ProgressDialog progressBar;
    /**
     * True means the next tap on the collection icon sends a collect request, false means it sends
     * a cancel. The flag flips on every tap that sends a request, whether or not it succeeds.
     */
    private boolean isCollection = true;
    /**
     * Sent as "type" with every comment; no code in this class changes it.
     */
    private int courseType = 2;
    /**
     * Both stay null until the first successful details response; Course is entity.getCourse()
     * taken at the same moment.
     */
    private CoursePlayEntity.EntityBean entity;
    private CoursePlayEntity.EntityBean.CourseBean Course;
    private ExtractCourseDetails extractCourseDetails;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.playAllLayout)
    RelativeLayout playAllLayout;
    @BindView(R.id.details_tablayout)
    TabLayout detailsTablayout;
    @BindView(R.id.viewpage_fragment)
    ViewPager viewpageFragment;
    @BindView(R.id.et_comments)
    EditText etComments;
    @BindView(R.id.bt_comments)
    Button btComments;
    @BindView(R.id.rl_course_comment)
    RelativeLayout rlCourseComment;
    @BindView(R.id.tv_course_111)
    TextView tvCourse111;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.iv_kpoint_details)
    ImageView ivKpointDetails;
    @BindView(R.id.rl_bottom_course)
    RelativeLayout rlBottomCourse;
    @BindView(R.id.bt_course_buy)
    Button btCourseBuy;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_floor_price)
    TextView tvFloorPrice;
    @BindView(R.id.ll_bargaining)
    LinearLayout llBargaining;
    @BindView(R.id.courseImage)
    ImageView courseImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpoint_details);
        // Binding must come before any listener is attached, since the @BindView fields are null
        // until then.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so no event reaches this activity after it is
        // gone.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        //获取传递过来的int和string类型的值
        key_free = intent.getStringExtra("key_free");
        key_zhibo = intent.getIntExtra("key_zhibo", 0);
        // Created before any tap can happen, because the collection and bargain branches call into
        // it.
        extractCourseDetails = new ExtractCourseDetails();
        progressBar = new ProgressDialog(this);
        //添加监听事件
        viewpageFragment.addOnPageChangeListener(this);
        setTitleHide();//头布局的显隐
        // The details request fills entity and Course; until it returns, the bottom bar and the
        // tabs stay empty.
        getNetInitData();
        // Only attaches the send listener; the comment bar itself stays hidden until the comments
        // tab is selected.
        Comments();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 评论的方法
     */
    private void Comments() {
        // The ButterKnife @OnClick list does not include bt_comments, so sending is wired here by
        // hand.
        btComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textComments = etComments.getText().toString();
                // Only an empty string is rejected. Whitespace-only text has a length above zero
                // and is posted as is.
                if (textComments.length() > 0) {
                    // Constants.ID above zero counts as logged in; other taps in this class test
                    // ID == 0 for the logged-out case.
                    if (Constants.ID > 0) {
                        String mainUrl = Constants.MAIN_URL;
                        OkHttpUtils
                                .post()
                                .url(mainUrl + Constants.ADDCOMMENT)
                                .addParams("token", Constants.getToken())
                                .addParams("tokenTime", Constants.getTime())
                                .addParams("otherId", key_free)
                                .addParams("userId", String.valueOf(Constants.ID))
                                .addParams("content", textComments)
                                .addParams("type", String.valueOf(courseType))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {

                                        // A network failure is only logged; the text stays in the
                                        // field so the user can tap again.
                                        Log.e("TAG", "评论发布联网错误==" + e);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            boolean success = object.getBoolean("success");
                                            String message = object.getString("message");

                                            Log.e("TAG", "message==评论==" + message);
                                            // On success the field is cleared, the keyboard is
                                            // hidden and a MessageEvent is posted so subscribers
                                            // can reload the comment list. The server message is
                                            // shown in either case.
                                            if (success) {
                                                etComments.setText("");
                                                //隐藏软键盘
                                                InputMethodManager imm = (InputMethodManager) etComments.getContext().getSystemService(INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(etComments.getWindowToken(), 0);
                                                EventBus.getDefault().post(new MessageEvent("shuaxin", "comments"));
                                                Toast.makeText(KpointDetailsActivity.this, message, Toast.LENGTH_SHORT).show();

                                            } else {
                                                Toast.makeText(KpointDetailsActivity.this, message, Toast.LENGTH_SHORT).show();

                                            }
                                        } catch (JSONException e) {
                                            // A reply without "success" or "message" lands here
                                            // and only prints a stack trace; the user sees
                                            // nothing.
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    } else {
                        Intent intent = new Intent(KpointDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Utils.setToast(KpointDetailsActivity.this, "评论内容不能为空");
                }
            }
        });
    }

    /**
     * 隐藏头部状态
     */
    private void setTitleHide() {
        ivBack.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.GONE);
        ivCollection.setVisibility(View.VISIBLE);
        // Sets the fixed header title; the share icon stays gone and the collection icon visible.
        tvCenter.setText("课程详情");
        tvCenter.setVisibility(View.VISIBLE);
    }

    /**
     * 联网的方法
     */
    //获取网络数据
    private void getNetInitData() {
        //判断网络的状况
        int netWorkState = NetUtil.getNetWorkState(this);
        // NetUtil reports -1 for no connection. In that case no request is sent and no progress
        // dialog is shown.
        if (netWorkState == -1) {
            Utils.setToast(KpointDetailsActivity.this, "请您连接网络");
        } else {
            String mainUrl = Constants.MAIN_URL;
            // Logs the details address with the course id and user id appended as a query string.
            Log.e("TAG", "为了分享而献身==" + mainUrl + Constants.DETAILS + "courseId=" + key_free + "&userId=" + Constants.ID);
            // The dialog is closed in parseData when a response arrives, or in onError.
            Utils.showProgressDialog(progressBar);
            // userId is Constants.ID as a string, so a logged-out user sends "0".
            OkHttpUtils
                    .post()
                    .url(mainUrl + Constants.DETAILS)
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTime())
                    .addParams("courseId", key_free)
                    .addParams("userId", String.valueOf(Constants.ID))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "介绍直播联网失败==" + e);
                            Utils.exitProgressDialog(progressBar);
                            // The dialog closes and a toast asks the user to leave and re-enter;
                            // nothing retries on its own.
                            Utils.setToast(KpointDetailsActivity.this, "网络连接不给力，请退出重新进入");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("TAG", "套餐的类==" + response);
                            //解析数据
                            parseData(response);
                        }
                    });
        }
    }

    /***
     * 解析数据 GSON
     */
    private void parseData(String result) {
        // A response can arrive after the activity has closed; Glide.with on a destroyed activity
        // throws, so parsing stops here.
        if (isDestroyed()) return;
        // The dialog is closed before parsing, so it goes away even when success is false or the
        // JSON is malformed.
        Utils.exitProgressDialog(progressBar);
        try {
            // The reply is read twice: once as a JSONObject for success and message, then by Gson
            // into CoursePlayEntity for the full data.
            JSONObject jsonObject = new JSONObject(result);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                //json字符串解析
                CoursePlayEntity coursePlayEntity = parseJson(result);
                entity = coursePlayEntity.getEntity();
                Course = coursePlayEntity.getEntity().getCourse();
                String logo = Course.getLogo();
                // The logo field holds a path that is joined to MAIN_URL to make the full image
                // address.
                Glide.with(this).load(Constants.MAIN_URL + logo).into(courseImage);

                //底部的状态显示
                bottomState();
                addFragment();
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Log.e("TAG", "套餐的类解析数据失败：" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Maps the whole reply onto CoursePlayEntity; fields missing from the JSON keep Gson's
     * defaults.
     */
    private CoursePlayEntity parseJson(String result) {
        Gson gson = new Gson();
        return gson.fromJson(result, CoursePlayEntity.class);
    }

    /**
     * Runs on the main thread. The end of the bargain countdown ("BargainCountDown") resets the buy
     * button text to "立即购买". "Bargain", "payzf" and "Login" each trigger a full reload.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvbusBargaining(MessageEvent messageEvent) {
        //课程砍价的倒计时
        Log.i("TAg", "砍价的EventBus");
        // Several ifs rather than else-if, but the type strings differ, so at most one branch runs
        // per event.
        if (messageEvent.type.equals("BargainCountDown")) {
            extractCourseDetails.onBargaining();
            btCourseBuy.setText("立即购买");
        }
        //成功砍价  刷新这个界面
        if (messageEvent.type.equals("Bargain")) {
            getNetInitData();
        }
        // TextUtils.equals also tolerates a null type; the reload redraws the bottom bar and the
        // tabs for the new login or payment state.
        if (TextUtils.equals(messageEvent.type, "payzf") || TextUtils.equals(messageEvent.type, "Login")) {
            //重新联网刷新
            getNetInitData();
        }
    }


    /**
     * 底部的状态显示
     */

    //底部的状态显示
    private void bottomState() {
        // Each reload first makes the button visible, so a button hidden by an earlier state does
        // not stay hidden.
        btCourseBuy.setVisibility(View.VISIBLE);
        // A bargain activity switches the bar to original and lowest prices and hides the
        // current-price text.
        if (entity.getBargainActivityDto() != null) {
            BARGAININGSTATE = "BARGAINING";
            llBargaining.setVisibility(View.VISIBLE);
            tvCourse111.setVisibility(View.GONE);
            tvCoursePrice.setVisibility(View.GONE);
            if (entity.getisIsok()) {
                btCourseBuy.setVisibility(View.GONE);
            } else if (entity.getBargainPublishDto() != null) {
                btCourseBuy.setText("查看我的砍价");
            } else {
                btCourseBuy.setText("我要砍价");
            }
            //原价
            tvOriginalPrice.setText(String.valueOf(entity.getBargainActivityDto().getOriginalPrice()));
            //最低价
            tvFloorPrice.setText(String.valueOf(entity.getBargainActivityDto().getLowPrice()));
        } else {
            // Clears the bargain state so the buy button takes the direct-purchase path.
            BARGAININGSTATE = "";
            llBargaining.setVisibility(View.GONE);
            tvCourse111.setVisibility(View.VISIBLE);
            tvCoursePrice.setVisibility(View.VISIBLE);

            btCourseBuy.setText("立即购买");
            boolean isIsok = entity.getisIsok();
            double coursePrice = entity.getCourse().getCurrentPrice();
            // Example: a price of 0.0 hides the button and shows "免费" (free) in color_09 without
            // the label. A price of 99.0 with getisIsok false keeps the button and shows "99.0"
            // from String.valueOf.
            if (coursePrice == 0 || isIsok) {
                btCourseBuy.setVisibility(View.GONE);
            }
            if (coursePrice == 0) {
                tvCourse111.setVisibility(View.GONE);
                tvCoursePrice.setTextColor(ContextCompat.getColor(this, R.color.color_09));
                tvCoursePrice.setText("免费");
                tvCoursePrice.setPadding(0, 10, 0, 0);
                tvCoursePrice.setTextSize(Utils.px2dp(35));
            } else {
                tvCourse111.setVisibility(View.VISIBLE);
                tvCoursePrice.setText(String.valueOf(coursePrice));
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.i("TAG", "position==" + position);
        // Position 2 is the comments tab, the third fragment added in addFragment; only there the
        // comment input replaces the buy bar.
        if (position == 2) {
            //评论页显示评论输入栏
            rlCourseComment.setVisibility(View.VISIBLE);
            rlBottomCourse.setVisibility(View.GONE);
        } else {
            rlBottomCourse.setVisibility(View.VISIBLE);
            rlCourseComment.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @OnClick({R.id.iv_back, R.id.iv_collection, R.id.iv_share, R.id.bt_course_buy, R.id.ib_information, R.id.iv_share})
    public void onViewClicked(View view) {
        // A single intent is shared by the branches; the share Runnable captures it, which works
        // because it is never reassigned.
        Intent intent = new Intent();
        //判断网络的状况
        int netWorkState = NetUtil.getNetWorkState(this);
        switch (view.getId()) {
            case R.id.iv_back:
                //直接关闭当前页面
                finish();
                break;
            case R.id.iv_collection:
                //判断网络的状况
                if (netWorkState == -1) {
                    Toast.makeText(KpointDetailsActivity.this, "网络不给力，请您重新进入！", Toast.LENGTH_SHORT).show();
                } else {
                    if (Constants.ID == 0) {
                        intent.setClass(KpointDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (Course != null) {
                        // The flag flips before the request is sent, so it always names the action
                        // for the next tap. Before the details have loaded the tap does nothing.
                        if (isCollection) {
                            isCollection = false;
                            extractCourseDetails.sendCollention(this, Course.getCourseId(), ivCollection);
                        } else {
                            isCollection = true;
                            //做取消收藏的方法
                            extractCourseDetails.sendNoCollection(this, Course.getCourseId(), ivCollection);
                        }
                    }
                }
                break;
            case R.id.iv_share:
                // onViewClicked already runs on the main thread, so runOnUiThread runs the
                // Runnable at once. The share uses entity.getCourse(), which is the same object as
                // the Course checked for null.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //未登录情况下
                        if (Constants.ID == 0) {
                            intent.setClass(KpointDetailsActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            //已经登录
                            if (Course != null) {
                                //分享的内容 混合型套餐
                                ShareUtil.getShareInstance(KpointDetailsActivity.this)
                                        .setTitle(entity.getCourse().getCourseName())
                                        .setContent(entity.getCourse().getContext())
                                        .setLogoUrl(Constants.MAIN_URL + entity.getCourse().getLogo())
                                        .setUrl(entity.getShareUrl())
                                        .build();

                            }
                        }
                    }
                });

                break;
            case R.id.bt_course_buy:
                //没有登录情况
                if (Constants.ID == 0) {
                    intent.setClass(KpointDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else if (entity != null) {
                    // When not bargaining, buyFunction is called with bargain 0 and price 0.0,
                    // which marks a plain purchase.
                    if (BARGAININGSTATE.equals("BARGAINING")) {
                        //有砍价的
                        if (entity.getBargainActivityDto() != null) {
                            // The dialog stays up until the bargain flow calls cancelDialog or
                            // successBargaining.
                            progressBar = new ProgressDialog(KpointDetailsActivity.this);
                            Utils.showProgressDialog(progressBar);
                            //还没发布砍价
                            if (entity.getBargainPublishDto() == null) {
                                // A first bargain is keyed by the activity id; an existing one is
                                // keyed by the published bargain id. Both calls pass the activity
                                // object along.
                                int bargainAcId = entity.getBargainActivityDto().getId();
                                extractCourseDetails.bargainingDialog("firstBargaining", "Kpoint", KpointDetailsActivity.this, bargainAcId, entity.getBargainActivityDto());
                            } else if (entity.getBargainPublishDto() != null) {
                                int bargainId = entity.getBargainPublishDto().getId();
                                extractCourseDetails.bargainingDialog("Bargaining", "Kpoint", KpointDetailsActivity.this, bargainId, entity.getBargainActivityDto());
                            }

                        }
                    } else {
                        //立即购买
                        buyFunction(0, 0.0, "KpointBuy");
                    }
                }
                break;
            case R.id.ib_information:
                //客服
                intent.setAction(Intent.ACTION_VIEW);
                // Opens the fixed customer-service web page in a browser.
                Uri content_url = Uri.parse("http://p.qiao.baidu.com/im/index?siteid=YOUR_SITE_ID&ucid=YOUR_UCID&cp=%20&cr=&cw=");
                intent.setData(content_url);
                // Names the system browser component explicitly; on a device without it the system
                // picks a handler instead.
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                if (getPackageManager().resolveActivity(intent, 0) == null) {
                    intent.setComponent(null);
                }
                startActivity(intent);
                break;
            case R.id.iv_download:
                intent.setClass(KpointDetailsActivity.this, CourseDownloadActivity.class);
                // Passes the course id under "course_download" to the download screen.
                intent.putExtra("course_download", key_free);
                startActivity(intent);
                break;
        }

    }


    @Override
    public void successBargaining(String type, BargainingEntity.EntityBean entity) {
        //网络请求成功
        Utils.exitProgressDialog(progressBar);
        // Reloads the details so the bottom bar shows the new bargain state, then opens a share
        // sheet with the bargain's share text and link.
        getNetInitData();
        if (entity != null && Course != null) {
            //砍价发起分享
            ShareUtil.getShareInstance(KpointDetailsActivity.this)
                    .setTitle(Course.getCourseName())
                    .setContent(entity.getShareInfo())
                    .setLogoUrl(Constants.MAIN_URL + Course.getLogo())
                    .setUrl(entity.getBargainShareUrl())
                    .build();
        }
    }

    /**
     * CourseBuyActivity reads "buy_entity", "bargain" and "bargainSumMoney" from this bundle;
     * "type_pay" and "CourseType" go along unread.
     */
    public void buyFunction(int barGain, double price, String CourseType) {
        Intent intent = new Intent();
        intent.setClass(KpointDetailsActivity.this, CourseBuyActivity.class);
        Bundle bundle = new Bundle();
        // entity is the course details object; the only caller shown invokes this after checking
        // that entity is not null.
        bundle.putSerializable("buy_entity", entity);
        bundle.putString("type_pay", "COURSE");
        //砍价
        bundle.putInt("bargain", barGain);
        bundle.putDouble("bargainSumMoney", price);
        bundle.putString("CourseType", CourseType);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void cancelDialog() {
        // Closes the dialog opened by the buy button when the bargain flow ends without success.
        Utils.exitProgressDialog(progressBar);
    }

    private void addFragment() {
        // The titles must stay in the same order as the fragments added below, since getPageTitle
        // and getItem use the same index.
        titleGathe = new ArrayList<>();
        titleGathe.add("套餐介绍");
        titleGathe.add("套餐目录");
        titleGathe.add("套餐评论");

        arrayViewPageFragment = new ArrayList<>();
        //套餐介绍
        courseIntroduceFragment = new CourseIntroduceFragment();
        Bundle bundle_courseIntroduce = new Bundle();
        // When key_free is null, the introduction and catalogue tabs get empty bundles, while the
        // comments tab still receives the null id.
        if (key_free != null) {
            bundle_courseIntroduce.putSerializable("courseIntroduceID", entity);
        }
        courseIntroduceFragment.setArguments(bundle_courseIntroduce);
        //套餐目录
        courseKpointFragment = new CourseKpointFragment();
        Bundle bundle_courseKpoint = new Bundle();
        if (key_free != null) {
            //课程id号
            bundle_courseKpoint.putString("coursedirectoryID", key_free);
            bundle_courseKpoint.putSerializable("directorySerializable", entity);
        }
        courseKpointFragment.setArguments(bundle_courseKpoint);
        //套餐评论
        courseCommentsFragment = new CourseCommentsFragment();
        Bundle bundle_courseComments = new Bundle();
        bundle_courseComments.putString("courseComments", key_free);
        courseCommentsFragment.setArguments(bundle_courseComments);
        //加入装着fragment的集合
        arrayViewPageFragment.add(courseIntroduceFragment);
        arrayViewPageFragment.add(courseKpointFragment);
        arrayViewPageFragment.add(courseCommentsFragment);
        //vp的预加载
        viewpageFragment.setOffscreenPageLimit(arrayViewPageFragment.size());
        viewpageFragment.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), arrayViewPageFragment));
        detailsTablayout.setupWithViewPager(viewpageFragment);
        //这里设置自适应的指示器宽度
        setTabLayout tabLayout = new setTabLayout();
        tabLayout.setIndicator(detailsTablayout, 30, 30);
        // In fixed mode the three tabs share the bar width equally instead of scrolling.
        detailsTablayout.setTabMode(TabLayout.MODE_FIXED);
    }

    //ViewPager的适配器
    private class FragmentViewPageAdapder extends FragmentPagerAdapter {
        private List<Fragment> arrayViewPageFragment;

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the outer titleGathe, which addFragment fills with the same count as the
            // fragment list.
            return titleGathe.get(position);
        }

        public FragmentViewPageAdapder(FragmentManager fm, List<Fragment> arrayViewPageFragment) {
            super(fm);
            this.arrayViewPageFragment = arrayViewPageFragment;
        }

        @Override
        public Fragment getItem(int position) {
            return arrayViewPageFragment.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of throwing.
            return arrayViewPageFragment == null ? 0 : arrayViewPageFragment.size();
        }

    }
}

/*
 * Shows the detail screen for one-to-one courses. onCreate binds the views, reads the "id" extra
 * and posts a details request. A successful response fills in the title, cover image, both prices
 * and an HTML introduction. The parsed response is kept in courseEntity, and a tap on buy reads it
 * to open the apply screen with that course's name and id. Back, consulting and buy taps all go
 * through one click handler, and onDestroy releases the bindings made in onCreate.
 */
package dranomex.dranomex.Activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dranomex.dranomex.Course96k.ToastUtil;
import dranomex.dranomex.Entity.CoursePlayEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.MyWebViewClient;
import dranomex.dranomex.View.CourseIntroduceWebView;

import okhttp3.Call;

/**
 * 1V1课程详情页面
 */

public class OneVOneActivity extends AppCompatActivity {

    @BindView(R.id.iv_big_background)
    ImageView ivBigBackground;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.wb_course_introduce)
    CourseIntroduceWebView wbCourseIntroduce;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.bt_course_buy)
    Button btCourseBuy;
    private Unbinder unbinder;
    private boolean isSign = false;
    private String id;
    /**
     * Set only in the network callback, so it stays null until a response arrives.
     */
    private CoursePlayEntity courseEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_vone);
        // Binding must come before getNetData, because the response callback writes into these
        // fields; the Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        // This is null when the starting intent has no "id" extra, and it is sent as courseId
        // either way.
        id = intent.getStringExtra("id");
        getNetData();
    }

    private void getNetData() {
        // 请求网络，拉取该1V1课程详情页面数据
        String url = Constants.MAIN_URL + Constants.DETAILS;
        // userId is sent as the string form of Constants.ID, so a user who is not logged in still
        // fetches the details; only buying checks login.
        OkHttpUtils.post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("courseId", id)
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure is only logged: the views keep their layout defaults and
                        // courseEntity stays null, so the buy tap then does nothing.
                        Log.e("TAG", "onError: =======1v1课程详情信息拉取失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // onDestroy unbinds and nulls the bound fields, so a response arriving
                        // after the screen is gone is dropped here instead of touching released
                        // views.
                        if (tvCourseTitle == null) return;
                        // This is stored before the success check, so signUp sees even an
                        // unsuccessful result and ignores it there.
                        courseEntity = new Gson().fromJson(response, CoursePlayEntity.class);
                        if (courseEntity.isSuccess()) {
                            tvCourseTitle.setText(courseEntity.getEntity().getCourse().getCourseName());
                            Glide.with(OneVOneActivity.this).load(Constants.MAIN_URL + courseEntity.getEntity().getCourse().getLogo()).into(ivBigBackground);
                            double currentPrice = courseEntity.getEntity().getCourse().getCurrentPrice();
                            double sourcePrice = courseEntity.getEntity().getCourse().getSourcePrice();
                            // String.valueOf on a double always shows a decimal, so a price of 99
                            // appears as 99.0.
                            tvPrice.setText(String.valueOf(currentPrice));
                            tvOriginalPrice.setText(String.valueOf(sourcePrice));
                            // setFlags replaces the paint's flags instead of adding to them, so
                            // strike-through becomes the only flag left set.
                            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            wbCourseIntroduce.getSettings().setJavaScriptEnabled(true);
                            wbCourseIntroduce.setWebViewClient(new MyWebViewClient(wbCourseIntroduce));
                            // Using MAIN_URL as the base URL lets relative image and link paths in
                            // the course HTML resolve against the server.
                            wbCourseIntroduce.loadDataWithBaseURL(Constants.MAIN_URL, courseEntity.getEntity().getCourse().getContext(),
                                    "text/html", "utf-8", null);
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_consulting, R.id.bt_course_buy})
    public void signUpClick(View view) {
        switch (view.getId()) {
            case R.id.bt_course_buy:
                // An ID of zero or below counts as not logged in; the toast shows and break skips
                // signUp.
                if (Constants.ID <= 0) {
                    ToastUtil.show("您还未登陆！", Toast.LENGTH_SHORT);
                    break;
                }
                signUp();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_consulting:
                // Hands the chat page to whichever app handles ACTION_VIEW for that URI.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("http://p.qiao.baidu.com/im/index?siteid=YOUR_SITE_ID&ucid=YOUR_UC_ID&cp=%20&cr=&cw=");
                intent.setData(content_url);
                startActivity(intent);
                break;
        }
    }

    /**
     * 课程报名
     */
    private void signUp() {
        // Null until the details request returns, and without a course when it failed, so a tap
        // then opens nothing.
        if (courseEntity != null && courseEntity.isSuccess()) {
            ActiveApplyActivity.startCalling(this, courseEntity.getEntity().getCourse().getCourseName(), courseEntity.getEntity().getCourse().getCourseId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears the views and click listeners bound in onCreate, which is what makes late
        // callbacks stop at the null check.
        unbinder.unbind();
    }
}

/*
 * Activates a course card: the user enters a card code and password, and the submit button posts
 * them with the session token and user id to the card endpoint. On success the server message is
 * shown, MainActivity is started with a courseCard extra and this screen closes. Otherwise the
 * message is shown and the user can try again.
 */
package dranomex.dranomex.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dranomex.dranomex.Activity.MainActivity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCourseCardActivity extends AppCompatActivity {

    private final String TAG = "URL";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_course_card)  // 课程卡输入框
    EditText etCourseCard;
    @BindView(R.id.et_pwd_course)   // 密码输入框
    EditText etPwdCourse;
    @BindView(R.id.bt_course_card)  // 提交按钮
    Button btCourseCard;

    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course_card);
        unbinder = ButterKnife.bind(this);

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("充值卡激活");

    }

    /**
     * ButterKnife routes both the back icon and the submit button here; the two are told apart by
     * view id.
     */
    @OnClick({R.id.iv_back, R.id.bt_course_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Hides the keyboard before finishing, so it does not stay open over the previous
                // screen.
                Utils.hideSoftInput(this);
                finish();
                break;
            case R.id.bt_course_card:
                String cardCode = etCourseCard.getText().toString().trim();
                String cardCodePwd = etPwdCourse.getText().toString().trim();
                // Both fields are trimmed first, so input made only of spaces counts as empty and
                // is rejected locally without a request.
                if (cardCode.length() > 0 && cardCodePwd.length() > 0) {
                    String url = Constants.MAIN_URL + Constants.COURSECARD;
                    OkHttpUtils.post()
                            .url(url)
                            .addParams("token", Constants.getToken())
                            .addParams("tokenTime", Constants.getTime())
                            .addParams("userId", String.valueOf(Constants.ID))
                            .addParams("cardCode", cardCode)
                            .addParams("cardCodePassword", cardCodePwd)
                            .addParams("type", String.valueOf(0x01))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    // A network failure is only logged; the user sees no message
                                    // and can tap submit again.
                                    Log.e("TAG", "我的课程卡联网失败=" + e);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        String message = object.getString("message");
                                        // getString and getBoolean throw JSONException when a key
                                        // is missing, which lands in the catch below, the same as
                                        // a body that is not JSON.
                                        Boolean success = object.getBoolean("success");
                                        if (success) {
                                            Utils.setToast(MyCourseCardActivity.this, message);

                                            //激活课程卡成功后，跳转主页
                                            Intent intent = new Intent(MyCourseCardActivity.this, MainActivity.class);
                                            // The courseCard extra, set to that same string, marks
                                            // this start for MainActivity.
                                            intent.putExtra("courseCard", "courseCard");
                                            startActivity(intent);
                                            Utils.setToast(MyCourseCardActivity.this, message);
                                            // Finishing removes this screen, so going back from
                                            // MainActivity does not return to the filled-in form.
                                            finish();
                                        } else {
                                            Utils.setToast(MyCourseCardActivity.this, message);
                                        }

                                    } catch (JSONException e) {
                                        Log.e("TAG","课程卡激活失败onResponse: "+e.getLocalizedMessage() );
                                        e.printStackTrace();
                                    }
                                }
                            });
                } else {
                    Utils.setToast(MyCourseCardActivity.this, "课程卡或密码不能为空");
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound fields; the request callbacks read none of them.
        unbinder.unbind();
    }
}

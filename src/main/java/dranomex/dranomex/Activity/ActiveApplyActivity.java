/*
 * Shows a course sign-up form, fills it from Intent extras supplied by one of two startCalling
 * overloads, and posts the entered name, phone and selected school to the sign-up endpoint.
 * initView reads the extras once. When a school list was passed, the spinner keeps the school
 * field in step with the user's choice. onClick validates the inputs before signUp sends them
 * together with the courseId read in initView and the user id held in Constants.ID. A reply whose
 * JSON reports success closes the screen, and the server's message is shown in a custom toast
 * either way.
 */
package dranomex.dranomex.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import dranomex.dranomex.Base.BackActivity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.GlideUtils.GlideApp;
import dranomex.dranomex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveApplyActivity extends BackActivity {

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.et_user_name)
    EditText etUserName;

    @BindView(R.id.et_user_phone)
    EditText etUserPhone;

    @BindView(R.id.btn_sign_up)
    Button btnSignUp;

    @BindView(R.id.et_school)
    AppCompatSpinner mSchoolView;

    @BindView(R.id.tv_desc)
    TextView mDescView;

    private int courseId;           //课程ID
    private String courseName;      //课程名称

    private ArrayList<String> mSchools;
    /**
     * Submitted by signUp as it stands; it stays empty unless initView finds a non-empty school
     * list.
     */
    private String school = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_apply;
    }

    /**
     * Without headUrl, desc or schools, the school spinner gets no adapter and school stays empty
     * when submitted.
     */
    public static void startCalling(Context context, String courseName, int courseId) {
        Intent intent = new Intent(context, ActiveApplyActivity.class);
        intent.putExtra("courseName", courseName);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    /**
     * Full variant used when headUrl, desc and the school list are known; the list is read back in
     * initView with getStringArrayListExtra.
     */
    public static void startCalling(Context context, String courseName, int courseId, String headUrl, String desc, ArrayList<String> schools) {
        Intent intent = new Intent(context, ActiveApplyActivity.class);
        intent.putExtra("courseName", courseName);
        intent.putExtra("courseId", courseId);
        intent.putExtra("headUrl", headUrl);
        intent.putExtra("desc", desc);
        intent.putExtra("schools", schools);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("CheckResult")
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        courseName = intent.getStringExtra("courseName");
        // A missing courseId extra yields 0, which signUp would then send as is.
        courseId = intent.getIntExtra("courseId", 0);
        tvName.setText(courseName);
        String headUrl = intent.getStringExtra("headUrl");
        GlideApp.with(this)
                .load(Constants.MAIN_URL + headUrl);
        String desc = intent.getStringExtra("desc");
        mDescView.setText(desc);

        mSchools = intent.getStringArrayListExtra("schools");
        // With no school list, setup stops here. The spinner stays empty and signUp sends an empty
        // school.
        if (mSchools == null || mSchools.isEmpty()) {
            return;
        }
        // Preset to the first entry so a submit before the spinner reports any selection still
        // carries a school; the spinner also starts on position 0.
        school = mSchools.get(0);
        ArrayAdapter<String> mAdapter =
                new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, mSchools);
        // The listener field is initialized with the instance, before initView runs, so it is
        // already non-null here. It is only attached after mSchools is known to be non-empty,
        // which its get(position) relies on.
        mSchoolView.setOnItemSelectedListener(mSchoolSelectedListener);
        mSchoolView.setAdapter(mAdapter);
    }

    @OnClick({R.id.btn_sign_up})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign_up:
                // Trimmed values are checked in order: empty name first, then phone format via
                // Utils.isPhoneNumber. A request is made only when both pass, so each tap shows at
                // most one validation toast.
                String userName = etUserName.getText().toString().trim();
                String userPhone = etUserPhone.getText().toString().trim();
                if (userName.equals("")) {
                    ToastMessage("请输入您的姓名！");
                } else if (!Utils.isPhoneNumber(userPhone)) {
                    ToastMessage("请输入正确的手机号！");
                } else {
                    signUp(userName, userPhone, school);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a form POST to MAIN_URL + SIGNUP with five string parameters; the callback runs later,
     * after the tap handler has already returned.
     */
    private void signUp(String userName, String userPhone, String school) {
        String url = Constants.MAIN_URL;
        OkHttpUtils.post().url(url + Constants.SIGNUP)
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("courseId", String.valueOf(courseId))
                .addParams("userName", userName)
                .addParams("userMobile", userPhone)
                .addParams("school", school)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is only logged; no toast is shown and the form stays open for
                // another try.
                Log.e("TAG", "onError:=-=-=-=======报名联网失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // Expects an object with a boolean success and a string message. If either key
                    // is missing or the body is not JSON, the JSONException is printed and nothing
                    // is shown. Example: success false toasts the message and keeps the screen,
                    // while success true toasts it and then finishes.
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean isRegistrationSuccess = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    ActiveApplyActivity.this.ToastMessage(message);
                    if (isRegistrationSuccess) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void ToastMessage(String message) {
        // Inflated without a parent, so the layout root's own layout parameters are not applied;
        // the view becomes the toast's custom content.
        View view = getLayoutInflater().inflate(R.layout.toast_style, null);
        TextView textView = view.findViewById(R.id.tvTextToast);
        textView.setText(message);
        Toast toast = new Toast(getApplicationContext());
        // Anchored to the bottom, shifted 12 px to the right and 20 px up.
        toast.setGravity(Gravity.BOTTOM, 12, 20);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    private AdapterView.OnItemSelectedListener mSchoolSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the same list that was given to the adapter, so it maps directly to
            // a school name.
            school = mSchools.get(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
}

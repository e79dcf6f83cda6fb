/*
 * Shows a rating screen for one class: the class id and name arrive as intent extras, the user
 * picks stars and types a review, and the submit button posts it to the course-comment endpoint.
 * onCreate has to run first, because it binds the views, creates the progress dialog and reads
 * classId, and submitEvaluate uses all of these. The rating listener keeps commentScore current
 * and the text callback keeps the character counter current. A successful reply closes the screen,
 * and onDestroy releases the view bindings.
 */
package dranomex.dranomex.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActivity extends AppCompatActivity {

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.rb_evaluate)
    RatingBar rbEvalute;
    @BindView(R.id.et_evaluate)
    EditText etEvaluate;
    @BindView(R.id.tv_evaluate_num)
    TextView tvEvaluateNum;
    @BindView(R.id.bt_submit_evaluate)
    Button btSubmit;
    /**
     * Created once in onCreate and shown while the request is in flight; both network callbacks
     * hide it before doing anything else.
     */
    private ProgressDialog progressDialog;
    private Unbinder unbinder;
    /**
     * Whole stars, never below 1, as kept by the rating listener.
     */
    private int commentScore;
    /**
     * Read from the "otherId" extra and sent back under the same key.
     */
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // Binding has to follow setContentView, since it looks the views up in the layout just
        // set; the returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        Intent intent = getIntent();
        classId = intent.getStringExtra("otherId");
        String className = intent.getStringExtra("className");
        // Example: a className of Math shows as -----Math-----; a missing extra shows the word
        // null between the dashes.
        tvClassName.setText("-----"+className+"-----");

        commentScore = Math.max(1, (int) rbEvalute.getRating());
        //设置RatingBar滑动监听事件
        rbEvalute.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The cast truncates, so 3.5 stars becomes 3. A zero rating is raised to 1. If the
                // bar is never moved, commentScore keeps the bar's first rating, raised the same way.
                commentScore = (int) v;
                if (commentScore<=0){
                    commentScore = 1;
                }
            }
        });

    }

    @OnClick({R.id.rl_title, R.id.bt_submit_evaluate})
    public void click(View v){
        // Both ids are wired by the binding class; a click from any other id falls through and
        // does nothing.
        switch (v.getId()){
            case R.id.rl_title:  //返回
                finish();
                break;
            case R.id.bt_submit_evaluate:  //提交评价
                submitEvaluate();
                break;
        }
    }
    //提交评价
    private void submitEvaluate(){
        Utils.showProgressDialog(progressDialog);
        Map<String,String> params = new HashMap<>();
        params.put("otherId",classId);    //课程Id
        // Constants.ID is the same value that ForceDialogActivity resets to 0 along with the
        // cached user_id.
        params.put("userId", String.valueOf(Constants.ID));
        // The text goes out exactly as typed, and this includes an empty string.
        params.put("content",etEvaluate.getText().toString());  //评论的内容
        params.put("type",String.valueOf(2));
        params.put("pCommentId",String.valueOf(0));  //回复id为0表示用户直接评论
        // The star count is doubled, so 4 stars sends 8 and an untouched empty bar sends 2.
        params.put("commentScore",String.valueOf(commentScore*2));  //评分（星级×2）
        // The request runs asynchronously, so the callbacks below arrive after submitEvaluate has
        // already returned.
        OkHttpUtils.post().url(Constants.MAIN_URL+Constants.ADDCOURSECOMMENT)
                .params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.exitProgressDialog(progressDialog);
                        // A network failure is only logged; the user sees the dialog close and
                        // gets no message.
                        Log.e("TAG", "onError: ===="+e.toString() );
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Utils.exitProgressDialog(progressDialog);
                        Log.e("TAG", "onNext: ======"+response );
                        // Both keys are read before the branch, so a reply that lacks either one
                        // ends in the catch block: no toast appears and the screen stays open.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success){
                                Toast.makeText(EvaluateActivity.this, "评价成功！", Toast.LENGTH_SHORT).show();
                                // On failure the screen stays open with the server's message
                                // shown, so the same review can be sent again.
                                finish();
                            }else {
                                Toast.makeText(EvaluateActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnTextChanged(value = R.id.et_evaluate,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange(Editable s){
        // Example: typing the 100th character shows 100/100 and the toast; every further change at
        // or above 100 shows the toast again.
        int length = s.length();
        tvEvaluateNum.setText(length+"/100");
        if (length >=100){
            Toast.makeText(this, "亲，已达输入上限（100字）！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound fields and detaches the click and text listeners, so no later
        // view event reaches this finished activity.
        unbinder.unbind();
    }
}

/*
 * Changes the logged-in user's password. The submit button checks the three fields locally. Only
 * when every check passes does it post the old and new password, with the token, token time and
 * user id, to Constants.MODIFYPWD. The reply is handled by RegisterActivity.FinishCallback, which
 * is given this activity.
 */
package dranomex.dranomex.Activity.MePage;

import android.text.TextUtils;
import android.widget.EditText;

import com.zhy.http.okhttp.OkHttpUtils;

import dranomex.dranomex.Base.BackActivity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.Utils;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BackActivity {
    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etConfirmPwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("修改密码");
        etOldPwd = findViewById(R.id.et_old_pwd);
        etNewPwd = findViewById(R.id.et_new_pwd);
        etConfirmPwd = findViewById(R.id.et_confirm_pwd);
        findViewById(R.id.bt_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Inputs are trimmed, so leading or trailing spaces never become part of either password.
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            Utils.setToast(this, "请输入原密码");
        } else if (newPwd.length() < 6) {
            Utils.setToast(this, "新密码至少6位");
        } else if (!newPwd.equals(etConfirmPwd.getText().toString().trim())) {
            Utils.setToast(this, "两次输入的密码不一致");
        } else {
            OkHttpUtils.post().url(Constants.MAIN_URL + Constants.MODIFYPWD)
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTime())
                    .addParams("userId", String.valueOf(Constants.ID))
                    .addParams("oldPwd", oldPwd)
                    .addParams("newPwd", newPwd)
                    .build().execute(new RegisterActivity.FinishCallback(this));
        }
    }
}

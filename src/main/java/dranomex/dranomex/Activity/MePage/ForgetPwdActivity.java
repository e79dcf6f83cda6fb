/*
 * Reuses RegisterActivity's whole screen and flow. It overrides only the title, the "forget" send
 * type and the submit endpoint Constants.FORGETPWD.
 */
package dranomex.dranomex.Activity.MePage;

import dranomex.dranomex.Utils.Constants;

/**
 * 找回密码：手机号、短信验证码、新密码
 */
public class ForgetPwdActivity extends RegisterActivity {

    @Override
    protected String getScreenTitle() {
        return "找回密码";
    }

    @Override
    protected String getSendType() {
        return "forget";
    }

    @Override
    protected String getSubmitUrl() {
        return Constants.FORGETPWD;
    }
}

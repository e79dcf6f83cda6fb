/*
 * Shows a change-email screen with a visible back bar and a fixed title. Of the five clickable
 * views, only the back icon acts, by finishing the activity; the other four cases return without
 * doing anything.
 */
package dranomex.dranomex.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dranomex.dranomex.R;

public class MailboxActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvCenter;
    @BindView(R.id.base_ret)
    RelativeLayout base_ret;
    @BindView(R.id.ed_Mailbox)
    EditText edMailbox;
    @BindView(R.id.et_MailboxPass)
    EditText etMailboxPass;
    @BindView(R.id.bt_Mailbox)
    Button btMailbox;
    @BindView(R.id.bt_forget_registered)
    Button btForgetRegistered;
    @BindView(R.id.validation_error)
    RelativeLayout validationError;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mailbox2);

        // The returned Unbinder is not kept, so these bindings are never released explicitly.
        ButterKnife.bind(this);
        // base_ret is hidden by default in the shared title bar and is shown here so the back
        // control appears.
        base_ret.setVisibility(View.VISIBLE);   //显示返回标记
        tvCenter.setText("更改邮箱");
    }

    /**
     * All five ids route here; the two input fields are included even though their cases do
     * nothing.
     */
    @OnClick({R.id.bt_Mailbox, R.id.ed_Mailbox, R.id.et_MailboxPass, R.id.bt_forget_registered, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            finish();
                break;
            // These four cases are empty: tapping the fields or either button has no effect.
            case R.id.ed_Mailbox:
                break;
            case R.id.et_MailboxPass:
                break;
            case R.id.bt_Mailbox:
                break;
            case R.id.bt_forget_registered:
                break;
        }
    }
}

/*
 * Lets the user top up their account. It places a BuyPublicFragment in the fl_pay_type container
 * and registers itself as both of that fragment's callbacks before committing it. It shows the
 * balance the fragment reports through Balance. On the buy button it hands the entered amount and
 * the intent's "type_pay" extra to the fragment. The fragment makes the payment and then calls
 * FinlishActivity to close this screen.
 */
package dranomex.dranomex.Activity.BuyNowTwo;

import android.widget.EditText;
import android.widget.TextView;

import dranomex.dranomex.Base.BackActivity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Utils;

/**
 * 账户充值：输入金额，选支付方式（不含余额）
 */
public class AccountRechargeActivity extends BackActivity implements BuyPublicInterfac.CourseBuy, BuyPublicInterfac {
    private TextView tvAccountMoney;
    private EditText etAccount;
    private BuyPublicFragment buyPublicFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_recharge;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("账户充值");
        tvAccountMoney = findViewById(R.id.tv_account_money);
        etAccount = findViewById(R.id.et_account);
        buyPublicFragment = new BuyPublicFragment();
        buyPublicFragment.setCourseBuy(this);
        buyPublicFragment.setFinish(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_pay_type, buyPublicFragment).commit();
        findViewById(R.id.bt_buy).setOnClickListener(v -> {
            String amount = etAccount.getText().toString().trim();
            // An empty field counts as 0, so it ends in the prompt branch below instead of a
            // payment; for example, "50" gives 50.0 and goes on.
            double money = amount.isEmpty() ? 0 : Double.parseDouble(amount);
            if (money <= 0) {
                Utils.setToast(this, "请输入充值金额");
            } else if (Utils.isFastClick()) {
                // The raw text also goes along as payprice, which the fragment prefers over
                // currentPrice when it sends the amount, so "50" is sent as typed rather than as
                // "50.0".
                buyPublicFragment.setCurrentPrice(money)
                        .setPayprice(amount)
                        .setType_pay(getIntent().getStringExtra("type_pay"))
                        .buyButton();
            }
        });
    }

    @Override
    public void Balance(String balance) {
        tvAccountMoney.setText("当前余额：¥" + balance);
    }

    @Override
    public void FinlishActivity() {
        finish();
    }
}

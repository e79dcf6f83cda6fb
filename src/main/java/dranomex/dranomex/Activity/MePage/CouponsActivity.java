/*
 * Shows the user's coupons by placing a CouponsFragment in the shared host layout's
 * fl_main_content container, under the title set here.
 */
package dranomex.dranomex.Activity.MePage;

import android.os.Bundle;

import dranomex.dranomex.Base.BackActivity;
import dranomex.dranomex.Fragment.Coupons.CouponsFragment;
import dranomex.dranomex.R;

/**
 * 我的优惠券：承载CouponsFragment（status 0 全部）
 */
public class CouponsActivity extends BackActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("我的优惠券");
        CouponsFragment couponsFragment = new CouponsFragment();
        // An empty Bundle is passed rather than none, so the fragment's getArguments() returns a
        // bundle in which every key is unset.
        couponsFragment.setArguments(new Bundle());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_content, couponsFragment).commit();
    }
}

package dranomex.dranomex.Base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Utils;

/**
 * 带返回键ToolBar的Activity：子类布局放在base_toolbar下面
 */
public abstract class BackActivity extends BaseActivity {

    protected Toolbar mToolBar;
    private ProgressDialog waitDialog;

    @Override
    public void setContentView(int layoutResID) {
        View root = getLayoutInflater().inflate(R.layout.base_toolbar, null);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) root.findViewById(R.id.base_content), true);
        super.setContentView(root);
        mToolBar = (Toolbar) root.findViewById(R.id.base_toolbar);
        mToolBar.setTitle(getTitle());
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * 菜单资源，0为没有菜单
     */
    protected int getMenuId() {
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuId() != 0) {
            getMenuInflater().inflate(getMenuId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 白底黑字的标题栏
     */
    public void setDarkTitleColor() {
        mToolBar.setBackgroundColor(Color.WHITE);
        mToolBar.setTitleTextColor(Color.BLACK);
        if (mToolBar.getNavigationIcon() != null) {
            mToolBar.getNavigationIcon().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
            waitDialog.setMessage("加载中...");
        }
        Utils.showProgressDialog(waitDialog);
    }

    public void hideWaitDialog() {
        Utils.exitProgressDialog(waitDialog);
    }
}

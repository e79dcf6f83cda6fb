/*
 * Base for screens with a back-arrow Toolbar. initView finds the toolbar, makes it the support
 * action bar, finishes the activity when the navigation arrow is tapped, and paints the bar in the
 * primary colour with white text and icon. Subclasses can supply a menu through getMenuId, switch
 * to a white bar with black text, and show or hide a single loading dialog that is created lazily.
 */
package dranomex.dranomex.Base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Utils;

/**
 * 带返回键ToolBar的Activity：子类布局里放id为toolbar的ToolBar
 */
public abstract class BackActivity extends BaseActivity {

    protected Toolbar mToolBar;
    private ProgressDialog waitDialog;

    @Override
    public void initView() {
        // initView runs from BaseActivity.onCreate after setContentView, so the subclass layout
        // must contain R.id.toolbar. A subclass that overrides initView must call super first, so
        // that mToolBar is set.
        mToolBar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationOnClickListener(v -> finish());
        setTitleBarColor(ContextCompat.getColor(this, R.color.colorPrimary), Color.WHITE);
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
        setTitleBarColor(Color.WHITE, Color.BLACK);
    }

    private void setTitleBarColor(int background, int text) {
        mToolBar.setBackgroundColor(background);
        mToolBar.setTitleTextColor(text);
        // mutate() gives this toolbar its own copy of the icon drawable, so the tint does not
        // spread to other users of the same drawable.
        mToolBar.getNavigationIcon().mutate().setColorFilter(text, PorterDuff.Mode.SRC_ATOP);
    }

    public void showWaitDialog() {
        // The dialog is created on first use and reused afterwards.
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

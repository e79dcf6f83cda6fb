/*
 * Hosts a DownloadFragment under this screen's own title and toolbar menu. The menu_edit item
 * switches the fragment between edit mode and normal mode. The isEdit flag records the current
 * mode, so each tap calls either edit or complete and relabels the item to match.
 */
package dranomex.dranomex.Activity.MePage;

import android.view.MenuItem;
import android.view.View;

import dranomex.dranomex.Base.BackActivity;
import dranomex.dranomex.Fragment.Main.DownloadFragment;
import dranomex.dranomex.R;

/**
 * 下载管理：承载DownloadFragment，菜单切换编辑/完成
 */
public class DownloadActivity extends BackActivity {
    private DownloadFragment downloadFragment;
    private boolean isEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    protected int getMenuId() {
        return R.menu.menu_download;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("下载管理");
        downloadFragment = new DownloadFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_content, downloadFragment).commit();
    }

    @Override
    protected void onStart() {
        // super.onStart() runs first, so the fragment committed in initView has been brought up
        // before its title is hidden.
        super.onStart();
        // 标题栏已有，隐藏碎片自带的标题
        downloadFragment.setTitleVisible(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_edit) {
            // isEdit starts false, so the first tap calls edit and the next one calls complete.
            // The item's label always shows the action that the next tap will take.
            isEdit = !isEdit;
            if (isEdit) {
                downloadFragment.edit();
            } else {
                downloadFragment.complete();
            }
            item.setTitle(isEdit ? "完成" : "编辑");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Hosts two tabbed pages, finished downloads and downloads in progress, under a title bar, and
 * passes edit and complete calls on to both pages. It listens on the downloader's shared executor
 * for the moment all download tasks have ended, and then shows a toast if any task is unfinished.
 * initData must run before edit, complete or onDestroyView, since they use the pages and the
 * manager it creates.
 */
package dranomex.dranomex.Fragment.Main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.baijiahulian.downloader.task.ExecutorWithListener;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Adapter.FragmentViewPageAdapder;
import dranomex.dranomex.Base.BaseFragment;
import dranomex.dranomex.Base.PagerFragment;
import dranomex.dranomex.Fragment.Download.DownloadedFragment;
import dranomex.dranomex.Fragment.Download.DownloadingFragment;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.setTabLayout;

public class DownloadFragment extends BaseFragment implements ExecutorWithListener.OnAllTaskEndListener{


    private TabLayout tabLayout;
    private List<PagerFragment> fragmentList;
    private ViewPager vp_content;
    private DownloadedFragment downloadedFragment;
    private DownloadingFragment downloadingFragment;
    private VideoDownloadManager downloadManager;
    private RelativeLayout rl_title;
    private TextView tv_center;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_download, null);
        tabLayout = view.findViewById(R.id.tabLayout);
        vp_content = view.findViewById(R.id.vp_content);
        rl_title = view.findViewById(R.id.rl_title);
        tv_center = view.findViewById(R.id.tv_center);
        tv_center.setText(Constants.TOPMARK);
        return view;
    }

    @Override
    public void initData() {
        fragmentList = new ArrayList<>();
        downloadedFragment = new DownloadedFragment();
        downloadingFragment = new DownloadingFragment();
        // The order here sets the tab order: downloaded first, then downloading.
        fragmentList.add(downloadedFragment);
        fragmentList.add(downloadingFragment);
        // With two pages, a limit of one keeps the other page alive while either one is shown.
        vp_content.setOffscreenPageLimit(1);
        FragmentViewPageAdapder fragmentAdapter = new FragmentViewPageAdapder(getChildFragmentManager(), fragmentList);
        vp_content.setAdapter(fragmentAdapter);
        tabLayout.setupWithViewPager(vp_content);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        new setTabLayout().setIndicator(tabLayout,45,45);
        downloadManager = VideoDownloadService.getDownloadManager(mContext);
        // Registered here and removed in onDestroyView; the listener list belongs to the manager's
        // executor.
        downloadManager.getThreadPool().getExecutor().addOnAllTaskEndListener(this);
    }

    @Override
    public void addOnClick() {

    }

    /**
     * Both pages change mode together, whichever one is showing.
     */
    public void edit(){
        downloadedFragment.edit();
        downloadingFragment.edit();
    }

    public void complete(){
        downloadedFragment.complete();
        downloadingFragment.complete();

    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the title bar.
     */
    public void setTitleVisible(int visibility){
        rl_title.setVisibility(visibility);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initData registered this fragment on the shared executor, which outlives it.
        downloadManager.getThreadPool().getExecutor().removeOnAllTaskEndListener(this);
    }

    @Override
    public void onAllTaskEnd() {
        // state 4 means the task has finished downloading
        for (DownloadInfo info : downloadManager.getAllTask()) {
            // The first unfinished task shows one toast and ends the scan. With no tasks, or with
            // all of them finished, no toast appears.
            if (info.getState() != 4) {
                Toast.makeText(mContext,"所有下载线程结束，部分下载未完成",Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}

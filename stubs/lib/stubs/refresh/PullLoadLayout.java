/*
 * Only the first RecyclerView found depth-first is watched, and it also decides whether a
 * pull-down may start. Load-more runs once until endLoadMore clears its flag, and never while
 * refreshing or after noMoreData, which each refresh resets.
 */
package stubs.refresh;

// Shared base of the EasyRefreshLayout and SmartRefreshLayout replacements (stubs/lib), written from
// this app's calls. Pull-down refresh is SwipeRefreshLayout's gesture; load-more starts when the
// RecyclerView inside the content is scrolled to its end. The optional header/footer views are
// drawn over the content only while refreshing/loading.

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class PullLoadLayout extends SwipeRefreshLayout {
    protected View header, footer;
    protected boolean loadMoreEnabled = true, noMoreData;
    private boolean loading;

    public PullLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(this::beginRefresh);
    }

    protected abstract void onRefreshStarted();

    protected abstract void onLoadMoreStarted();

    public static TextView label(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 24, 0, 24);
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final RecyclerView rv = findRecyclerView(this);
        if (rv == null) return;
        setOnChildScrollUpCallback((parent, child) -> rv.canScrollVertically(-1) || child != null && child.canScrollVertically(-1));
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1) && loadMoreEnabled && !loading && !noMoreData && !isRefreshing()) {
                    loading = true;
                    show(footer, true);
                    onLoadMoreStarted();
                }
            }
        });
    }

    private static RecyclerView findRecyclerView(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView rv = findRecyclerView(((ViewGroup) v).getChildAt(i));
                if (rv != null) return rv;
            }
        }
        return null;
    }

    protected void attach(View indicator) {
        indicator.setVisibility(GONE);
        addView(indicator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static void show(View v, boolean shown) {
        if (v != null) v.setVisibility(shown ? VISIBLE : GONE);
    }

    // 手势下拉或 autoRefresh 都走这里
    protected void beginRefresh() {
        noMoreData = false;
        show(header, true);
        onRefreshStarted();
    }

    public void autoRefresh() {
        setRefreshing(true);
        beginRefresh();
    }

    protected void endRefresh() {
        setRefreshing(false);
        show(header, false);
    }

    protected void endLoadMore() {
        loading = false;
        show(footer, false);
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (View v : new View[]{header, footer}) {
            if (v != null) v.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left, h = bottom - top;
        if (header != null) header.layout(0, 0, w, header.getMeasuredHeight());
        if (footer != null) footer.layout(0, h - footer.getMeasuredHeight(), w, h);
    }
}

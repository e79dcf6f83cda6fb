/*
 * Shows a swipeable full-screen set of images with a current/total counter. Callers fill a Builder
 * with paths and a start index, and its startActivity passes them as the paths and position
 * extras. initView reads them back, builds one ImageView per page that Glide loads, and keeps the
 * counter in step with page changes. Tapping an image closes the screen.
 */
package dranomex.dranomex.Activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.widget.PreviewViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dranomex.dranomex.Base.BaseActivity;
import dranomex.dranomex.R;

/**
 * 图片预览：左右滑动查看，顶部显示“当前/总数”
 */
public class PreviewImageActivity extends BaseActivity {
    PreviewViewPager mViewPager;
    TextView mIndicatorView;

    /**
     * Paths read from the intent in initView; both the page count and the counter use its size.
     */
    private ArrayList<String> paths;

    public static Builder from(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private Context context;
        /**
         * Starts empty, so calling startActivity without setImagePath opens a screen with no
         * pages.
         */
        private ArrayList<String> paths = new ArrayList<>();
        private int curPosition;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setImagePath(String path) {
            // Wraps one path as a list; the list overload copies it into an ArrayList, which
            // putStringArrayListExtra requires.
            return setImagePath(Collections.singletonList(path));
        }

        public Builder setImagePath(List<String> paths) {
            this.paths = new ArrayList<>(paths);
            return this;
        }

        /**
         * Zero-based, and 0 when never set.
         */
        public Builder setCurPosition(int curPosition) {
            this.curPosition = curPosition;
            return this;
        }

        public void startActivity() {
            Intent intent = new Intent(context, PreviewImageActivity.class);
            intent.putStringArrayListExtra("paths", paths);
            intent.putExtra("position", curPosition);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_image;
    }

    @Override
    public void initView() {
        super.initView();
        paths = getIntent().getStringArrayListExtra("paths");
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a new ImageView; destroyItem takes it out of the container when
                // the pager drops that page.
                ImageView imageView = new ImageView(container.getContext());
                imageView.setOnClickListener(v -> finish());
                Glide.with(PreviewImageActivity.this).load(paths.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Converts to one-based: page index 2 of 5 images shows 3/5.
                mIndicatorView.setText((position + 1) + "/" + paths.size());
            }
        });
        // The counter is also set directly, since moving to the page already current, such as 0,
        // fires no onPageSelected and the text would not be updated.
        int position = getIntent().getIntExtra("position", 0);
        mViewPager.setCurrentItem(position);
        mIndicatorView.setText((position + 1) + "/" + paths.size());
    }
}

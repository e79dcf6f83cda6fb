/*
 * Builds the home screen as a vertical list with one row per section, up to five sections, and
 * each row shows a nested strip or grid of courses, banners or articles. The constructor reads the
 * home data once. For each non-empty list it appends a type code to types, in a fixed order:
 * starter courses, experience courses, middle banner, recommended courses, articles. getItemCount
 * and getItemViewType read that list, so row n shows the nth section present. onCreateViewHolder
 * inflates the layout for the type, and onBindViewHolder hands the matching list to that holder's
 * fillData. Taps open course or article detail screens, and the more links ask MainActivity to
 * switch tabs.
 */
package dranomex.dranomex.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Activity.CourseDetailsActivity;
import dranomex.dranomex.Activity.Information.InfoDetailActivity;
import dranomex.dranomex.Activity.MainActivity;
import dranomex.dranomex.Entity.ArticleListBean;
import dranomex.dranomex.Entity.MyHomeEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.GlideUtils.GlidManageUtils;
import dranomex.dranomex.Utils.GlideUtils.GlideApp;
import dranomex.dranomex.View.DividerGridItemDecoration;
import dranomex.dranomex.View.DividerListItemDecoration;

public class HomeAdapter extends RecyclerView.Adapter {

    /**
     * Type codes stored in types. The values only need to be distinct, because the section order
     * comes from their order in the list, not from their numbers.
     */
    private static final int TYPE_GOOD =1;
    private static final int TYPE_INIT = 2;
    private static final int TYPE_CROOM =3;
    private static final int TYPE_RECOMMEND =4;
    private static final int TYPE_FOUND =5;
    /**
     * Holds one entry per section shown and is filled only in the constructor, so its size is the
     * row count. Example: with starter courses and articles only, it is [TYPE_INIT, TYPE_FOUND],
     * so row 0 shows starter courses and row 1 shows articles.
     */
    private List<Integer> types = new ArrayList<>();
    private Context mContext;
    /**
     * Supplies the section titles for the experience and recommended rows, through getWebsite_58
     * and getWebsite_60.
     */
    private final MyHomeEntity.WebsiteNameBean websiteName;
    private final List<MyHomeEntity.LalafineBean> lalafineBeanList;
    private final List<MyHomeEntity.ExperienceCourseBean> experienceCourseBeanList;
    private final List<MyHomeEntity.LalaRecommendBean> lalaRecommendBeanList;
    private final List<ArticleListBean> articleListBeanList;
    private final List<MyHomeEntity.InitCourseBean> initCourseBeans;
    private final List<MyHomeEntity.MiddleBenner> middleBenners;

    /**
     * Takes each list out of dataEntity, which must not be null, and decides which sections exist.
     * A null or empty list drops its section, so no holder is ever bound with a null or empty
     * list.
     */
    public HomeAdapter(Context mContext, MyHomeEntity dataEntity) {
        this.mContext = mContext;
        this.websiteName = dataEntity.getWebsiteName();
        this.lalafineBeanList = dataEntity.getLalafine();
        this.experienceCourseBeanList = dataEntity.getExperienceCourse();
        this.lalaRecommendBeanList = dataEntity.getLalaRecommend();
        this.articleListBeanList = dataEntity.getArticleList();
        this.initCourseBeans = dataEntity.getIntoCourse();
        this.middleBenners=dataEntity.getMiddleBanner();
        // The order of these checks is the order of the sections on screen.
        if (initCourseBeans != null && initCourseBeans.size() > 0) {
            //初级入门课程
            types.add(TYPE_INIT);
        }
        if (experienceCourseBeanList != null && experienceCourseBeanList.size() > 0) {
            //初级常识，没数据不设置
            types.add(TYPE_GOOD);
        }

        // Only the first banner in this list is ever bound, in onBindViewHolder.
        if (middleBenners!= null && middleBenners.size() > 0){//单张显示图片
            types.add(TYPE_CROOM);
        }
        if (lalaRecommendBeanList != null && lalaRecommendBeanList.size() > 0) {
            //进阶课程
            types.add(TYPE_RECOMMEND);
        }
        //音乐资讯
        if (articleListBeanList != null && articleListBeanList.size() > 0) {
            types.add(TYPE_FOUND);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated with attachToRoot false, because RecyclerView attaches the row
        // view itself.
        switch (viewType) {
            case TYPE_INIT://初级入门课程
                View initView = LayoutInflater.from(mContext).inflate(R.layout.item_home_init_course, parent, false);
                return new InitCourseHolder(initView);
            case TYPE_GOOD://初级常识
                View goodView = LayoutInflater.from(mContext).inflate(R.layout.item_home_common_sense, parent, false);
                return new CommonSenseHolder(goodView);
            case TYPE_CROOM://单张图片
                View croomView = LayoutInflater.from(mContext).inflate(R.layout.item_home_single_image, parent, false);
                return new SingleImageHolder(croomView);
            case TYPE_RECOMMEND://进阶课程
                View recommendView = LayoutInflater.from(mContext).inflate(R.layout.item_home_advanced_course, parent, false);
                return new AdvancedCourseHolder(recommendView);
            case TYPE_FOUND://音乐资讯
                View foundView = LayoutInflater.from(mContext).inflate(R.layout.item_home_article_course, parent, false);
                return new ArticleHolder(foundView);
        }
        // Any view type other than the five codes gets the recommend-course layout in a
        // MyCourseHolder, and onBindViewHolder has no case for it, so that row stays unfilled.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_course, parent, false);
        return new MyCourseHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each cast holds because onCreateViewHolder built the holder from the same type code.
        // Holders are recycled and refilled on every bind, so each fillData sets its label,
        // adapter and listeners again.
        switch (getItemViewType(position)) {
            case TYPE_GOOD://常识
                ((CommonSenseHolder) holder).fillData(mContext, websiteName, experienceCourseBeanList);
                break;
            case TYPE_INIT://初级入门课程
                ((InitCourseHolder) holder).fillData(mContext, websiteName, initCourseBeans, position);
                break;

            case TYPE_CROOM://单张图片
                ((SingleImageHolder) holder).fillData(mContext, middleBenners.get(0));
                break;
            case TYPE_RECOMMEND://进阶课程
                ((AdvancedCourseHolder) holder).fillData(mContext, websiteName, lalaRecommendBeanList);
                break;
            case TYPE_FOUND://音乐资讯
                ((ArticleHolder) holder).fillData(mContext, articleListBeanList);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry in types. With no non-empty section, the count is 0 and the list is
        // empty.
        return types.size();
    }

    @Override
    public int getItemViewType(int position) {
        // types.get throws for a position outside 0 to size-1, but RecyclerView only asks for
        // positions below getItemCount.
        return types.get(position);
    }


    /**
     * Shows up to three starter-course images in fixed slots. The list index picks the slot, and
     * entries past the third are not shown.
     */
    static class InitCourseHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private ImageView onwImageView;
        private ImageView towImageView;
        private ImageView threeImageView;

        public InitCourseHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label);
            onwImageView = itemView.findViewById(R.id.one_stage);
            towImageView = itemView.findViewById(R.id.two_stage);
            threeImageView = itemView.findViewById(R.id.three_stage);
        }

        /**
         * The image URL for each slot is MAIN_URL plus the entry's relative image path, with a
         * placeholder shown while it loads. Each slot that gets an entry is made visible before
         * loading.
         */
        public void fillData(Context context, MyHomeEntity.WebsiteNameBean websiteNameBean,
                             List<MyHomeEntity.InitCourseBean> initCourseBeans, int position) {
            label.setText("零基础入门课程");
            for (int index = 0; index < initCourseBeans.size(); index++) {
                String s = Constants.MAIN_URL + initCourseBeans.get(index).getImagesUrl();
                if (index == 0) {
                    onwImageView.setVisibility(View.VISIBLE);
                    GlideApp.with(onwImageView).load(s).placeholder(R.drawable.placeholder).into(onwImageView);
                } else if (index == 1) {
                    towImageView.setVisibility(View.VISIBLE);
                    GlideApp.with(onwImageView).load(s).placeholder(R.drawable.placeholder).into(towImageView);
                } else if (index == 2) {
                    threeImageView.setVisibility(View.VISIBLE);
                    GlideApp.with(onwImageView).load(s).placeholder(R.drawable.placeholder).into(threeImageView);
                }

            }
            // Listeners are set on all three slots on every bind. The entry's link address is read
            // from initCourseBeans only when the slot is tapped, and it is passed to
            // CourseDetailsActivity.
            threeImageView.setOnClickListener(v -> {
                CourseDetailsActivity.startActivity(context, initCourseBeans.get(2).getLinkAddress(), false);
            });
            towImageView.setOnClickListener(v -> {
                CourseDetailsActivity.startActivity(context, initCourseBeans.get(1).getLinkAddress(), false);
            });
            onwImageView.setOnClickListener(v -> {
                CourseDetailsActivity.startActivity(context, initCourseBeans.get(0).getLinkAddress(), false);
            });

        }
    }

    /**
     * Shows the experience courses in a nested list titled by getWebsite_58. A tap opens that
     * course's details.
     */
    private class CommonSenseHolder extends RecyclerView.ViewHolder {
        private final RecyclerView recyclerView;
        private final TextView labelView;

        public CommonSenseHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            labelView = itemView.findViewById(R.id.label);
        }

        public void fillData(Context context, MyHomeEntity.WebsiteNameBean dataEntity, List<MyHomeEntity.ExperienceCourseBean> dataList) {
            labelView.setText(dataEntity.getWebsite_58());
            // A new CommonSenseAdapter is made on every bind, so the nested list shows the data
            // passed in and not a previous row's data.
            CommonSenseAdapter commonSenseAdapter = new CommonSenseAdapter();
            commonSenseAdapter.setNewData(dataList);
            recyclerView.setAdapter(commonSenseAdapter);
            // A recycled holder keeps its RecyclerView and that view's decorations, so the 16dp
            // divider is added only on the first bind. Without this check, each rebind would add
            // another gap.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new DividerListItemDecoration(LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(16), true));
            }
            commonSenseAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Reads the course id from the nested adapter's item at the tapped position and
                // turns it into a string for CourseDetailsActivity.
                String courseId = String.valueOf(commonSenseAdapter.getItem(position).getCourseId());
                CourseDetailsActivity.startActivity(context, courseId, false);
            });
        }
    }

    /**
     * Shows one banner image, loaded from MAIN_URL plus the banner's relative path. A tap opens
     * CourseDetailsActivity with the banner's link address.
     */
    static class SingleImageHolder extends RecyclerView.ViewHolder {
        private  ImageView imageView;//图片

        public SingleImageHolder(View itemView) {
            super(itemView);
             imageView = itemView.findViewById(R.id.image_view);

        }

        public void fillData(Context context, MyHomeEntity.MiddleBenner middleBenner) {
              GlidManageUtils.GlidUtils(context,Constants.MAIN_URL + middleBenner.getImagesUrl(),   imageView);
            imageView.setOnClickListener(v -> {
                CourseDetailsActivity.startActivity(context,middleBenner.getLinkAddress(), false);
            });

          }
     }

    /**
     * Shows the recommended courses in a nested grid titled by getWebsite_60, with a more link
     * that switches the main screen's tab.
     */
    private class AdvancedCourseHolder extends RecyclerView.ViewHolder {
        private final RecyclerView recyclerView;
        private final TextView moreView;
        private final TextView labelView;

        public AdvancedCourseHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            moreView = itemView.findViewById(R.id.tv_item_more);
            labelView = itemView.findViewById(R.id.label);
        }

        public void fillData(Context context, MyHomeEntity.WebsiteNameBean websiteNameBean, List<MyHomeEntity.LalaRecommendBean> dataList) {
            // The adapter is created with no data, and setNewData then supplies the recommended
            // courses.
            HomeRecommendAdapter recommendAdapter = new HomeRecommendAdapter(R.layout.item_advanced_course, null);
            recommendAdapter.setNewData(dataList);
            // Added only once per RecyclerView, for the same reason as the divider in
            // CommonSenseHolder, since holders are reused.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new DividerGridItemDecoration(SizeUtils.dp2px(16), false));
            }
            recyclerView.setAdapter(recommendAdapter);
            labelView.setText(websiteNameBean.getWebsite_60());
            // context must be a MainActivity or the cast throws ClassCastException. A tap calls
            // performClickTab with index 1.
            moreView.setOnClickListener(v -> {
                ((MainActivity) context).performClickTab(1);
            });
            recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Looks up the tapped position in dataList, the same list given to
                // recommendAdapter, so positions line up.
                CourseDetailsActivity.startActivity(context, String.valueOf(dataList.get(position).getCourseId()), false);
            });
        }
    }


    /**
     * Shows the article list under a fixed label. A more link switches to tab 3, and a tap on an
     * article opens its detail screen.
     */
    private class ArticleHolder extends RecyclerView.ViewHolder {
        private final RecyclerView recyclerView;
        private final TextView moreView;
        private final TextView labelView;

        public ArticleHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            moreView = itemView.findViewById(R.id.tv_item_more);
            labelView = itemView.findViewById(R.id.label);
        }

        public void fillData(Context context, List<ArticleListBean> articleListBeanList) {
            InfomationAdapter infomationAdapter = new InfomationAdapter();
            infomationAdapter.setNewData(articleListBeanList);
            recyclerView.setAdapter(infomationAdapter);
            labelView.setText("音乐资讯");
            // Needs a MainActivity context, like the more link in AdvancedCourseHolder, and asks
            // for tab index 3.
            moreView.setOnClickListener(v -> {
                ((MainActivity) context).performClickTab(3);
            });
            infomationAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The article id is turned into a string by concatenating it with an empty string.
                String id = articleListBeanList.get(position).getArticleId() + "";
                // Uses the outer adapter's mContext, which this inner class can reach and which is
                // the same context onBindViewHolder passes to fillData.
                InfoDetailActivity.startCalling(mContext, id);
            });

        }
    }

    /**
     * Holds the views of the recommend-course layout for the fallback view type. It has no fill
     * method.
     */
    static class MyCourseHolder extends RecyclerView.ViewHolder {
        View v;
        TextView tvItemName;
        TextView tvMore;
        RecyclerView rvItemRecommend;

        MyCourseHolder(View itemView) {
            super(itemView);
            v = itemView.findViewById(R.id.view_item);
            tvItemName = itemView.findViewById(R.id.tv_item_name);
            tvMore = itemView.findViewById(R.id.tv_item_more);
            rvItemRecommend = itemView.findViewById(R.id.rv_item_recommend);
        }
    }

}

/*
 * Runs a search screen for one of three content kinds, chosen from the launching intent: circles,
 * information articles or courses. initView picks a SearchThis implementation, hands it this
 * activity, and asks it for hot recommendations and saved history. History names arrive in
 * ListName and fill the ListView through SearchAdpater. A result JSON string arrives in
 * showNetData and fills the RecyclerView with an adapter for the current kind. STATE_NORMAL_SEARCH
 * is shared by the activity and its inner adapter; it records whether the list shows local history
 * or network names, and it steers row counts, row drawing and clicks.
 */
package dranomex.dranomex.Activity.Search;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Activity.CourseDetailsActivity;
import dranomex.dranomex.Activity.Information.InfoDetailActivity;
import dranomex.dranomex.Activity.KpointDetailsActivity;
import dranomex.dranomex.Activity.MePage.PostDetailsActivity;
import dranomex.dranomex.Adapter.CourseListAdapter;
import dranomex.dranomex.Adapter.HomeCircleAdapter;
import dranomex.dranomex.Adapter.InfomationAdapter;
import dranomex.dranomex.Base.BaseActivity;
import dranomex.dranomex.Entity.CircleEntity;
import dranomex.dranomex.Entity.CourseEntity;
import dranomex.dranomex.Entity.InfomationEntity;
import dranomex.dranomex.R;
import dranomex.dranomex.Utils.Utils;
import dranomex.dranomex.View.FlowLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements SearchInterface, AdapterView.OnItemClickListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_search)
    ListView lvSearch;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.tv_text_search)
    TextView tvTextSearch;
    @BindView(R.id.tv_no_text_search)
    TextView tvNoTextSearch;
    @BindView(R.id.tv_Search_click)
    TextView tvSearchClick;
    @BindView(R.id.rl_search_click)
    RelativeLayout rlSearchClick;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_recommend_course)
    LinearLayout llRecommendCourse;
    @BindView(R.id.iv_all_delet)
    ImageButton ivAllDelet;
    @BindView(R.id.ll_flowlayout)
    FlowLayout llFlowlayout;
    /**
     * Mode flag holding STATE_LOCAL or STATE_NET. It starts at 0, which matches neither, so
     * SearchAdpater.getCount returns 0 and onItemClick does nothing until recentlySearch or a
     * non-empty result sets it.
     */
    public int STATE_NORMAL_SEARCH;
    /**
     * The two mode values are only ever compared for equality with STATE_NORMAL_SEARCH.
     */
    public static final int STATE_LOCAL = 0x42;
    public static final int STATE_NET = 0x4d;
    /**
     * History entries for local mode. ListName replaces this reference, and SearchAdpater reads
     * and edits this same outer list, so a delete there is seen here at once.
     */
    private List<String> list = new ArrayList<>();
    private SearchAdpater searchAdpater;
    private String search;
    private Intent getintent;
    private SearchThis searchClass;
    private ProgressDialog progressDialog;
    /**
     * Set in initView and used as the switch key in showNetData, so results render only for
     * circle, course or infomation.
     */
    private String searchType = "";

    /**
     * 携带数据起跳(做搜索)
     * @param context
     * @param msg 搜索文字
     */
    public static void startCalling(Context context, String msg) {
        // The string passed here becomes the content kind in initView; the query itself is typed
        // later into etSearch.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("search", msg);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Nothing is loaded here; setup happens in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
        getintent = getIntent();
           // The same "search" extra that startCalling fills with search text is read here as the
           // search type. "circle" and "infomation" pick their own search classes, and any other
           // value, null included, falls back to course search and counts as "course".
           searchType = getintent.getStringExtra("search");
        if (TextUtils.equals("circle",searchType)){
            searchClass = new CricleSearchClass();

        } else if (TextUtils.equals("infomation",searchType)){
            searchClass = new InfomationSearchClass();
            // Information search has no hot-recommendation panel, so it is hidden before anything
            // is requested.
            llRecommendCourse.setVisibility(View.GONE);
        }else {
            // Replacing the value here means the String switch in showNetData never receives null,
            // which would throw.
            searchType = "course";
            searchClass = new CourseSearchClass();
        }
        // Hands over the activity before asking the search class for anything, so it has a target
        // for the callbacks declared in SearchInterface.
        searchClass.SearchThis(this);
        searchClass.getSearchRecommend();
        // Created before titleBar wires the search key and the search bar, because both show this
        // dialog.
        progressDialog = new ProgressDialog(this);
        titleBar();//edittext数据
        // History rows and network-name rows share this handler; onItemClick tells them apart by
        // STATE_NORMAL_SEARCH.
        lvSearch.setOnItemClickListener(this);//item 的点击事件
        searchClass.queryHistoryData();
    }

    @OnClick({R.id.iv_back, R.id.iv_all_delet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Utils.hideSoftInput(this);
                finish();
                break;
            // Clears stored history through the search class, then empties the shared list. The
            // null check covers a tap before ListName has ever built the adapter.
            case R.id.iv_all_delet:
                searchClass.clearAllSearchData();
                if (searchAdpater != null) {
                    searchAdpater.remove();
                }
                break;
        }
    }

    /**
     * 展示最近搜索
     */
    private void recentlySearch() {
        // Each call builds a fresh adapter around the current list and returns to local mode, so
        // getCount adds its trailing row again.
        STATE_NORMAL_SEARCH = STATE_LOCAL;//第一次进入为线性数据
        searchAdpater = new SearchAdpater(this, list);
        lvSearch.setAdapter(searchAdpater);
        // When there is history, the header and clear-all button are left for getView to turn on
        // as it draws each real row.
        if (list.size() > 0) {
        } else {
            tvTextSearch.setVisibility(View.GONE);
            ivAllDelet.setVisibility(View.GONE);
        }
        // Shown here and hidden again by getView once a real history row is drawn, so it stays
        // visible only when the list is empty.
        tvNoTextSearch.setVisibility(View.VISIBLE);
    }

    /**
     * 键盘事件（回调）
     */
    private void EditorAction() {
        // Hides the keyboard, then passes the whole text, whether empty or not, unchanged to
        // netWorking.
        InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘
        search = etSearch.getText().toString();
        searchClass.netWorking(search);
    }

    /**
     * @param parent
     * @param view     r点击的item的view
     * @param position 点击的position
     * @param id       该行id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In local mode, a tapped entry is written into the box and searched again. setText fires
        // the text watcher first: the pending-search bar appears, llContent hides, and the
        // recommendation panel hides, all before netWorking runs.
        if (STATE_NORMAL_SEARCH == STATE_LOCAL) {
            search = list.get(position);
            etSearch.setText(search);//赋值
            searchClass.netWorking(search);//网络请求
            Utils.hideSoftInput(this);//隐藏弹出框，获取输入法服务
        } else if (STATE_NORMAL_SEARCH == STATE_NET) {
            searchClass.setOnListener(position);
        }
    }

    /**
     * 头部展示
     */
    private void titleBar() {
        etSearch.addTextChangedListener(new MyaddTextChangedListener());
        /**
         * 键盘enter键，监听事件
         */
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断为搜索键
                    Utils.showProgressDialog(progressDialog);
                    EditorAction();
                    return true;//是否此进行监听
                }
                return false;
            }
        });
        /**
         * 开始搜索
         */
        rlSearchClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the pending-search bar does the same as the search key: it shows the
                // dialog, then hides the keyboard and searches.
                Utils.showProgressDialog(progressDialog);
                EditorAction();
            }
        });
    }

    /**
     * 热门推荐写入flowlayout
     */
    @SuppressLint("ResourceType")
    public void SearchFlowLayout(List<String> listName) {

        // A null or empty list hides the whole recommendation panel; otherwise one tab is appended
        // per name, without removing tabs from earlier calls.
        if (listName == null || listName.size() <= 0) {
            llRecommendCourse.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < listName.size(); i++) {
                TextView searchTabs = new TextView(this);
                searchTabs.setGravity(Gravity.CENTER);
                searchTabs.setBackgroundResource(R.drawable.search_select_);
                // Background and text colour both come from selector drawables, so a tab changes
                // look with its pressed or selected state.
                searchTabs.setTextColor(ContextCompat.getColorStateList(this, R.drawable.search_select_color));

                searchTabs.setText(listName.get(i));
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = Utils.dp2px(5);
                lp.topMargin = Utils.dp2px(5);
                searchTabs.setLayoutParams(lp);
                // The index is copied into a final local so each tab's listener reports its own
                // position to setOnHotRecommendListener.
                final int finalI = i;
                searchTabs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchClass.setOnHotRecommendListener(finalI);
                    }
                });
                int top = Utils.dp2px(4);
                // Horizontal padding is given in raw pixels, while vertical padding comes from
                // dp2px.
                searchTabs.setPadding(40, top, 40, top);
                // After unbind, llFlowlayout is null, so tabs built for a late response are
                // dropped instead of added.
                if (llFlowlayout != null) {
                    llFlowlayout.addView(searchTabs);
                }
            }
        }
    }

    @Override
    public void ListName(List<String> listName) {
        // Takes the given list as the new history and rebuilds the adapter, which also resets the
        // mode to local.
        list = listName;
        recentlySearch();
    }

    /**
     * @param json 搜索完毕后数据展示
     */
    @Override
    public void showNetData(String json) {
        // Returns at once when llContent is null, which unbind causes, so a response arriving
        // after the views are released touches nothing.
        if (llContent == null) return;
        Utils.exitProgressDialog(progressDialog);
        llContent.setVisibility(View.VISIBLE);
        rlSearchClick.setVisibility(View.GONE);
        Utils.exitProgressDialog(progressDialog);
        // Expects entity.page.totalResultSize. A missing key or malformed text throws
        // JSONException, which is only printed; by then the dialog is closed and the content panel
        // is visible.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject entiyJson = jsonObject.getJSONObject("entity");
            JSONObject page = entiyJson.getJSONObject("page");
            int totalResultSize = page.getInt("totalResultSize");
            // Any positive count switches to the RecyclerView and network mode; zero or a negative
            // count shows the no-results message instead.
            if (totalResultSize > 0) {
                tvNoTextSearch.setVisibility(View.GONE);
                tvTextSearch.setVisibility(View.GONE);
                ivAllDelet.setVisibility(View.GONE);
                llRecommendCourse.setVisibility(View.GONE);
                lvSearch.setVisibility(View.GONE);//隐藏线性Listview
                llRecommendCourse.setVisibility(View.GONE);
                rv_content.setVisibility(View.VISIBLE);//展示数据
                STATE_NORMAL_SEARCH = STATE_NET;//第三次进入为网络数据
                rv_content.setLayoutManager(new LinearLayoutManager(this));
                rv_content.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));//线性分割
                Log.e("TAG", "showNetData: searchType="+searchType );
                // The same JSON is parsed a second time, with Gson, into the entity class for the
                // current kind; each branch installs its own adapter and click handler.
                switch (searchType) {
                    case "circle":
                        CircleEntity circleEntity = new Gson().fromJson(json, CircleEntity.class);
                        final List<CircleEntity.EntityBean.CoterieDtoListBean> coterieDtoList = circleEntity.getEntity().getCoterieDtoList();
                        HomeCircleAdapter adapter = new HomeCircleAdapter(R.layout.item_cricle, coterieDtoList);
                        rv_content.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // Opens post details with the circle's id and its user id, both
                                // converted to strings.
                                PostDetailsActivity.startCalling(SearchActivity.this,"circle", String.valueOf(coterieDtoList.get(position).getId()), String.valueOf(coterieDtoList.get(position).getUserId()));
                            }
                        });
                        break;
                    case "course":
                        CourseEntity courseEntity = new Gson().fromJson(json, CourseEntity.class);
                        final List<CourseEntity.EntityBean.CourseListBean> courseList = courseEntity.getEntity().getCourseList();
                        CourseListAdapter courseListAdapter = new CourseListAdapter(R.layout.item_child_course, courseList);
                        rv_content.setAdapter(courseListAdapter);
                        courseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // sellType picks the target. COURSE and LIVE both open course
                                // details, with key_zhibo 0 and 1 respectively; PACKAGE opens the
                                // knowledge-point details with key_zhibo 0. Any other value does
                                // nothing.
                                if (courseList.get(position).getSellType().equals("COURSE")) {//学课程
                                    Intent intent = new Intent(SearchActivity.this, CourseDetailsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("key_zhibo", 0);
                                    bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else if (courseList.get(position).getSellType().equals("PACKAGE")) {
                                    //学知点
                                    Intent intent = new Intent(SearchActivity.this, KpointDetailsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("key_zhibo", 0);
                                    bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else if (courseList.get(position).getSellType().equals("LIVE")) {
                                    //直播
                                    Intent intent = new Intent(SearchActivity.this, CourseDetailsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
                                    bundle.putInt("key_zhibo", 1);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            }
                        });
                        break;
                    case "infomation":
                        final InfomationEntity informationEntity = new Gson().fromJson(json, InfomationEntity.class);
                        InfomationAdapter informationAdapter = new InfomationAdapter();
                        informationAdapter.setNewData(informationEntity.getEntity().getArticleList());
                        rv_content.setAdapter(informationAdapter);
                        informationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The click reads the article list from the parsed entity captured
                                // above, so positions match the data handed to setNewData.
                                String articleId = "" + informationEntity.getEntity().getArticleList().get(position).getArticleId();
                                InfoDetailActivity.startCalling(SearchActivity.this, articleId);
                            }
                        });
                        break;
                }
            } else {
                // With no results, both lists and the history controls are hidden, and
                // tvNoTextSearch is reused, centred, as the empty message.
                tvTextSearch.setVisibility(View.GONE);
                ivAllDelet.setVisibility(View.GONE);
                tvNoTextSearch.setGravity(Gravity.CENTER);
                tvNoTextSearch.setVisibility(View.VISIBLE);
                tvNoTextSearch.setText("没有相关搜索");
                lvSearch.setVisibility(View.GONE);
                rv_content.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for the extra row after the last history entry. With 3 entries, positions 0 to 2
     * are entries and position 3 is the trailing row. A null list counts as size 0.
     */
    private boolean isShowAddItem(int position) {
        final int size = list == null ? 0 : list.size();
        return position == size;
    }

    /**
     * Feeds the history ListView. In local mode it reads the outer list plus one trailing row; in
     * network mode it reads listNetName. It also toggles the activity's header views while
     * drawing.
     */
    class SearchAdpater extends BaseAdapter {

        //接收数据传过来的值专用集合（getview）
        private List<String> listNetName = new ArrayList<>();
        private SearchActivity searchActivity;
        private String courseTypeTest;

        public SearchAdpater(SearchActivity searchActivity, List<String> listNetName) {
            this.searchActivity = searchActivity;
            this.listNetName = listNetName;
        }

        @Override
        public int getCount() {
            // Local mode reports one row more than there are entries: 0 entries give 1 row, and 2
            // entries give 3. Any other mode gives no rows.
            if (STATE_NORMAL_SEARCH == STATE_NET) {
                return listNetName == null ? 0 : listNetName.size();
            } else if (STATE_NORMAL_SEARCH == STATE_LOCAL) {
                if (list.size() == 0) {
                    return 1;
                }
                return list.size() + 1;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, boxed, instead of the entry text; onItemClick reads the lists
            // directly instead of using this.
            return getItemId(position);
        }

        /**
         * 移除数据
         */
        public void remove() {
            // Clears the outer list, which is the local-mode data, and redraws down to the single
            // trailing row.
            list.clear();
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View inflate = convertView;
            viewSearch search = null;
            // A row view is inflated only when no recycled one is offered. Its holder is stored in
            // the view tag, so reused rows skip the id lookups.
            if (inflate == null) {//判断是否有值
                inflate = View.inflate(SearchActivity.this, R.layout.item_search_text, null);//填充
                search = new viewSearch();
                search.tvSearch = inflate.findViewById(R.id.tv_Search);
                search.iv_searche_course = inflate.findViewById(R.id.iv_searche_course);
                search.iv_delet_singular = inflate.findViewById(R.id.iv_delet_singular);
                search.ll_item_search = inflate.findViewById(R.id.ll_item_search);
                inflate.setTag(search);
            }
            search = (viewSearch) inflate.getTag();
            // Network rows show the name, hide the single-delete icon, and hide the history
            // header, clear-all button and empty message.
            if (STATE_NORMAL_SEARCH == STATE_NET) {//课程名
                if (STATE_NORMAL_SEARCH == STATE_NET) {//判断展示类型（本地or网络）
                    if (listNetName != null && listNetName.get(position) != null) {
                        search.tvSearch.setText(listNetName.get(position));
                    }
                    search.iv_delet_singular.setVisibility(View.GONE);
                    tvTextSearch.setVisibility(View.GONE);
                    ivAllDelet.setVisibility(View.GONE);
                    tvNoTextSearch.setVisibility(View.GONE);
                }
            } else if (STATE_NORMAL_SEARCH == STATE_LOCAL) {//本地 （默认）
                // The trailing row hides its content and delete icon. Recycled views keep their
                // last state, so the other branch makes both visible again.
                if (isShowAddItem(position)) {
                    search.ll_item_search.setVisibility(View.GONE);
                    search.iv_delet_singular.setVisibility(View.GONE);
                } else {
                    search.ll_item_search.setVisibility(View.VISIBLE);
                    search.iv_delet_singular.setVisibility(View.VISIBLE);
                    search.tvSearch.setText(list.get(position));//展示多条search
                    // Drawing any real entry turns the history header and clear-all button on and
                    // the empty message off.
                    tvTextSearch.setVisibility(View.VISIBLE);
                    ivAllDelet.setVisibility(View.VISIBLE);
                    tvNoTextSearch.setVisibility(View.GONE);
                    // Deletes the record by its text through the search class, then removes it
                    // from the list by position and redraws. The redraw rebinds every row's
                    // listener with fresh positions, so later deletes hit the right entry.
                    search.iv_delet_singular.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            searchClass.clearSingleSearchData(list.get(position));
                            list.remove(position);
                            notifyDataSetChanged();//刷新listview
                            tvNoTextSearch.setVisibility(View.GONE);
                        }
                    });
                }
            }
            return inflate;
        }

        /*
          列表项控件持有者
         */
        class viewSearch {
            /**
             * Cached child views of one row, looked up once per inflated view.
             */
            TextView tvSearch;
            ImageView iv_searche_course;
            ImageView iv_delet_singular;
            LinearLayout ll_item_search;
        }
    }


    /**
     * editText内容变化时的监听，根据需求处理
     */
    private class MyaddTextChangedListener implements TextWatcher {

        /**
         * @param s      修改之前的内容
         * @param start  修改位置
         * @param count  将被替换的字符数量
         * @param after  新增字符数量
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Any edit, including the setText from a history tap, shows the pending-search bar
            // first.
            rlSearchClick.setVisibility(View.VISIBLE);//展示点击内搜索栏
        }

        /**
         * @param s      修改之后的内容
         * @param start  修改位置
         * @param before 被替换的字符数量
         * @param count  新增字符数量
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // While text changes, the history panel is hidden, and the bar echoes the text in
            // quotes with spaces: typing ab shows " ab ".
            llContent.setVisibility(View.GONE);
            ivAllDelet.setVisibility(View.GONE);
            tvSearchClick.setText("\" " + s + " \"");

        }

        /**
         * @param s 修改完后的内容
         */
        @Override
        public void afterTextChanged(Editable s) {
            // Emptying the box restores the history panel and queries history again; the
            // recommendation panel is not shown again here, and information search hides it
            // explicitly.
            if (s.toString().length() == 0) {
                rlSearchClick.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
                tvTextSearch.setVisibility(View.VISIBLE);
                ivAllDelet.setVisibility(View.VISIBLE);
                rv_content.setVisibility(View.GONE);
                lvSearch.setVisibility(View.VISIBLE);
                searchClass.queryHistoryData();
                tvTextSearch.setVisibility(View.VISIBLE);
                ivAllDelet.setVisibility(View.VISIBLE);
                lvSearch.setVisibility(View.VISIBLE);
                rv_content.setVisibility(View.GONE);
                if (searchType.equals("infomation")){
                    llRecommendCourse.setVisibility(View.GONE);
                }
            } else {
                // Any non-empty text hides the recommendation panel.
                llRecommendCourse.setVisibility(View.GONE);
            }
        }
    }

}

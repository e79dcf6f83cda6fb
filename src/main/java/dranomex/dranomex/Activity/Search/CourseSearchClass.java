/*
 * Handles course search: it loads hot course recommendations, sends keyword searches to the course
 * endpoint, and opens course details when a result or recommendation is tapped. Each keyword is
 * also stored in a local greenDAO table under type "course", which feeds the search history list
 * and its delete actions. Network replies arrive through callbacks that call back into the
 * SearchActivity passed to SearchThis. That call must therefore come before any other method.
 */
package dranomex.dranomex.Activity.Search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Activity.CourseDetailsActivity;
import dranomex.dranomex.Data.GreenDao.GreenDaoManager;
import dranomex.dranomex.Data.GreenDao.SearchEntityDao;
import dranomex.dranomex.Entity.CourseEntity;
import dranomex.dranomex.Entity.SearchEntity;
import dranomex.dranomex.Utils.Constants;
import dranomex.dranomex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：搜索课程的接口类实现父类
 */

public class CourseSearchClass implements SearchInterface.SearchThis
{
    /**
     * Set only by SearchThis. Every network callback and click handler uses it to update the
     * screen or start activities.
     */
    private SearchActivity searchActivity;
    private List<CourseEntity.EntityBean.CourseListBean> entity;
    private List<SearchEntity.EntityBean> entityRecommend;
    /**
     * One Intent is shared by both click handlers. Each click sets its target class again and
     * merges in new extras before starting the activity.
     */
    private Intent intent = new Intent();

    @Override
    public void SearchThis(SearchActivity searchActivity)
    {
        this.searchActivity = searchActivity;
    }

    @Override
    public void getSearchRecommend()
    {
        // Sends no parameters. The reply is expected to hold "success", "message" and an "entity"
        // array of recommended courses.
        OkHttpUtils
                .post()
                .url(Constants.MAIN_URL + Constants.SEARCH_RECOMMEND_COURCE) //接口
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        //联网失败
                        Log.e("TAG", "搜索推荐课程联网失败");
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        //请求成功时调用此方法
                        try
                        {
                            // The reply is read twice: first as raw JSON to check status and array
                            // size, then through Gson to get typed beans.
                            JSONObject object = new JSONObject(response);
                            // getJSONArray throws JSONException when "entity" is missing or is not
                            // an array; the catch below only logs it, so no recommendations
                            // appear.
                            JSONArray jsonArray = object.getJSONArray("entity");
                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");
                            if (success)
                            {
                                //json不为空的时候，开始解析
                                if (jsonArray.length() > 0)
                                {
                                    // Gson maps the whole response onto SearchEntity, and its
                                    // entity list replaces entityRecommend, which the
                                    // hot-recommendation click reads by position.
                                    Gson gson = new Gson();
                                    SearchEntity entity = gson.fromJson(response, SearchEntity.class);
                                    //得到课程数据
                                    entityRecommend = entity.getEntity();
                                    // Course names are kept in the same order as entityRecommend,
                                    // so a tapped flow-layout index maps straight back to the bean
                                    // for setOnHotRecommendListener.
                                    List<String> list = new ArrayList<>();
                                    if (entityRecommend != null && entityRecommend.size() > 0)
                                    {
                                        for (int i = 0; i < entityRecommend.size(); i++)
                                        {
                                            list.add(entityRecommend.get(i).getCourseName());
                                        }
                                    }
                                    // Reached only when success is true and the array is
                                    // non-empty. A successful reply with an empty array leaves the
                                    // flow layout untouched.
                                    searchActivity.SearchFlowLayout(list);
                                }
                            }
                            else
                            {
                                //展示错误信息
                                Utils.setToast(searchActivity, message);
                            }
                        } catch (JSONException e)
                        {
                            // Logs only; the user sees no message when parsing fails.
                            Log.e("TAG", "搜索推荐课程解析（Searc）：" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The request runs asynchronously and the raw reply goes to showNetData unparsed. The keyword
     * is written to history at once, so it is saved even when the request later fails.
     */
    @Override
    public void netWorking(String queryData)
    {
        //由接口层提供访问链接
        //网络请求
        OkHttpUtils
                .post()
                .url(Constants.MAIN_URL + Constants.COURSE)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("courseName", queryData) //查询关键词
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Log.e("TAG", "搜索页面联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        searchActivity.showNetData(response);
                    }
                });
        addLocalData(queryData);
    }

    /**
     * Inserts the keyword only if no row already exists with type "course" and the same name. For
     * example, searching "java" twice leaves one row.
     */
    private void addLocalData(String queryData)
    {
        //保存到本地数据库
        SearchEntityDao searchEntityDao = GreenDaoManager.getInstance()
                .getSession()
                .getSearchEntityDao();
        List<dranomex.dranomex.Data.GreenDaoEntity.SearchEntity> list = searchEntityDao.queryBuilder()
                .where(SearchEntityDao.Properties.Type.eq("course"),
                        SearchEntityDao.Properties.SearchName.eq(queryData))
                .build()
                .list();
        // An empty query result means this type and name are not stored yet, so a new row is
        // inserted.
        if (list.size() <= 0)
        {
            dranomex.dranomex.Data.GreenDaoEntity.SearchEntity searchEntity = new dranomex.dranomex.Data.GreenDaoEntity.SearchEntity();
            searchEntity.setType("course");
            searchEntity.setSearchName(queryData);
            searchEntityDao.insert(searchEntity);
        }
    }

    /**
     * Reads every "course" row and passes only the names to ListName, in the order the query
     * returns them.
     */
    @Override
    public void queryHistoryData()
    {
        //从数据库中查询出来，并添加到数组中
        List<dranomex.dranomex.Data.GreenDaoEntity.SearchEntity> list = GreenDaoManager.getInstance().getSession().getSearchEntityDao().queryBuilder()
                .where(SearchEntityDao.Properties.Type.eq("course"))
                .build()
                .list();
        List<String> historyData = new ArrayList<>();
        for (dranomex.dranomex.Data.GreenDaoEntity.SearchEntity entity : list)
        {
            historyData.add(entity.getSearchName());
        }
        searchActivity.ListName(historyData);
    }

    @Override
    public void clearSingleSearchData(String searchName)
    {
        SearchEntityDao searchEntityDao = GreenDaoManager.getInstance().getSession().getSearchEntityDao();
        // The de-duplication in addLocalData keeps at most one row per type and name, which is the
        // single result unique() needs.
        dranomex.dranomex.Data.GreenDaoEntity.SearchEntity unique = searchEntityDao.queryBuilder()
                .where(SearchEntityDao.Properties.Type.eq("course"), SearchEntityDao.Properties.SearchName.eq(searchName))
                .build()
                .unique();
        // A name that is not in history is ignored.
        if (unique != null)
        {
            searchEntityDao.delete(unique);
        }
    }

    @Override
    public void clearAllSearchData()
    {
        SearchEntityDao searchEntityDao = GreenDaoManager.getInstance().getSession().getSearchEntityDao();
        // Only rows of type "course" are removed. Circle and information history stored in the
        // same table stays.
        List<dranomex.dranomex.Data.GreenDaoEntity.SearchEntity> list = searchEntityDao.queryBuilder()
                .where(SearchEntityDao.Properties.Type.eq("course"))
                .build()
                .list();
        if (list != null && list.size() > 0)
        {
            for (dranomex.dranomex.Data.GreenDaoEntity.SearchEntity entity : list)
            {
                searchEntityDao.delete(entity);
            }
        }
    }

    /**
     * Opens the details screen for the tapped search result, passing the course id as a string
     * under "key_free".
     */
    @Override
    public void setOnListener(int position)
    {
        //数组不为空
        if (entity != null)
        {
            intent.setClass(searchActivity, CourseDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key_free", String.valueOf(entity.get(position).getCourseId()));
            // TextUtils.equals allows a null sell type. Only live courses get "key_zhibo" = 1.
            if (TextUtils.equals(entity.get(position).getSellType(), "LIVE"))
            {
                bundle.putInt("key_zhibo", 1);
            }
            intent.putExtras(bundle);
            searchActivity.startActivity(intent);
        }
    }

    /**
     * Tapping a hot recommendation counts as a search: the course name goes into history before
     * its details screen opens.
     */
    @Override
    public void setOnHotRecommendListener(int position)
    {
        //数组不为空
        if (entityRecommend != null)
        {
            // The position indexes entityRecommend, whose order matches the name list given to the
            // flow layout.
            String hotData = entityRecommend.get(position).getCourseName();
            addLocalData(hotData);
            intent.setClass(searchActivity, CourseDetailsActivity.class);
            Bundle bundle = new Bundle();
            // No "key_zhibo" extra is added here, whatever the course's sell type.
            bundle.putString("key_free", String.valueOf(entityRecommend.get(position).getCourseId()));
            intent.putExtras(bundle);
            searchActivity.startActivity(intent);
        }
    }
}

/*
 * Handles circle search: it posts the keyword to the circle-list endpoint, hands the raw reply to
 * SearchActivity.showNetData, and keeps search history in the shared greenDAO table under type
 * "circle". History is read with queryHistoryData and removed with the two clear methods. The
 * recommendation and click hooks have empty bodies, so no hot list is loaded and tapping an item
 * does nothing. SearchThis must be called first because the callbacks use the stored activity.
 */
package dranomex.dranomex.Activity.Search;

import android.content.Intent;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Data.GreenDao.GreenDaoManager;
import dranomex.dranomex.Data.GreenDao.SearchEntityDao;
import dranomex.dranomex.Data.GreenDaoEntity.SearchEntity;
import dranomex.dranomex.Entity.CircleEntity;
import dranomex.dranomex.Utils.Constants;

import okhttp3.Call;

public class CricleSearchClass implements SearchInterface.SearchThis
{
    /**
     * Assigned by SearchThis and used by the response callback and queryHistoryData.
     */
    private SearchActivity searchActivity;
    private List<CircleEntity.EntityBean.CoterieDtoListBean> entity;
    private Intent intent = new Intent();

    @Override
    public void SearchThis(SearchActivity searchActivity)
    {
        this.searchActivity = searchActivity;
    }

    @Override
    public void getSearchRecommend()
    {

    }

    @Override
    public void setOnListener(int position)
    {

    }

    @Override
    public void setOnHotRecommendListener(int position)
    {

    }

    /**
     * Sends the keyword as "queryWord" together with the token fields, and no user id. The
     * response is handled asynchronously, while the history write below runs straight away on the
     * calling thread.
     */
    @Override
    public void netWorking(String queryData)
    {
        //由接口层提供访问链接
        //网络请求
        OkHttpUtils
                .post()
                .url(Constants.MAIN_URL + Constants.COTERIELIST)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("queryWord", queryData) //查询关键词
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        Log.e("TAG", "搜索圈子页面联网失败==" + e);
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
     * Stores the keyword once per name under type "circle". A repeated search finds the existing
     * row and inserts nothing.
     */
    private void addLocalData(String queryData)
    {
        //保存到本地数据库
        SearchEntityDao searchEntityDao = GreenDaoManager.getInstance()
                .getSession()
                .getSearchEntityDao();
        List<SearchEntity> list = searchEntityDao.queryBuilder()
                .where(SearchEntityDao.Properties.Type.eq("circle"),
                        SearchEntityDao.Properties.SearchName.eq(queryData))
                .build()
                .list();
        if (list.size() <= 0)
        {
            SearchEntity searchEntity = new SearchEntity();
            searchEntity.setType("circle");
            searchEntity.setSearchName(queryData);
            searchEntityDao.insert(searchEntity);
        }
    }

    /**
     * Turns every "circle" row into its name string for the history list shown by ListName.
     */
    @Override
    public void queryHistoryData()
    {
        //从数据库中查询出来，并添加到数组中
        List<SearchEntity> list = GreenDaoManager.getInstance().getSession().getSearchEntityDao().queryBuilder()
                .where(SearchEntityDao.Properties.Type.eq("circle"))
                .build()
                .list();
        List<String> historyData = new ArrayList<>();
        for (SearchEntity entity : list)
        {
            historyData.add(entity.getSearchName());
        }
        searchActivity.ListName(historyData);
    }

    @Override
    public void clearSingleSearchData(String searchName)
    {
        SearchEntityDao searchEntityDao = GreenDaoManager.getInstance().getSession().getSearchEntityDao();
        // Because addLocalData never stores the same circle keyword twice, this query matches at
        // most one row.
        SearchEntity unique = searchEntityDao.queryBuilder()
                .where(SearchEntityDao.Properties.Type.eq("circle"), SearchEntityDao.Properties.SearchName.eq(searchName))
                .build()
                .unique();
        // Deleting a name that was never saved does nothing.
        if (unique != null)
        {
            searchEntityDao.delete(unique);
        }
    }

    @Override
    public void clearAllSearchData()
    {
        SearchEntityDao searchEntityDao = GreenDaoManager.getInstance().getSession().getSearchEntityDao();
        // Limited to "circle" rows, so course and information history in the same table remains.
        List<SearchEntity> list = searchEntityDao.queryBuilder()
                .where(SearchEntityDao.Properties.Type.eq("circle"))
                .build()
                .list();
        if (list != null && list.size() > 0)
        {
            for (SearchEntity entity : list)
            {
                searchEntityDao.delete(entity);
            }
        }
    }
}

/*
 * Handles information search: it requests the first page of articles that match a keyword, passes
 * the raw reply to SearchActivity.showNetData, and opens an article's detail screen when a result
 * is tapped. Searched keywords and opened article titles go into the shared greenDAO history table
 * under type "infomation"; queryHistoryData and the clear methods work only on rows of that type.
 * The recommendation hooks have empty bodies. SearchThis must run before the other methods because
 * they call back into the stored activity.
 */
package dranomex.dranomex.Activity.Search;

import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import dranomex.dranomex.Activity.Information.InfoDetailActivity;
import dranomex.dranomex.Data.GreenDao.GreenDaoManager;
import dranomex.dranomex.Data.GreenDao.SearchEntityDao;
import dranomex.dranomex.Data.GreenDaoEntity.SearchEntity;
import dranomex.dranomex.Entity.ArticleListBean;
import dranomex.dranomex.Utils.Constants;

import okhttp3.Call;

public class InfomationSearchClass implements SearchInterface.SearchThis
{
    private SearchActivity searchActivity;

    @Override
    public void SearchThis(SearchActivity searchActivity)
    {
        this.searchActivity = searchActivity;
    }

    @Override
    public void getSearchRecommend()
    {

    }

    /**
     * Read by setOnListener. The tap does nothing while this list is null or empty.
     */
    private List<ArticleListBean> articleList;

    /**
     * Saves the tapped article's title to history, then opens InfoDetailActivity with the article
     * id converted to a string.
     */
    @Override
    public void setOnListener(int position)
    {
//数组不为空
        if (articleList != null && articleList.size() > 0)
        {
            addLocalData(articleList.get(position).getTitle());
            InfoDetailActivity.startCalling(searchActivity, articleList.get(position).getArticleId() + "");
        }
    }

    @Override
    public void setOnHotRecommendListener(int position)
    {

    }

    /**
     * Unlike the course and circle searches, this is a GET with the keyword as "queryKey" and
     * "currentPage" fixed at 1, so only the first page of results is requested.
     */
    @Override
    public void netWorking(String queryData)
    {
        //网络请求
        OkHttpUtils
                .get()
                .url(Constants.MAIN_URL + Constants.MAININFORMATION) //接口
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("queryKey", queryData)
                .addParams("currentPage", String.valueOf(1))
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        //联网失败
                        Log.e("TAG", "onError: 资讯搜索失败");
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        //请求成功时调用此方法
                        searchActivity.showNetData(response);
                    }
                });
        // History is saved without waiting for the response, so a failed search still shows up in
        // the history list.
        addLocalData(queryData);
    }

    /**
     * The type string "infomation" must match exactly in the query, insert, history read and
     * delete methods, or rows would be missed. Each title or keyword is stored at most once.
     */
    private void addLocalData(String queryData)
    {
        //保存到本地数据库
        SearchEntityDao searchEntityDao = GreenDaoManager.getInstance()
                .getSession()
                .getSearchEntityDao();
        List<SearchEntity> list = searchEntityDao.queryBuilder()
                .where(SearchEntityDao.Properties.Type.eq("infomation"),
                        SearchEntityDao.Properties.SearchName.eq(queryData))
                .build()
                .list();
        if (list.size() <= 0)
        {
            SearchEntity searchEntity = new SearchEntity();
            searchEntity.setType("infomation");
            searchEntity.setSearchName(queryData);
            searchEntityDao.insert(searchEntity);
        }
    }

    /**
     * Collects the names of all "infomation" rows, including saved article titles, for ListName.
     */
    @Override
    public void queryHistoryData()
    {
        //从数据库中查询出来，并添加到数组中
        List<SearchEntity> list = GreenDaoManager.getInstance().getSession().getSearchEntityDao().queryBuilder()
                .where(SearchEntityDao.Properties.Type.eq("infomation"))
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
        // addLocalData keeps at most one row per type and name, so unique() sees at most one match
        // here.
        SearchEntity unique = searchEntityDao.queryBuilder()
                .where(SearchEntityDao.Properties.Type.eq("infomation"), SearchEntityDao.Properties.SearchName.eq(searchName))
                .build()
                .unique();
        if (unique != null)
        {
            searchEntityDao.delete(unique);
        }
    }

    @Override
    public void clearAllSearchData()
    {
        SearchEntityDao searchEntityDao = GreenDaoManager.getInstance().getSession().getSearchEntityDao();
        // Deletes only "infomation" rows, one entity at a time. The other search types keep their
        // history.
        List<SearchEntity> list = searchEntityDao.queryBuilder()
                .where(SearchEntityDao.Properties.Type.eq("infomation"))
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

/*
 * Defines the search screen's two-way contract: the activity receives history names and raw result
 * JSON, while a SearchThis implementation loads history, runs searches, deletes records and
 * handles clicks.
 */
package dranomex.dranomex.Activity.Search;

import java.util.List;

public interface SearchInterface {
    void ListName(List<String> listName);  //本地数据
    void showNetData(String json);  //网络数据（无论好坏）
    interface SearchThis {
        void queryHistoryData();//查看数据
        void setOnListener(int position);//网络点击
        void netWorking(String replace);//网络请求
        void SearchThis(SearchActivity searchActivity);
        void clearAllSearchData();//删除所有搜索记录
        void clearSingleSearchData(String url);  //  删除单个搜索记录
        void getSearchRecommend();//获取热门推荐
        void setOnHotRecommendListener(int position); //点击热门推荐进入详情
    }
}

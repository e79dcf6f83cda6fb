/*
 * Holds a paged article list. The list comes with a page record that gives the total page count,
 * the total result count and whether this page is the last.
 */
package dranomex.dranomex.Entity;

import java.util.List;

public class InfomationEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<ArticleListBean> articleList;
        private PageBean page;

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public PageBean getPage() {
            return page;
        }

        /**
         * last and totalPageSize are stored separately and never checked against each other, so a
         * caller can use either one to stop paging.
         */
        public static class PageBean {

            private int totalPageSize;
            private boolean last;
            private int totalResultSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public boolean isLast() {
                return last;
            }

            public int getTotalResultSize() {
                return totalResultSize;
            }
        }
    }
}

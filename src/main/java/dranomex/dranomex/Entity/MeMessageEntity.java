/*
 * Holds a paged list of messages, each with an int id, a content string and an addTime string.
 */
package dranomex.dranomex.Entity;

import java.util.List;

public class MeMessageEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private PageBean page;
        private List<QueryLetterListBean> queryLetterList;

        public PageBean getPage() {
            return page;
        }

        public List<QueryLetterListBean> getQueryLetterList() {
            return queryLetterList;
        }

        public static class PageBean {

            private int totalPageSize;
            private boolean last;

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public boolean isLast() {
                return last;
            }
        }

        /**
         * addTime is kept as a raw string, so ordering or display formatting is left to the
         * caller.
         */
        public static class QueryLetterListBean {

            private int id;
            private String content;
            private String addTime;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getAddTime() {
                return addTime;
            }
        }
    }
}

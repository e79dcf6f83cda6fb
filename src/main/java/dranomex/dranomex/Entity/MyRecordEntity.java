/*
 * Describes a paged list of purchase-detail records as nested plain objects, reached through
 * getEntity(), then getPage() or getQueryTrxorderDetailList(). Fields are private and have only
 * getters, so only reflection can fill them, for example a JSON mapper such as Gson. Absent keys
 * leave lists and strings null and numbers at 0 or false.
 */
package dranomex.dranomex.Entity;

import java.util.List;

public class MyRecordEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private PageBean page;
        private List<QueryTrxorderDetailListBean> queryTrxorderDetailList;

        public PageBean getPage() {
            return page;
        }

        public List<QueryTrxorderDetailListBean> getQueryTrxorderDetailList() {
            return queryTrxorderDetailList;
        }

        /**
         * Paging state of the reply. last reports whether this is the final page, and the two
         * totals count pages and results. All three are copied as received, with no check that
         * they agree.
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

        /**
         * One record row. Times are plain strings with no parsing or format check, and sourcePrice
         * is a double, so it carries floating-point rounding.
         */
        public static class QueryTrxorderDetailListBean {

            private String sellType;
            private String orderNo;
            private String createTime;
            private double sourcePrice;
            private String beginTime;
            private String authTime;
            private String courseImg;

            public String getSellType() {
                return sellType;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public double getSourcePrice() {
                return sourcePrice;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getAuthTime() {
                return authTime;
            }

            public String getCourseImg() {
                return courseImg;
            }
        }
    }
}

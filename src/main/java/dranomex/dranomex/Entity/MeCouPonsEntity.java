/*
 * Holds a paged list of coupons. Each coupon carries a double amount and limitAmount, a code, an
 * end time string and an int status.
 */
package dranomex.dranomex.Entity;

import java.util.List;

public class MeCouPonsEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private PageBean page;
        private List<CouponListBean> couponList;

        public PageBean getPage() {
            return page;
        }

        public List<CouponListBean> getCouponList() {
            return couponList;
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

        public static class CouponListBean {

            private double amount;
            private double limitAmount;
            private String couponCode;
            private String endTime;
            /**
             * status is a raw int, and its values are not interpreted in this class.
             */
            private int status;

            public double getAmount() {
                return amount;
            }

            public double getLimitAmount() {
                return limitAmount;
            }

            public String getCouponCode() {
                return couponCode;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}

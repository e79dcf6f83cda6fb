/*
 * Describes an order-list reply as nested plain objects: the root holds one EntityBean, which
 * holds the orders, and each order holds its course detail lines. No constructors or setters
 * exist, so the private fields can only be filled by reflection, for example by a field-name-based
 * JSON mapper such as the Gson used elsewhere in this document. Any field whose key is absent
 * stays null, 0 or 0.0.
 */
package dranomex.dranomex.Entity;

import java.util.List;

public class MyOrderEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        /**
         * One order. sumMoney is a double, so amounts carry binary floating-point rounding. states
         * and orderType are kept as raw strings and are not checked here.
         */
        public static class OrderListBean {

            private String states;
            private String orderNo;
            private double sumMoney;
            private String orderType;
            private String createTime;
            private List<TrxorderDetailListBean> trxorderDetailList;

            public String getStates() {
                return states;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public double getSumMoney() {
                return sumMoney;
            }

            public String getOrderType() {
                return orderType;
            }

            public String getCreateTime() {
                return createTime;
            }

            public List<TrxorderDetailListBean> getTrxorderDetailList() {
                return trxorderDetailList;
            }

            /**
             * One course line inside an order. With a field-name-based mapper the field names act
             * as the keys read, so renaming a field such as currentPirce changes which key fills
             * it.
             */
            public static class TrxorderDetailListBean {

                private int courseId;
                private String courseImgUrl;
                private String courseTitle;
                private double currentPirce;
                private String sellType;

                public int getCourseId() {
                    return courseId;
                }

                public String getCourseImgUrl() {
                    return courseImgUrl;
                }

                public String getCourseTitle() {
                    return courseTitle;
                }

                public double getCurrentPirce() {
                    return currentPirce;
                }

                public String getSellType() {
                    return sellType;
                }
            }
        }
    }
}

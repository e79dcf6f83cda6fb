/*
 * Read-only model of an order payment result. entity holds one order summary (trxorder), the list
 * of ordered courses with their teachers, and a coupon entry. There are no setters anywhere in the
 * tree, so callers can only read it. The outer class is not Serializable, but EntityBean and every
 * type nested in it are, so the payload can be written out with Java serialization starting from
 * EntityBean.
 */
package dranomex.dranomex.Entity;

import java.io.Serializable;
import java.util.List;

public class AnewPayEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean implements Serializable {

        private TrxorderBean trxorder;
        private List<OrderListBean> orderList;
        private CouponCodeBeanBean couponCodeBean;

        public TrxorderBean getTrxorder() {
            return trxorder;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public CouponCodeBeanBean getCouponCodeBean() {
            return couponCodeBean;
        }

        public static class TrxorderBean implements Serializable {

            /**
             * Money values are doubles and the ids are ints; an unset primitive field reads as 0,
             * so a couponCodeId of 0 looks the same as one that was never set.
             */
            private double orderAmount;
            private int orderId;
            private String orderNo;
            private int couponCodeId;
            private double couponAmount;
            private double sumMoney;

            public double getOrderAmount() {
                return orderAmount;
            }

            public int getOrderId() {
                return orderId;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public int getCouponCodeId() {
                return couponCodeId;
            }

            public double getCouponAmount() {
                return couponAmount;
            }

            public double getSumMoney() {
                return sumMoney;
            }
        }

        public static class OrderListBean implements Serializable {

            /**
             * Each ordered course carries its own price as a double and its own list of teachers,
             * which is null if never set.
             */
            private int courseId;
            private String courseLogo;
            private String courseName;
            private double currentPrice;
            private List<TeacherListBean> teacherList;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseLogo() {
                return courseLogo;
            }

            public String getCourseName() {
                return courseName;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            /**
             * Only the teacher's name is kept.
             */
            public static class TeacherListBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        public static class CouponCodeBeanBean implements Serializable {

            /**
             * Keeps only the code string of the applied coupon; the coupon's amount is in
             * TrxorderBean.couponAmount.
             */
            private String couponCode;

            public String getCouponCode() {
                return couponCode;
            }
        }
    }
}

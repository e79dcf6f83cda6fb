/*
 * Read-only list of coupons available for a purchase, each with its code and a double amount; the
 * whole structure is Serializable.
 */
package dranomex.dranomex.Entity;

import java.io.Serializable;
import java.util.List;

public class CouponsBuyEntity implements Serializable {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean implements Serializable {

        private String couponCode;
        private double amount;

        public String getCouponCode() {
            return couponCode;
        }

        public double getAmount() {
            return amount;
        }
    }
}

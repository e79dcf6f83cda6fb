/*
 * Holds a response whose entity is a list of beans, not a single bean. Each bean has a logo, name,
 * double price, buy count, bargain count and sellType.
 */
package dranomex.dranomex.Entity;

import java.util.List;

public class MyFreeEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String logo;
        private String courseName;
        private double currentPrice;
        private int pageBuycount;
        private int bargainCount;
        private String sellType;

        public String getLogo() {
            return logo;
        }

        public String getCourseName() {
            return courseName;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public int getPageBuycount() {
            return pageBuycount;
        }

        public int getBargainCount() {
            return bargainCount;
        }

        public String getSellType() {
            return sellType;
        }
    }
}

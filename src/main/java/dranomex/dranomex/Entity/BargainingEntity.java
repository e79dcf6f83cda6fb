/*
 * Read-only model around one bargain. entity carries the share text and share URL. bargainPublish
 * holds the bargain's int id, its end time as an unparsed string, and the summed money as a
 * double.
 */
package dranomex.dranomex.Entity;

public class BargainingEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private BargainPublishBean bargainPublish;
        private String shareInfo;
        private String bargainShareUrl;

        public BargainPublishBean getBargainPublish() {
            return bargainPublish;
        }

        public String getShareInfo() {
            return shareInfo;
        }

        public String getBargainShareUrl() {
            return bargainShareUrl;
        }

        public static class BargainPublishBean {

            private String endTime;
            /**
             * A double, so the summed money reads 0.0 when it was never set.
             */
            private double bargainSumMoney;
            private int id;

            public String getEndTime() {
                return endTime;
            }

            public double getBargainSumMoney() {
                return bargainSumMoney;
            }

            public int getId() {
                return id;
            }
        }
    }
}

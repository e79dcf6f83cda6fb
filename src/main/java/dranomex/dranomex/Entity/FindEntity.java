/*
 * Holds a response with a success flag, a message and two recommendation lists, where each item
 * carries only a course id.
 */
package dranomex.dranomex.Entity;

import java.util.List;

public class FindEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<HotRecommendBean> hotRecommend;
        private List<ForyouRecommendBean> foryouRecommend;

        public List<HotRecommendBean> getHotRecommend() {
            return hotRecommend;
        }

        public List<ForyouRecommendBean> getForyouRecommend() {
            return foryouRecommend;
        }

        /**
         * The two recommendation item classes have the same single field but are distinct types,
         * so a list of one cannot be assigned to a list of the other.
         */
        public static class HotRecommendBean {

            private int courseId;

            public int getCourseId() {
                return courseId;
            }
        }

        public static class ForyouRecommendBean {

            private int courseId;

            public int getCourseId() {
                return courseId;
            }
        }
    }
}

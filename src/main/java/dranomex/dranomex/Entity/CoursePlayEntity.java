/*
 * Holds the response for a course page: a success flag, plus an EntityBean that groups the course,
 * its teachers, the courses listed inside it, two bargain records and a share link. Most fields
 * are private and have only getters, so outside code can set them only through reflection or
 * deserialization. The only values callers can change are isok, through setIsok, and the course's
 * currentPrice and bargaining, through their setters. EntityBean and every bean nested in it
 * implement Serializable, so the whole tree below the wrapper can go through Java serialization,
 * while CoursePlayEntity itself does not implement it.
 */
package dranomex.dranomex.Entity;

import java.io.Serializable;
import java.util.List;

public class CoursePlayEntity {

    private boolean success;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public EntityBean getEntity() {
        return entity;
    }

    /**
     * Java serialization throws NotSerializableException when it reaches a non-transient field
     * whose object is not serializable, so each nested bean type held here implements Serializable
     * as well.
     */
    public static class EntityBean implements Serializable {

        /**
         * isok is the one flag of this bean that callers can change. It starts as false, or as the
         * loaded value, and is read back through getisIsok.
         */
        private boolean isok;
        private int freeVideoId;
        private CourseBean course;
        private List<TeacherListBean> teacherList;
        /**
         * Each item is a separate course bean that carries its own id, logo, name, price and view
         * count, apart from the main course.
         */
        private List<CourseListOfPackgeBean> courseListOfPackge;
        private BargainActivityDtoBean bargainActivityDto;
        private BargainPublishDtoBean bargainPublishDto;
        private String shareUrl;

        public int getFreeVideoId() {
            return freeVideoId;
        }

        public CourseBean getCourse() {
            return course;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public List<CourseListOfPackgeBean> getCourseListOfPackge() {
            return courseListOfPackge;
        }

        public BargainActivityDtoBean getBargainActivityDto() {
            return bargainActivityDto;
        }

        public BargainPublishDtoBean getBargainPublishDto() {
            return bargainPublishDto;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        /**
         * Returns whatever isok last held: the loaded value, or the value from the most recent
         * setIsok call.
         */
        public boolean getisIsok() {
            return isok;
        }

        public void setIsok(boolean isok) {
            this.isok = isok;
        }

        /**
         * Describes the main course. Prices are doubles, while loseTime and endTime are kept as
         * raw strings with no parsing here.
         */
        public static class CourseBean implements Serializable {

            private int courseId;
            private String courseName;
            private String logo;
            private String context;
            private double currentPrice;
            private double sourcePrice;
            private int loseType;
            private String loseTime;
            private String endTime;
            private int pageBuycount;
            private String bargaining;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public String getContext() {
                return context;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            /**
             * Replaces only this bean's currentPrice and leaves sourcePrice as it is. After a
             * call, getCurrentPrice returns the new value while getSourcePrice still returns the
             * loaded one.
             */
            public void setCurrentPrice(double currentPrice) {
                this.currentPrice = currentPrice;
            }

            public double getSourcePrice() {
                return sourcePrice;
            }

            public int getLoseType() {
                return loseType;
            }

            public String getLoseTime() {
                return loseTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getPageBuycount() {
                return pageBuycount;
            }

            public void setBargaining(String bargaining) {
                this.bargaining = bargaining;
            }
        }

        public static class TeacherListBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }
        }

        public static class CourseListOfPackgeBean implements Serializable {

            private int courseId;
            private String logo;
            private String courseName;
            private double currentPrice;
            private int pageViewcount;

            public int getCourseId() {
                return courseId;
            }

            public String getLogo() {
                return logo;
            }

            public String getCourseName() {
                return courseName;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }
        }

        /**
         * Carries an id and two double prices, originalPrice and lowPrice. Nothing here checks how
         * the two relate.
         */
        public static class BargainActivityDtoBean implements Serializable {

            private int id;
            private double originalPrice;
            private double lowPrice;

            public int getId() {
                return id;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public double getLowPrice() {
                return lowPrice;
            }
        }

        /**
         * Pairs an id with an endTime string, which is kept unparsed like the course's own time
         * fields.
         */
        public static class BargainPublishDtoBean implements Serializable {

            private int id;
            private String endTime;

            public int getId() {
                return id;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}

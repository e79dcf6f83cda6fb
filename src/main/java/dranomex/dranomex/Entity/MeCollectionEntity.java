/*
 * Holds a paged list of favourites, where each item is either a course-like entry or a paper
 * entry. Each item implements MultiItemEntity, and getItemType turns its sellType into the row
 * type that the list adapter uses to pick a layout. Course-like entries use courseName,
 * currentPrice and teacherList, while paper entries use paperName and paperSellPrice.
 */
package dranomex.dranomex.Entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MeCollectionEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private PageBean page;
        private List<FavoriteListBean> favoriteList;

        public PageBean getPage() {
            return page;
        }

        public List<FavoriteListBean> getFavoriteList() {
            return favoriteList;
        }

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
         * An item holds both course fields and paper fields. Which set is relevant follows from
         * getItemType, and the other set is left as loaded.
         */
        public static class FavoriteListBean implements MultiItemEntity {

            private int id;
            private int courseId;
            private String sellType;
            private String logo;
            private String courseName;
            private double currentPrice;
            private int pageViewcount;
            private List<TeacherListBean> teacherList;
            private String flag;
            private String paperName;
            private double paperSellPrice;
            private String addTime;

            public int getId() {
                return id;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getSellType() {
                return sellType;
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

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public String getFlag() {
                return flag;
            }

            public String getPaperName() {
                return paperName;
            }

            public double getPaperSellPrice() {
                return paperSellPrice;
            }

            public String getAddTime() {
                return addTime;
            }

            /**
             * Lower-cases sellType before matching, so "COURSE", "Package" and "live" all give 0,
             * while any other value, such as "exam", gives 1. sellType must be non-null, because
             * toLowerCase is called on it directly.
             */
            @Override
            public int getItemType() {
                // 0：课程、套餐、直播，1：试卷、试题等
                switch (sellType.toLowerCase()) {
                    case "course":
                    case "package":
                    case "live":
                        return 0;
                    default:
                        return 1;
                }
            }

            public static class TeacherListBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}

/*
 * Holds a paged list of courses. Each entry implements MultiItemEntity and can itself contain a
 * nested courseList, so one entry can list further courses, each with its own teachers.
 * getItemType splits the entries into live ones and all others for a multi-layout list adapter.
 */
package dranomex.dranomex.Entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MeCourseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private PageBean page;
        private List<CourseListBeanX> courseList;

        public PageBean getPage() {
            return page;
        }

        public List<CourseListBeanX> getCourseList() {
            return courseList;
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

        /**
         * Each entry carries its own teacher list and a list of inner courses. The inner course
         * beans repeat the main fields but use their own separate teacher type.
         */
        public static class CourseListBeanX implements MultiItemEntity {

            private String sellType;
            private int courseId;
            private String courseName;
            private String logo;
            private double currentPrice;
            private int pageViewcount;
            private int lessionNum;
            private List<TeacherListBeanX> teacherList;
            /**
             * Inner courses have no sellType or getItemType, so only the outer entry decides the
             * row type.
             */
            private List<CourseListBean> courseList;

            public String getSellType() {
                return sellType;
            }

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public int getLessionNum() {
                return lessionNum;
            }

            public List<TeacherListBeanX> getTeacherList() {
                return teacherList;
            }

            public List<CourseListBean> getCourseList() {
                return courseList;
            }

            /**
             * The match is exact and case-sensitive: "LIVE" gives 1, while "live", "COURSE" or
             * null give 0. Because equals is called on the literal, a null sellType does not
             * throw.
             */
            @Override
            public int getItemType() {
                // 0：课程、套餐，1：直播
                return "LIVE".equals(sellType) ? 1 : 0;
            }

            public static class TeacherListBeanX {

                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class CourseListBean {

                private int courseId;
                private String courseName;
                private String logo;
                private double currentPrice;
                private int pageViewcount;
                private List<TeacherListBean> teacherList;

                public int getCourseId() {
                    return courseId;
                }

                public String getCourseName() {
                    return courseName;
                }

                public String getLogo() {
                    return logo;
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

                /**
                 * This teacher type is separate from TeacherListBeanX even though both hold only a
                 * name, so their lists cannot be mixed.
                 */
                public static class TeacherListBean {

                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}

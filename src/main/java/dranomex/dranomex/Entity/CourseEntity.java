package dranomex.dranomex.Entity;

import java.util.List;

public class CourseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<CourseListBean> courseList;
        private PageBean page;
        private List<ParentSubjectListBean> parentSubjectList;

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public PageBean getPage() {
            return page;
        }

        public List<ParentSubjectListBean> getParentSubjectList() {
            return parentSubjectList;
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

        public static class CourseListBean {

            private int courseId;
            private String sellType;

            public int getCourseId() {
                return courseId;
            }

            public String getSellType() {
                return sellType;
            }
        }

        public static class ParentSubjectListBean {

            private int subjectId;
            private String subjectName;

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }
        }
    }
}

/*
 * Wraps a search reply whose entity is a list of course name and id pairs, unlike the
 * single-object entity of the other wrappers. It is filled only by reflection.
 */
package dranomex.dranomex.Entity;

import java.util.List;

public class SearchEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String courseName;
        private int courseId;

        public String getCourseName() {
            return courseName;
        }

        public int getCourseId() {
            return courseId;
        }
    }
}

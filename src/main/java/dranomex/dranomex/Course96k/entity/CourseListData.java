/*
 * Plain holder for a course's URL and name; SampleControlVideo takes its title from the first
 * entry's name.
 */
package dranomex.dranomex.Course96k.entity;

/**
 * 课程列表项
 */
public class CourseListData {
    public String courseUrl;
    public String courseName;
}

/*
 * Declares one callback, SharkNotice, that receives a notice name.
 */
package dranomex.dranomex.Activity.Extract;

public interface ExtractCourseInterface {
    void SharkNotice(String noticName);
}

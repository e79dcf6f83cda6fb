/*
 * Read-only model of a page of course comments. The outer level carries a success flag and a
 * message. entity holds paging info, the comments, the course's overall rating evaluateR as a
 * float, and a comment flag.
 */
package dranomex.dranomex.Entity;

import java.util.List;

public class CourseCommentsEntity {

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

        private PageBean page;
        private List<CommentListBean> commentList;
        private float evaluateR;
        /**
         * A primitive boolean exposed as isComment; it reads false when never set.
         */
        private boolean comment;

        public PageBean getPage() {
            return page;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public float getEvaluateR() {
            return evaluateR;
        }

        public boolean isComment() {
            return comment;
        }

        /**
         * last says whether this is the final page; totalPageSize counts pages.
         */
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

        public static class CommentListBean {

            private String userName;
            private String displayName;
            private String content;
            private String addTime;
            private String picImg;
            /**
             * The score is a float like evaluateR, so fractional values such as 4.5 are kept;
             * addTime is a raw string.
             */
            private float commentScore;

            public String getUserName() {
                return userName;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getContent() {
                return content;
            }

            public String getAddTime() {
                return addTime;
            }

            public String getPicImg() {
                return picImg;
            }

            public float getCommentScore() {
                return commentScore;
            }
        }
    }
}

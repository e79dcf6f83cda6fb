/*
 * Models a comment-list reply: the success flag and message describe the outcome, and entity holds
 * top-level comments, each carrying its own list of replies. Only reflection can set most fields.
 * The two setters on a comment let a screen change its praise count and praised state in place,
 * without parsing the reply again.
 */
package dranomex.dranomex.Entity.bean;

import java.util.List;

public class MyFind_CommentsEntity {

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

        /**
         * The outer list uses CommentListBeanX, and each element nests a second commentList of
         * CommentListBean, so the two levels share a field name but not a type.
         */
        private List<CommentListBeanX> commentList;

        public List<CommentListBeanX> getCommentList() {
            return commentList;
        }

        /**
         * One top-level comment with its author fields, text and praise state. userPraise tells
         * whether the current user has praised it.
         */
        public static class CommentListBeanX {

            private int commentId;
            private int otherId;
            private int praiseCount;
            private boolean userPraise;
            private String picImg;
            private String userName;
            private String displayName;
            private String content;
            private String addTime;
            private List<CommentListBean> commentList;

            public int getCommentId() {
                return commentId;
            }

            public int getOtherId() {
                return otherId;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            /**
             * praiseCount and userPraise are the only fields with setters. A praise toggle should
             * update both, or the count and the state can disagree in the list.
             */
            public void setPraiseCount(int praiseCount) {
                this.praiseCount = praiseCount;
            }

            public boolean isUserPraise() {
                return userPraise;
            }

            public void setUserPraise(boolean userPraise) {
                this.userPraise = userPraise;
            }

            public String getPicImg() {
                return picImg;
            }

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

            public List<CommentListBean> getCommentList() {
                return commentList;
            }

            /**
             * One reply under a comment. It keeps only the replier's displayName and the content.
             */
            public static class CommentListBean {

                private String displayName;
                private String content;

                public String getDisplayName() {
                    return displayName;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}

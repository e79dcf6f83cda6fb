/*
 * Holds the detail response for one article: a success flag, the article's own data, its content
 * string and whether the user has praised it. Both userPraise and praiseCount have setters, so a
 * caller can update the praised state and its count in place.
 */
package dranomex.dranomex.Entity;

public class InfoDetailEntity {

    private boolean success;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private ArticleBean article;
        private String content;
        /**
         * userPraise and the article's praiseCount are set independently. Changing one leaves the
         * other untouched, so code that toggles praise must update both.
         */
        private boolean userPraise;

        public ArticleBean getArticle() {
            return article;
        }

        public String getContent() {
            return content;
        }

        public boolean isUserPraise() {
            return userPraise;
        }

        public void setUserPraise(boolean userPraise) {
            this.userPraise = userPraise;
        }

        public static class ArticleBean {

            private String title;
            private int articleId;
            private int clickNum;
            private int praiseCount;
            private String summary;
            private String imageUrl;

            public String getTitle() {
                return title;
            }

            public int getArticleId() {
                return articleId;
            }

            public int getClickNum() {
                return clickNum;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            /**
             * Overwrites the count held in this bean only. For example, raising a loaded count of
             * 5 by one means calling setPraiseCount(6).
             */
            public void setPraiseCount(int praiseCount) {
                this.praiseCount = praiseCount;
            }

            public String getSummary() {
                return summary;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}

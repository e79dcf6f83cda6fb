/*
 * Holds a three-level nested result. A top-level wrapper with a message and a success flag wraps
 * an EntityBean. That EntityBean carries one PageBean of paging figures and a list of
 * PaperListBean records, and each of those carries its own list of QueryPaperListBean records.
 * Every class is a plain mutable holder: getters hand back exactly what is stored, and setters
 * store what they receive with no checks, so nothing keeps the figures consistent with each other.
 * Nested objects and lists start as null, and primitive fields start as zero or false, until a
 * setter runs.
 */
package dranomex.dranomex.Entity;

import java.util.List;

/**
 * Top-level wrapper. The success, message and entity fields are independent, so success can be
 * false while entity is set, or true while entity is null; callers must test each one separately.
 */
public class MyTestEntity {

    /**
     * Stays null until setEntity runs, so code that walks down to the page or the paper list must
     * null-check this level first, then each level below it.
     */
    private EntityBean entity;
    /**
     * Free text that can be null; nothing here derives it from success or fills it in on failure.
     */
    private String message;
    /**
     * Defaults to false, so an object that was never populated reads as unsuccessful rather than
     * successful.
     */
    private boolean success;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored reference, not a copy, so changes made through the returned bean show up
     * in this wrapper as well.
     */
    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Second level: one paging block plus the list of records for that page. The size of paperList
     * is never compared with pageSize or with any other figure in PageBean.
     */
    public static class EntityBean {

        private PageBean page;
        /**
         * Held by reference. setPaperList keeps the caller's list and getPaperList returns that
         * same list, so adding to or removing from it outside this class changes what this bean
         * holds. It may be null or empty.
         */
        private List<PaperListBean> paperList;

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        /**
         * Hands out the live list, or null if none was set; iterate only after a null check.
         */
        public List<PaperListBean> getPaperList() {
            return paperList;
        }

        public void setPaperList(List<PaperListBean> paperList) {
            this.paperList = paperList;
        }

        /**
         * Seven independent paging values with no derived or cross-checked fields. For example,
         * currentPage 3 with totalPageSize 2 is stored as given, and first and last are kept
         * exactly as set rather than worked out from currentPage.
         */
        public static class PageBean {

            /**
             * Plain flag stored as given; nothing in this class reads it or changes its behaviour
             * because of it.
             */
            private boolean automaticCount;
            /**
             * Whether pages count from 0 or from 1 is not fixed here; the value is kept exactly as
             * set, including negative numbers.
             */
            private int currentPage;
            private boolean first;
            private boolean last;
            /**
             * A zero or negative size is accepted; any division using it must be guarded by the
             * caller.
             */
            private int pageSize;
            /**
             * Not computed from totalResultSize and pageSize. For example, 45 results at a
             * pageSize of 10 would span 5 pages, but whatever number is set is the number
             * returned.
             */
            private int totalPageSize;
            private int totalResultSize;

            public boolean isAutomaticCount() {
                return automaticCount;
            }

            public void setAutomaticCount(boolean automaticCount) {
                this.automaticCount = automaticCount;
            }

            public int getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(int currentPage) {
                this.currentPage = currentPage;
            }

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            public boolean isLast() {
                return last;
            }

            public void setLast(boolean last) {
                this.last = last;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public void setTotalPageSize(int totalPageSize) {
                this.totalPageSize = totalPageSize;
            }

            public int getTotalResultSize() {
                return totalResultSize;
            }

            public void setTotalResultSize(int totalResultSize) {
                this.totalResultSize = totalResultSize;
            }
        }

        /**
         * Flat record of mostly int counters plus a few String fields and one nested list. Every
         * int reads 0 until set, so an unset value cannot be told apart from a real zero.
         */
        public static class PaperListBean {

            private int actualJoinNum;
            private int bargainCount;
            private int checkpointNum;
            private int classId;
            private int correctNum;
            private int doneCount;
            private int giveNumber;
            /**
             * Plain int with no uniqueness rule; two entries in paperList may carry the same id,
             * and an unset id reads as 0.
             */
            private int id;
            private int joinFrequency;
            private int joinNum;
            /**
             * Kept as free text rather than a fixed set of values, so any string, or null, is
             * accepted.
             */
            private String level;
            private String name;
            private int passNum;
            private int qstCount;
            private int queryLimit;
            private int questionNum;
            private int replyTime;
            private int sellNumber;
            private String sellType;
            /**
             * Whole numbers only, because the field is an int; no unit or scale is defined in this
             * class.
             */
            private int sellingPrice;
            /**
             * Stored only. The list holding these records is not sorted by this value here, so its
             * order is whatever order the list was given in.
             */
            private int sortNum;
            private int studyStatus;
            private int surplusNum;
            private int throughNum;
            private String title;
            private int userScore;
            private int virtualSell;
            /**
             * Typed nested list held by reference, like paperList one level up; it can be null,
             * empty, or shared with the caller.
             */
            private List<QueryPaperListBean> queryPaperList;

            public int getActualJoinNum() {
                return actualJoinNum;
            }

            public void setActualJoinNum(int actualJoinNum) {
                this.actualJoinNum = actualJoinNum;
            }

            public int getBargainCount() {
                return bargainCount;
            }

            public void setBargainCount(int bargainCount) {
                this.bargainCount = bargainCount;
            }

            public int getCheckpointNum() {
                return checkpointNum;
            }

            public void setCheckpointNum(int checkpointNum) {
                this.checkpointNum = checkpointNum;
            }

            public int getClassId() {
                return classId;
            }

            public void setClassId(int classId) {
                this.classId = classId;
            }

            public int getCorrectNum() {
                return correctNum;
            }

            public void setCorrectNum(int correctNum) {
                this.correctNum = correctNum;
            }

            public int getDoneCount() {
                return doneCount;
            }

            public void setDoneCount(int doneCount) {
                this.doneCount = doneCount;
            }

            public int getGiveNumber() {
                return giveNumber;
            }

            public void setGiveNumber(int giveNumber) {
                this.giveNumber = giveNumber;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getJoinFrequency() {
                return joinFrequency;
            }

            public void setJoinFrequency(int joinFrequency) {
                this.joinFrequency = joinFrequency;
            }

            public int getJoinNum() {
                return joinNum;
            }

            public void setJoinNum(int joinNum) {
                this.joinNum = joinNum;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPassNum() {
                return passNum;
            }

            public void setPassNum(int passNum) {
                this.passNum = passNum;
            }

            public int getQstCount() {
                return qstCount;
            }

            public void setQstCount(int qstCount) {
                this.qstCount = qstCount;
            }

            public int getQueryLimit() {
                return queryLimit;
            }

            public void setQueryLimit(int queryLimit) {
                this.queryLimit = queryLimit;
            }

            public int getQuestionNum() {
                return questionNum;
            }

            public void setQuestionNum(int questionNum) {
                this.questionNum = questionNum;
            }

            public int getReplyTime() {
                return replyTime;
            }

            public void setReplyTime(int replyTime) {
                this.replyTime = replyTime;
            }

            public int getSellNumber() {
                return sellNumber;
            }

            public void setSellNumber(int sellNumber) {
                this.sellNumber = sellNumber;
            }

            public String getSellType() {
                return sellType;
            }

            public void setSellType(String sellType) {
                this.sellType = sellType;
            }

            public int getSellingPrice() {
                return sellingPrice;
            }

            public void setSellingPrice(int sellingPrice) {
                this.sellingPrice = sellingPrice;
            }

            public int getSortNum() {
                return sortNum;
            }

            public void setSortNum(int sortNum) {
                this.sortNum = sortNum;
            }

            public int getStudyStatus() {
                return studyStatus;
            }

            public void setStudyStatus(int studyStatus) {
                this.studyStatus = studyStatus;
            }

            public int getSurplusNum() {
                return surplusNum;
            }

            public void setSurplusNum(int surplusNum) {
                this.surplusNum = surplusNum;
            }

            public int getThroughNum() {
                return throughNum;
            }

            public void setThroughNum(int throughNum) {
                this.throughNum = throughNum;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getUserScore() {
                return userScore;
            }

            public void setUserScore(int userScore) {
                this.userScore = userScore;
            }

            public int getVirtualSell() {
                return virtualSell;
            }

            public void setVirtualSell(int virtualSell) {
                this.virtualSell = virtualSell;
            }

            /**
             * Returns the same list object that was set, so callers that modify it also change
             * this record.
             */
            public List<QueryPaperListBean> getQueryPaperList() {
                return queryPaperList;
            }

            public void setQueryPaperList(List<QueryPaperListBean> queryPaperList) {
                this.queryPaperList = queryPaperList;
            }

            /**
             * Innermost record. It repeats many of the parent's counters but has no id, name,
             * title, level, joinFrequency or sellingPrice, and it adds sellTypeNum. As a result,
             * nothing inside it identifies an entry on its own.
             */
            public static class QueryPaperListBean {

                private int actualJoinNum;
                private int bargainCount;
                private int checkpointNum;
                private int classId;
                private int correctNum;
                private int doneCount;
                private int giveNumber;
                private int joinNum;
                private int passNum;
                private int qstCount;
                private int queryLimit;
                private int questionNum;
                private int replyTime;
                private int sellNumber;
                private String sellType;
                /**
                 * Sits beside the String sellType, and nothing keeps the two in step; either can
                 * be set without the other.
                 */
                private int sellTypeNum;
                private int sortNum;
                private int studyStatus;
                private int surplusNum;
                private int throughNum;
                private int userScore;
                private int virtualSell;
                /**
                 * The wildcard stops the typed nesting at this point: the element type is unknown,
                 * so any list is accepted and its elements can be read only as Object and must be
                 * cast.
                 */
                private List<?> queryPaperList;

                public int getActualJoinNum() {
                    return actualJoinNum;
                }

                public void setActualJoinNum(int actualJoinNum) {
                    this.actualJoinNum = actualJoinNum;
                }

                public int getBargainCount() {
                    return bargainCount;
                }

                public void setBargainCount(int bargainCount) {
                    this.bargainCount = bargainCount;
                }

                public int getCheckpointNum() {
                    return checkpointNum;
                }

                public void setCheckpointNum(int checkpointNum) {
                    this.checkpointNum = checkpointNum;
                }

                public int getClassId() {
                    return classId;
                }

                public void setClassId(int classId) {
                    this.classId = classId;
                }

                public int getCorrectNum() {
                    return correctNum;
                }

                public void setCorrectNum(int correctNum) {
                    this.correctNum = correctNum;
                }

                public int getDoneCount() {
                    return doneCount;
                }

                public void setDoneCount(int doneCount) {
                    this.doneCount = doneCount;
                }

                public int getGiveNumber() {
                    return giveNumber;
                }

                public void setGiveNumber(int giveNumber) {
                    this.giveNumber = giveNumber;
                }

                public int getJoinNum() {
                    return joinNum;
                }

                public void setJoinNum(int joinNum) {
                    this.joinNum = joinNum;
                }

                public int getPassNum() {
                    return passNum;
                }

                public void setPassNum(int passNum) {
                    this.passNum = passNum;
                }

                public int getQstCount() {
                    return qstCount;
                }

                public void setQstCount(int qstCount) {
                    this.qstCount = qstCount;
                }

                public int getQueryLimit() {
                    return queryLimit;
                }

                public void setQueryLimit(int queryLimit) {
                    this.queryLimit = queryLimit;
                }

                public int getQuestionNum() {
                    return questionNum;
                }

                public void setQuestionNum(int questionNum) {
                    this.questionNum = questionNum;
                }

                public int getReplyTime() {
                    return replyTime;
                }

                public void setReplyTime(int replyTime) {
                    this.replyTime = replyTime;
                }

                public int getSellNumber() {
                    return sellNumber;
                }

                public void setSellNumber(int sellNumber) {
                    this.sellNumber = sellNumber;
                }

                public String getSellType() {
                    return sellType;
                }

                public void setSellType(String sellType) {
                    this.sellType = sellType;
                }

                public int getSellTypeNum() {
                    return sellTypeNum;
                }

                public void setSellTypeNum(int sellTypeNum) {
                    this.sellTypeNum = sellTypeNum;
                }

                public int getSortNum() {
                    return sortNum;
                }

                public void setSortNum(int sortNum) {
                    this.sortNum = sortNum;
                }

                public int getStudyStatus() {
                    return studyStatus;
                }

                public void setStudyStatus(int studyStatus) {
                    this.studyStatus = studyStatus;
                }

                public int getSurplusNum() {
                    return surplusNum;
                }

                public void setSurplusNum(int surplusNum) {
                    this.surplusNum = surplusNum;
                }

                public int getThroughNum() {
                    return throughNum;
                }

                public void setThroughNum(int throughNum) {
                    this.throughNum = throughNum;
                }

                public int getUserScore() {
                    return userScore;
                }

                public void setUserScore(int userScore) {
                    this.userScore = userScore;
                }

                public int getVirtualSell() {
                    return virtualSell;
                }

                public void setVirtualSell(int virtualSell) {
                    this.virtualSell = virtualSell;
                }

                /**
                 * Because of the wildcard, Java lets callers read elements only as Object and add
                 * nothing but null through this reference.
                 */
                public List<?> getQueryPaperList() {
                    return queryPaperList;
                }

                /**
                 * Accepts a list with any element type and keeps the same reference; no elements
                 * are checked or copied.
                 */
                public void setQueryPaperList(List<?> queryPaperList) {
                    this.queryPaperList = queryPaperList;
                }
            }
        }
    }
}

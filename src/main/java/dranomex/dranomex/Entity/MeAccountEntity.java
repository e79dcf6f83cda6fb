/*
 * Holds an account page: a balance, paging info and a list of transactions, each with a double
 * amount, a description and a time string.
 */
package dranomex.dranomex.Entity;

import java.util.List;

public class MeAccountEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private UserAccountBean userAccount;
        private PageBean page;
        private List<AccListBean> accList;

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        public PageBean getPage() {
            return page;
        }

        public List<AccListBean> getAccList() {
            return accList;
        }

        public static class UserAccountBean {

            private double balance;

            public double getBalance() {
                return balance;
            }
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

        public static class AccListBean {

            private double trxAmount;
            private String description;
            /**
             * The time is held as a string that is already formatted, so no date parsing takes
             * place here.
             */
            private String formateCreateTime;

            public double getTrxAmount() {
                return trxAmount;
            }

            public String getDescription() {
                return description;
            }

            public String getFormateCreateTime() {
                return formateCreateTime;
            }
        }
    }
}

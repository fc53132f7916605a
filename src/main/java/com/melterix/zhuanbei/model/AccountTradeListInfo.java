/*
 * Reply model for the account list: a status, and data holding months, each with monthStr and its
 * account entries. AccountListBean serves both as an entry and, through the two-argument
 * constructor, as a month header row for StatistWeekAdapter, where itemType 0 means header. A
 * parsed entry keeps itemType 0 unless the JSON or setItemtype sets it. An entry left at 0 renders
 * as a header.
 */
package com.melterix.zhuanbei.model;

import java.util.List;

public class AccountTradeListInfo {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String monthStr;
            private List<AccountListBean> accountList;

            public String getMonthStr() {
                return monthStr;
            }

            public List<AccountListBean> getAccountList() {
                return accountList;
            }

            public static class AccountListBean {
                private String id;
                private String account_first_type;
                private String account_second_type;
                private String title;
                private String money;
                private String create_time;
                private String monthStr;
                private int itemType;

                /**
                 * When Gson parses this type, as JsonCallback does, it uses this no-argument
                 * constructor. Fields missing from the JSON then stay null or 0.
                 */
                public AccountListBean() {
                }

                /**
                 * Builds a header-only row; every other field stays null.
                 */
                public AccountListBean(String monthStr, int itemType) {
                    this.monthStr = monthStr;
                    this.itemType = itemType;
                }

                public String getId() {
                    return id;
                }

                public String getAccount_first_type() {
                    return account_first_type;
                }

                public String getAccount_second_type() {
                    return account_second_type;
                }

                public String getTitle() {
                    return title;
                }

                public String getMoney() {
                    return money;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getMonthStr() {
                    return monthStr;
                }

                public int getItemType() {
                    return itemType;
                }

                /**
                 * The only setter, letting callers retype rows after parsing.
                 */
                public void setItemtype(int itemType) {
                    this.itemType = itemType;
                }
            }
        }
    }
}

/*
 * Reply model for one account record: a status, and data holding a title image, amount and
 * description plus key_list, a list of row groups. KeyListBean rows feed AccountSecondAdapter,
 * where itemType 0 is a gap row and 1 a key/value row. Parsed rows start at 0 unless the JSON or
 * setItemtype sets the type.
 */
package com.melterix.zhuanbei.model;

import java.util.List;

public class AccoutTradeInfo {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AccountTradeBean accountTrade;

        public AccountTradeBean getAccountTrade() {
            return accountTrade;
        }

        public static class AccountTradeBean {
            private String title_image;
            private String title_money;
            private String title_describe;
            /**
             * Nested lists: each inner list is a separate group of key/value rows.
             */
            private List<List<KeyListBean>> key_list;

            public String getTitle_image() {
                return title_image;
            }

            public String getTitle_money() {
                return title_money;
            }

            public String getTitle_describe() {
                return title_describe;
            }

            public List<List<KeyListBean>> getKey_list() {
                return key_list;
            }

            public static class KeyListBean {
                private String key;
                private String value;
                private String str_list;
                private int itemType;

                public KeyListBean() {
                }

                /**
                 * Makes a row with only itemType set. The isSeparator flag is not stored, and key,
                 * value and str_list stay null.
                 */
                public KeyListBean(boolean isSeparator, int itemType) {
                    this.itemType = itemType;
                }

                public String getKey() {
                    return key;
                }

                public String getValue() {
                    return value;
                }

                public String getStr_list() {
                    return str_list;
                }

                public int getItemType() {
                    return itemType;
                }

                public void setItemtype(int itemType) {
                    this.itemType = itemType;
                }
            }
        }
    }
}

package com.melterix.zhuanbei.model;

import java.util.List;

/**
 * Holds a status and a data bean made of an index string and two lists of per-day entries. The
 * entries in both lists give a week and a numOne value as strings. Only the tradeDayNotNull
 * entries also carry a count.
 */
public class OneMonthsInfo {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String index;
        /**
         * Entries here have only week and numOne; compare TradeDayNotNullBean, which adds count.
         */
        private List<TradeDayBean> tradeDay;
        private List<TradeDayNotNullBean> tradeDayNotNull;

        public String getIndex() {
            return index;
        }

        public List<TradeDayBean> getTradeDay() {
            return tradeDay;
        }

        public List<TradeDayNotNullBean> getTradeDayNotNull() {
            return tradeDayNotNull;
        }

        public static class TradeDayBean {
            private String week;
            private String numOne;

            public String getWeek() {
                return week;
            }

            public String getNumOne() {
                return numOne;
            }
        }

        public static class TradeDayNotNullBean {
            private String week;
            private String numOne;
            /**
             * count is a string like the other fields, so parse it before doing arithmetic on it.
             */
            private String count;

            public String getWeek() {
                return week;
            }

            public String getNumOne() {
                return numOne;
            }

            public String getCount() {
                return count;
            }
        }
    }
}

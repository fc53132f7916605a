package com.melterix.zhuanbei.model;

/**
 * Holds a status and one trade record nested two levels deep under data. It is read as
 * getData().getTrade() and then a getter per field. The record gives the trade and red-packet
 * amounts, red packet id, POS name and number, type, creation time and trade number.
 */
public class tradeQueryInfo {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private TradeBean trade;

        public TradeBean getTrade() {
            return trade;
        }

        public static class TradeBean {
            /**
             * Every trade field, amounts included, is a string, so parse it before doing
             * arithmetic or formatting it.
             */
            private String redPacketMoney;
            private String redPacketId;
            private String money;
            private String pos_name;
            private String type;
            private String createtime;
            private String tradeno;
            private String pos_no;

            public String getRedPacketMoney() {
                return redPacketMoney;
            }

            public String getRedPacketId() {
                return redPacketId;
            }

            public String getMoney() {
                return money;
            }

            public String getPos_name() {
                return pos_name;
            }

            public String getType() {
                return type;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getTradeno() {
                return tradeno;
            }

            public String getPos_no() {
                return pos_no;
            }
        }
    }
}

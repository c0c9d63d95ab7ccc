/*
 * Models a participation-record response. It keeps two independent status pairs, status_code with
 * message and code with msg, next to a list of Attend_list records. Each Attend_list answers
 * BaseParticipationRecordBean and BaseFilterBean from its fields: title, icon, income, total
 * money, period as qishu, line status and platform type pass straight through, and endDay derives
 * a remaining-day count from serve_end. Setters store values unchecked.
 */
package cn.evvonex.bean;

import cn.evvonex.base.BaseParticipationRecordBean;
import cn.evvonex.utils.DateTimeUtil;

import java.util.List;

public class DuoYouParticipationRecordBean {

    private int status_code;
    private String message;

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Holds the caller's list reference as given; no copy is made.
     */
    public void setData(List<Attend_list> data) {
        this.data = data;
    }

    public List<Attend_list> getData() {
        return data;
    }

    private List<Attend_list> data;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Second status pair, independent of status_code and message; setting one pair leaves the
     * other untouched.
     */
    private int code;
    private String msg;


    /**
     * One participation record; unlike the games bean entry, it reports the platformType it holds
     * instead of a fixed value.
     */
    public static class Attend_list implements BaseParticipationRecordBean,BaseFilterBean {

        private long advert_id;
        private String product_icon;
        private String product_introduction;
        private String title;
        private int period;
        private int line_status;
        private int end_time;
        private String price_desc;
        private double member_income;
        private String member_income_desc;
        private double price;
        private int product_id;
        private int platformType;
        private long serve_end;

        public void setAdvert_id(long advert_id) {
            this.advert_id = advert_id;
        }

        public long getAdvert_id() {
            return advert_id;
        }


        public void setProduct_icon(String product_icon) {
            this.product_icon = product_icon;
        }

        public String getProduct_icon() {
            return product_icon;
        }

        public void setProduct_introduction(String product_introduction) {
            this.product_introduction = product_introduction;
        }

        public String getProduct_introduction() {
            return product_introduction;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public int getPeriod() {
            return period;
        }

        public void setLine_status(int line_status) {
            this.line_status = line_status;
        }

        public int getLine_status() {
            return line_status;
        }

        public void setServe_end(long serve_end) {
            this.serve_end = serve_end;
        }

        public long getServe_end() {
            return serve_end;
        }

        /**
         * Float overload. Widening to double keeps the float's rounding, so 0.1f is stored as
         * 0.10000000149011612; setPrice(double) further down stores the exact double.
         */
        public void setPrice(float value) {
            this.price = value;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice_desc(String price_desc) {
            this.price_desc = price_desc;
        }

        public String getPrice_desc() {
            return price_desc;
        }

        public void setMember_income(double member_income) {
            this.member_income = member_income;
        }

        public double getMember_income() {
            return member_income;
        }

        public void setMember_income_desc(String member_income_desc) {
            this.member_income_desc = member_income_desc;
        }

        public String getMember_income_desc() {
            return member_income_desc;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public int getPlatformType() {
            return platformType;
        }

        public void setPlatformType(int platformType) {
            this.platformType = platformType;
        }

        /**
         * Uses advert_id as the platform id, matching the games bean entry.
         */
        @Override
        public long basePlatformId() {
            return advert_id;
        }

        @Override
        public String title() {
            return title;
        }

        @Override
        public String icon() {
            return product_icon;
        }

        /**
         * income() reports member_income and totalMoney() reports price, so the two figures must
         * be set separately.
         */
        @Override
        public double income() {
            return member_income;
        }

        @Override
        public double totalMoney() {
            return price;
        }

        @Override
        public int qishu() {
            return period;
        }

        /**
         * Multiplies serve_end by 1000 before passing it to DateTimeUtil.getRemainderDays, e.g.
         * 86400 becomes 86,400,000, so serve_end is expected in units a thousand times coarser
         * than that method takes. The long result is cast to int, which keeps only its low 32 bits
         * if it overflows.
         */
        @Override
        public int endDay() {
            return (int) DateTimeUtil.getRemainderDays(serve_end * 1000L);
        }

        @Override
        public int lineStatus() {
            return line_status;
        }

        /**
         * Returns the stored platformType, which is 0 until set.
         */
        @Override
        public int platformtype() {
            return platformType;
        }

        /**
         * The filter name is the title, null when no title is set.
         */
        @Override
        public String name() {
            return this.title;
        }

        /**
         * Always 0; these records carry no activity id.
         */
        @Override
        public int baseActivityId() {
            return 0;
        }

        /**
         * Reports the same inherited DUOYOU_YUELAN_GAME item type as the games bean entries.
         */
        @Override
        public int getItemType() {
            return DUOYOU_YUELAN_GAME;
        }


    }
}

/*
 * Models a list response: a status_code and message plus a list of Data entries, each describing
 * one advertised game with its icon, texts, period, price figures, income and service window. Each
 * Data also fills two roles defined elsewhere: a home list item through BaseHomeMultiItemBean and
 * a filterable entry through BaseFilterBean, answering those interfaces from its own fields or
 * from fixed values. The setters and getters store and return values with no checks, so absent
 * values stay null or zero.
 */
package cn.evvonex.bean;

import cn.evvonex.base.BaseHomeMultiItemBean;

import java.util.List;

public class DuoYouGamesBean {

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    private int status_code;
    private String message;

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Entries of the response; stays null until setData runs or a parser fills it, so code that
     * iterates it must handle null.
     */
    private List<Data> data;

    /**
     * One game entry. Its fields are read and written only through the accessors below, and the
     * interface overrides at the end adapt them for shared list and filter code.
     */
    public static class Data implements BaseHomeMultiItemBean,BaseFilterBean {

        private long id;
        private long advert_id;
        private String product_icon;
        private String product_introduction;
        private String title;
        private int period;
        private int line_status;
        private String package_name;
        private String package_url;
        private String price_desc;
        private double member_income;
        private String member_income_desc;
        private String isbn;
        private int cid;
        /**
         * serve_start and serve_end are longs, and each has both an int setter and a long setter.
         */
        private long serve_start;
        private long serve_end;
        private double price;
        private String min_price_desc;
        private String max_price_desc;
        private String min_price;
        private String max_price;
        private int attending;
        private int account_count;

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

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_url(String package_url) {
            this.package_url = package_url;
        }

        public String getPackage_url() {
            return package_url;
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

        /**
         * Int overload; the argument is widened to long, so values above Integer.MAX_VALUE can
         * only be set through the long overload further down.
         */
        public void setServe_start(int value) {
            this.serve_start = value;
        }

        public long getServe_start() {
            return serve_start;
        }

        /**
         * Same widening as setServe_start(int); the long overload sits further down.
         */
        public void setServe_end(int value) {
            this.serve_end = value;
        }

        public long getServe_end() {
            return serve_end;
        }

        /**
         * Float overload of the price setter. The value is widened to double, which keeps the
         * float's rounding: 0.1f is stored as 0.10000000149011612, while setPrice(0.1) below
         * stores 0.1.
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

        public void setIsbn(String isbn) {
            this.isbn = isbn;
        }

        public String getIsbn() {
            return isbn;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public int getCid() {
            return cid;
        }

        /**
         * Double overload; Java picks it for double arguments, while float arguments go to the
         * float overload above.
         */
        public void setPrice(double price) {
            this.price = price;
        }

        public int getAttending() {
            return attending;
        }

        public void setAttending(int attending) {
            this.attending = attending;
        }

        public int getAccount_count() {
            return account_count;
        }

        public void setAccount_count(int account_count) {
            this.account_count = account_count;
        }

        public String getMin_price() {
            return min_price;
        }

        public void setMin_price(String min_price) {
            this.min_price = min_price;
        }

        public String getMin_price_desc() {
            return min_price_desc;
        }

        public void setMin_price_desc(String min_price_desc) {
            this.min_price_desc = min_price_desc;
        }

        public String getMax_price() {
            return max_price;
        }

        public void setMax_price(String max_price) {
            this.max_price = max_price;
        }

        public String getMax_price_desc() {
            return max_price_desc;
        }

        public void setMax_price_desc(String max_price_desc) {
            this.max_price_desc = max_price_desc;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setServe_start(long serve_start) {
            this.serve_start = serve_start;
        }

        public void setServe_end(long serve_end) {
            this.serve_end = serve_end;
        }

        /**
         * Uses advert_id rather than id as the platform identifier that the base interface asks
         * for.
         */
        @Override
        public long basePlatformId() {
            return advert_id;
        }

        /**
         * The filter name is the title, so a null title yields a null name.
         */
        @Override
        public String name() {
            return this.title;
        }

        /**
         * Always 0 for these entries; they carry no activity id.
         */
        @Override
        public int baseActivityId() {
            return 0;
        }

        /**
         * Every Data reports the same inherited DUOYOU_YUELAN_GAME constant as its list item type.
         */
        @Override
        public int getItemType() {
            return DUOYOU_YUELAN_GAME;
        }

        /**
         * Fixed platform type of 1 for every entry, unlike the participation record entry, which
         * returns its stored platformType.
         */
        @Override
        public int platformtype() {
            return 1;
        }
    }
}

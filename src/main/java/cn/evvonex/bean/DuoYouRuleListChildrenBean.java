/*
 * Holds one rule entry of an advertised game and passes between Android components as a
 * Parcelable. The entry has ids, a key and value, text flags and labels, income figures, a rank, a
 * game account and jiachengMoney. writeToParcel and the Parcel constructor walk all eighteen
 * fields in the same order, which here matches the declaration order, and CREATOR exposes that
 * constructor to the framework. Accessors store and return values unchecked.
 */
package cn.evvonex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DuoYouRuleListChildrenBean implements Parcelable {
    private int id;
    private int advert_id;
    private int rule_cate_id;
    private String title;
    private int key;
    private String value;
    /**
     * is_new and is_fast_earn are kept as strings rather than booleans and are parceled with
     * writeString.
     */
    private String is_new;
    private String is_fast_earn;
    private String fast_earn_icon;
    private String fast_earn_title;
    private String member_income_desc;
    private String limit_type;
    private String format;
    private String unit;
    /**
     * The two doubles, member_income and jiachengMoney, are parceled with writeDouble, so their
     * full precision survives the trip.
     */
    private double member_income;
    private int rank;
    private String game_account;
    private double jiachengMoney;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAdvert_id() {
        return advert_id;
    }

    /**
     * advert_id is an int here, while the games and participation beans hold advert_id as a long.
     */
    public void setAdvert_id(int advert_id) {
        this.advert_id = advert_id;
    }

    public int getRule_cate_id() {
        return rule_cate_id;
    }

    public void setRule_cate_id(int rule_cate_id) {
        this.rule_cate_id = rule_cate_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * key is an int while value is a String, so the pair is held with different types.
     */
    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getIs_fast_earn() {
        return is_fast_earn;
    }

    public void setIs_fast_earn(String is_fast_earn) {
        this.is_fast_earn = is_fast_earn;
    }

    public String getFast_earn_icon() {
        return fast_earn_icon;
    }

    public void setFast_earn_icon(String fast_earn_icon) {
        this.fast_earn_icon = fast_earn_icon;
    }

    public String getFast_earn_title() {
        return fast_earn_title;
    }

    public void setFast_earn_title(String fast_earn_title) {
        this.fast_earn_title = fast_earn_title;
    }

    public String getMember_income_desc() {
        return member_income_desc;
    }

    public void setMember_income_desc(String member_income_desc) {
        this.member_income_desc = member_income_desc;
    }

    public String getLimit_type() {
        return limit_type;
    }

    public void setLimit_type(String limit_type) {
        this.limit_type = limit_type;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getMember_income() {
        return member_income;
    }

    public void setMember_income(double member_income) {
        this.member_income = member_income;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getGame_account() {
        return game_account;
    }

    public void setGame_account(String game_account) {
        this.game_account = game_account;
    }

    /**
     * jiachengMoney is a double with no relation to member_income computed here; each is set on
     * its own.
     */
    public double getJiachengMoney() {
        return jiachengMoney;
    }

    public void setJiachengMoney(double jiachengMoney) {
        this.jiachengMoney = jiachengMoney;
    }

    /**
     * Returns 0 since no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each field type has its own Parcel call (int, String or double), and the sequence forms the
     * format the reader relies on. Inserting a field here without the same insertion in the
     * constructor would make every later read take the wrong bytes, e.g. a readInt landing on
     * string data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.advert_id);
        dest.writeInt(this.rule_cate_id);
        dest.writeString(this.title);
        dest.writeInt(this.key);
        dest.writeString(this.value);
        dest.writeString(this.is_new);
        dest.writeString(this.is_fast_earn);
        dest.writeString(this.fast_earn_icon);
        dest.writeString(this.fast_earn_title);
        dest.writeString(this.member_income_desc);
        dest.writeString(this.limit_type);
        dest.writeString(this.format);
        dest.writeString(this.unit);
        dest.writeDouble(this.member_income);
        dest.writeInt(this.rank);
        dest.writeString(this.game_account);
        dest.writeDouble(this.jiachengMoney);
    }

    /**
     * Empty constructor for ordinary creation; strings start as null and numbers as zero.
     */
    public DuoYouRuleListChildrenBean() {
    }

    /**
     * Mirrors writeToParcel step for step; null strings written by writeString come back as null
     * from readString.
     */
    protected DuoYouRuleListChildrenBean(Parcel in) {
        this.id = in.readInt();
        this.advert_id = in.readInt();
        this.rule_cate_id = in.readInt();
        this.title = in.readString();
        this.key = in.readInt();
        this.value = in.readString();
        this.is_new = in.readString();
        this.is_fast_earn = in.readString();
        this.fast_earn_icon = in.readString();
        this.fast_earn_title = in.readString();
        this.member_income_desc = in.readString();
        this.limit_type = in.readString();
        this.format = in.readString();
        this.unit = in.readString();
        this.member_income = in.readDouble();
        this.rank = in.readInt();
        this.game_account = in.readString();
        this.jiachengMoney = in.readDouble();
    }

    /**
     * Static CREATOR field that the Android framework finds by name. createFromParcel uses the
     * protected constructor, and newArray returns a null-filled array of the requested size.
     */
    public static final Creator<DuoYouRuleListChildrenBean> CREATOR = new Creator<DuoYouRuleListChildrenBean>() {
        @Override
        public DuoYouRuleListChildrenBean createFromParcel(Parcel source) {
            return new DuoYouRuleListChildrenBean(source);
        }

        @Override
        public DuoYouRuleListChildrenBean[] newArray(int size) {
            return new DuoYouRuleListChildrenBean[size];
        }
    };
}

/*
 * Holds a game's reward-rule category: name, description and a rule list, each rule with sub-items
 * and leaderboard places. Every class here is Parcelable so the whole tree can travel in a Bundle.
 * Parcel stores no field names, so each writeToParcel and its Parcel constructor must keep the
 * same fields in the same order with the same types. The values set on the client are written as
 * well, so they survive the trip to the tab.
 */
package cn.evvonex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One reward-rule category of a platform game, passed to its tab as a Parcelable. vipInfoBean is
 * set on the client.
 */
public class DuoYouRulesBean implements Parcelable {

    private String name;
    private String description;
    private List<Data> rule_list;
    /**
     * Written with writeParcelable, so VipInfoBean.Data has to be Parcelable; a null value reads
     * back as null.
     */
    private VipInfoBean.Data vipInfoBean;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<Data> getRule_list() {
        return rule_list;
    }

    public VipInfoBean.Data getVipInfoBean() {
        return vipInfoBean;
    }

    public void setVipInfoBean(VipInfoBean.Data vipInfoBean) {
        this.vipInfoBean = vipInfoBean;
    }

    @Override
    public int describeContents() {
        // 0 because nothing here holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in the same order by the constructor below.
        dest.writeString(this.name);
        dest.writeString(this.description);
        // A null list is written as a length of -1 and createTypedArrayList gives null back, so a
        // missing rule_list stays null rather than becoming empty.
        dest.writeTypedList(this.rule_list);
        dest.writeParcelable(this.vipInfoBean, flags);
    }

    public DuoYouRulesBean() {
    }

    protected DuoYouRulesBean(Parcel in) {
        this.name = in.readString();
        this.description = in.readString();
        this.rule_list = in.createTypedArrayList(Data.CREATOR);
        // The class loader lets readParcelable find the class whose name was written before the
        // object.
        this.vipInfoBean = in.readParcelable(VipInfoBean.Data.class.getClassLoader());
    }

    /**
     * Android finds this field by its exact name, CREATOR, when it rebuilds the object from a
     * Parcel.
     */
    public static final Creator<DuoYouRulesBean> CREATOR = new Creator<DuoYouRulesBean>() {
        @Override
        public DuoYouRulesBean createFromParcel(Parcel source) {
            return new DuoYouRulesBean(source);
        }

        @Override
        public DuoYouRulesBean[] newArray(int size) {
            return new DuoYouRulesBean[size];
        }
    };

    /**
     * One rule. done and jiachengMoney are set on the client.
     */
    public static class Data implements Parcelable {
        /**
         * Matches the my_awards keys of DuoYouGameAccountInfo as a decimal string, e.g. rule id 12
         * pairs with key "12".
         */
        private int id;
        private String title;
        private double member_income;
        /**
         * Parcelled with writeTypedList and read with DuoYouRuleListChildrenBean.CREATOR, so that
         * class must stay Parcelable.
         */
        private List<DuoYouRuleListChildrenBean> children;
        private List<Rank_awards> rank_awards;
        private boolean done;
        private double jiachengMoney;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getMember_income() {
            return member_income;
        }

        public List<DuoYouRuleListChildrenBean> getChildren() {
            return children;
        }

        public List<Rank_awards> getRank_awards() {
            return rank_awards;
        }

        public boolean isDone() {
            return done;
        }

        public void setDone(boolean done) {
            this.done = done;
        }

        public double getJiachengMoney() {
            return jiachengMoney;
        }

        public void setJiachengMoney(double jiachengMoney) {
            this.jiachengMoney = jiachengMoney;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Read back in the same order by the constructor below.
            dest.writeInt(this.id);
            dest.writeString(this.title);
            dest.writeDouble(this.member_income);
            dest.writeTypedList(this.children);
            dest.writeTypedList(this.rank_awards);
            // A boolean goes in as one byte, 1 or 0, and readByte() != 0 turns it back.
            dest.writeByte(this.done ? (byte) 1 : (byte) 0);
            // Written after done and read after it too; swapping these two lines on only one side
            // would garble both values.
            dest.writeDouble(this.jiachengMoney);
        }

        public Data() {
        }

        protected Data(Parcel in) {
            this.id = in.readInt();
            this.title = in.readString();
            this.member_income = in.readDouble();
            this.children = in.createTypedArrayList(DuoYouRuleListChildrenBean.CREATOR);
            this.rank_awards = in.createTypedArrayList(Rank_awards.CREATOR);
            // Any non-zero byte reads back as true.
            this.done = in.readByte() != 0;
            this.jiachengMoney = in.readDouble();
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    /**
     * One leaderboard place: the game account that holds it.
     */
    public static class Rank_awards implements Parcelable {
        private String game_account;

        public String getGame_account() {
            return game_account;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The only field, so the write and the read are one call each.
            dest.writeString(this.game_account);
        }

        public Rank_awards() {
        }

        protected Rank_awards(Parcel in) {
            this.game_account = in.readString();
        }

        public static final Creator<Rank_awards> CREATOR = new Creator<Rank_awards>() {
            @Override
            public Rank_awards createFromParcel(Parcel source) {
                return new Rank_awards(source);
            }

            @Override
            public Rank_awards[] newArray(int size) {
                return new Rank_awards[size];
            }
        };
    }
}

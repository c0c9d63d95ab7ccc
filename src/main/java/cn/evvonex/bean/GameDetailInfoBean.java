/*
 * Detail reply for an own-platform game, wrapped in the BaseBean envelope. data carries the
 * platform (name, package, download link, logo, size, total task money, end date), the task
 * categories and the VIP card name. Task, TaskEntry, RankAwardInfo and AwardUserList are
 * Parcelable so a category and all its entries can reach a tab. In each of them, writeToParcel and
 * the Parcel constructor must list the same fields in the same order and types. Platform and Data
 * are not Parcelable and stay where the reply is parsed.
 */
package cn.evvonex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.evvonex.base.BaseBean;

import java.util.List;

/**
 * Detail of an own-platform game: the game, its task categories and the VIP card name.
 */
public class GameDetailInfoBean extends BaseBean<GameDetailInfoBean.Data> {

    public static class Data {
        /**
         * Plain class, not Parcelable; it cannot be put in a Bundle as it is.
         */
        private Platform platform;
        /**
         * Each element is a Parcelable Task, the unit passed to a tab.
         */
        private List<Task> task;
        /**
         * Given once for the whole game; Task has its own cardName field, which can be filled from
         * here.
         */
        private String cardName;

        public Platform getPlatform() {
            return platform;
        }

        public List<Task> getTask() {
            return task;
        }

        public String getCardName() {
            return cardName;
        }
    }

    public static class Platform {
        private String name;
        private String packageName;
        private String apkDownloadUrl;
        private String logoUrl;
        private String apkSize;
        /**
         * A double, so amounts such as 0.1 are stored inexactly.
         */
        private double taskTotalMoney;
        // yyyy-MM-dd (a trailing time is ignored)
        private String taskEndTime;

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getApkDownloadUrl() {
            return apkDownloadUrl;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getApkSize() {
            return apkSize;
        }

        public double getTaskTotalMoney() {
            return taskTotalMoney;
        }

        /**
         * Returned exactly as sent, with no parsing or check.
         */
        public String getTaskEndTime() {
            return taskEndTime;
        }
    }

    /**
     * One task category, passed to its tab as a Parcelable. cardName is set on the client.
     */
    public static class Task implements Parcelable {
        private String name;
        private String description;
        /**
         * Parcelled as a typed list, so every element must be a TaskEntry and a null list comes
         * back null.
         */
        private List<TaskEntry> taskList;
        private String cardName;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public List<TaskEntry> getTaskList() {
            return taskList;
        }

        /**
         * Stores the given list itself without copying it, so later edits to that list show up in
         * this Task.
         */
        public void setTaskList(List<TaskEntry> taskList) {
            this.taskList = taskList;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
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
            // Needs TaskEntry.CREATOR on the read side. The nested lists inside each entry are
            // written here too, so the whole task tree is copied into the Parcel.
            dest.writeTypedList(this.taskList);
            // Written last, so the constructor must also read it last.
            dest.writeString(this.cardName);
        }

        public Task() {
        }

        protected Task(Parcel in) {
            this.name = in.readString();
            this.description = in.readString();
            this.taskList = in.createTypedArrayList(TaskEntry.CREATOR);
            // After the typed list, the next string in the Parcel is this cardName; reading it
            // earlier would pick up list data instead.
            this.cardName = in.readString();
        }

        /**
         * Android finds this field by its exact name, CREATOR, when it rebuilds a Task.
         */
        public static final Creator<Task> CREATOR = new Creator<Task>() {
            @Override
            public Task createFromParcel(Parcel source) {
                return new Task(source);
            }

            @Override
            public Task[] newArray(int size) {
                return new Task[size];
            }
        };
    }

    /**
     * One task. done is set on the client.
     */
    public static class TaskEntry implements Parcelable {
        /**
         * A long, the same type as the ids in GameAccountInfo's myAwards, so a Long from that list
         * equals a boxed id with the same value.
         */
        private long id;
        private int orderBy;
        private String title;
        private String description;
        // 1 when the VIP card applies, else 0.
        private int supportCard;
        private boolean hasJiacheng;
        /**
         * Kept separate from money; both are doubles, so sums of them may show rounding, e.g. 0.1
         * + 0.2 gives 0.30000000000000004.
         */
        private double jiachengMoney;
        private double money;
        // Text of a JSON array of at least two strings.
        private String content;
        private List<RankAwardInfo> rankAwardInfo;
        private List<AwardUserList> awardUserList;
        private boolean done;

        public long getId() {
            return id;
        }

        public int getOrderBy() {
            return orderBy;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getSupportCard() {
            return supportCard;
        }

        public boolean isHasJiacheng() {
            return hasJiacheng;
        }

        public double getJiachengMoney() {
            return jiachengMoney;
        }

        public double getMoney() {
            return money;
        }

        /**
         * Returned as raw text; nothing here parses or checks it.
         */
        public String getContent() {
            return content;
        }

        /**
         * Either list may be null when absent; writeTypedList then writes -1 and the read gives
         * null again.
         */
        public List<RankAwardInfo> getRankAwardInfo() {
            return rankAwardInfo;
        }

        public List<AwardUserList> getAwardUserList() {
            return awardUserList;
        }

        public boolean isDone() {
            return done;
        }

        public void setDone(boolean done) {
            this.done = done;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Read back in the same order by the constructor below.
            dest.writeLong(this.id);
            // The order of writes here is the order the constructor reads: long, int, two strings,
            // int, byte, two doubles, string, two typed lists, byte.
            dest.writeInt(this.orderBy);
            dest.writeString(this.title);
            dest.writeString(this.description);
            dest.writeInt(this.supportCard);
            // A boolean goes in as one byte, 1 or 0, and readByte() != 0 turns it back.
            dest.writeByte(this.hasJiacheng ? (byte) 1 : (byte) 0);
            dest.writeDouble(this.jiachengMoney);
            dest.writeDouble(this.money);
            dest.writeString(this.content);
            dest.writeTypedList(this.rankAwardInfo);
            dest.writeTypedList(this.awardUserList);
            // done is the last value; it is written even when false, so the read count always
            // matches.
            dest.writeByte(this.done ? (byte) 1 : (byte) 0);
        }

        public TaskEntry() {
        }

        /**
         * A read out of order or of the wrong type shifts every later field, e.g. reading money
         * before jiachengMoney swaps the two amounts.
         */
        protected TaskEntry(Parcel in) {
            this.id = in.readLong();
            this.orderBy = in.readInt();
            this.title = in.readString();
            this.description = in.readString();
            this.supportCard = in.readInt();
            this.hasJiacheng = in.readByte() != 0;
            this.jiachengMoney = in.readDouble();
            this.money = in.readDouble();
            this.content = in.readString();
            this.rankAwardInfo = in.createTypedArrayList(RankAwardInfo.CREATOR);
            this.awardUserList = in.createTypedArrayList(AwardUserList.CREATOR);
            this.done = in.readByte() != 0;
        }

        /**
         * Used by Task's createTypedArrayList to rebuild each entry.
         */
        public static final Creator<TaskEntry> CREATOR = new Creator<TaskEntry>() {
            @Override
            public TaskEntry createFromParcel(Parcel source) {
                return new TaskEntry(source);
            }

            @Override
            public TaskEntry[] newArray(int size) {
                return new TaskEntry[size];
            }
        };
    }

    /**
     * Reward of one leaderboard place: key names the place, coin the amount.
     */
    public static class RankAwardInfo implements Parcelable {
        private String key;
        /**
         * A double, so coin amounts are stored inexactly.
         */
        private double coin;

        public String getKey() {
            return key;
        }

        public double getCoin() {
            return coin;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // key then coin; the constructor reads them in the same order.
            dest.writeString(this.key);
            dest.writeDouble(this.coin);
        }

        public RankAwardInfo() {
        }

        protected RankAwardInfo(Parcel in) {
            this.key = in.readString();
            this.coin = in.readDouble();
        }

        /**
         * Used by TaskEntry to rebuild its rankAwardInfo list.
         */
        public static final Creator<RankAwardInfo> CREATOR = new Creator<RankAwardInfo>() {
            @Override
            public RankAwardInfo createFromParcel(Parcel source) {
                return new RankAwardInfo(source);
            }

            @Override
            public RankAwardInfo[] newArray(int size) {
                return new RankAwardInfo[size];
            }
        };
    }

    /**
     * One leaderboard row.
     */
    public static class AwardUserList implements Parcelable {
        private int index;
        private String name;
        /**
         * Kept as text; no format is checked here.
         */
        private String getTime;

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        /**
         * The getter is getGetTime because the field itself is named getTime.
         */
        public String getGetTime() {
            return getTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // index, name, getTime; the constructor below reads the same three in the same order.
            dest.writeInt(this.index);
            dest.writeString(this.name);
            dest.writeString(this.getTime);
        }

        public AwardUserList() {
        }

        protected AwardUserList(Parcel in) {
            this.index = in.readInt();
            this.name = in.readString();
            this.getTime = in.readString();
        }

        /**
         * Used by TaskEntry to rebuild its awardUserList.
         */
        public static final Creator<AwardUserList> CREATOR = new Creator<AwardUserList>() {
            @Override
            public AwardUserList createFromParcel(Parcel source) {
                return new AwardUserList(source);
            }

            @Override
            public AwardUserList[] newArray(int size) {
                return new AwardUserList[size];
            }
        };
    }
}

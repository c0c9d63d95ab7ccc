/*
 * Carries one activity category's text, ids, money and time strings, and crosses Android component
 * or process boundaries as a Parcelable. writeToParcel flattens the fields, and the Parcel
 * constructor restores them in the same sequence; CREATOR is how the framework reaches that
 * constructor. The sequence differs from the field declarations, with categoryDescription and
 * description placed last, so any new field must be added at the same position in both methods.
 */
package cn.evvonex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryNameBean implements Parcelable {

    private String categoryName;
    private String categoryDescription;
    private String description;
    private String endTime;
    private int id;
    private int money;
    private int orderBy;
    private int platformActivityCategoryId;
    private int platformActivityId;
    private int platformId;
    private String startTime;
    private String title;

    public String getCategoryDescription() {
        return categoryDescription;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getMoney() {
        return money;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setPlatformActivityCategoryId(int platformActivityCategoryId) {
        this.platformActivityCategoryId = platformActivityCategoryId;
    }

    public int getPlatformActivityCategoryId() {
        return platformActivityCategoryId;
    }

    public void setPlatformActivityId(int platformActivityId) {
        this.platformActivityId = platformActivityId;
    }

    public int getPlatformActivityId() {
        return platformActivityId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so no special contents flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format: categoryName, endTime, the six ints from id to
     * platformId, startTime, title, then the two description strings. writeString accepts null, so
     * unset strings are restored as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryName);
        dest.writeString(this.endTime);
        dest.writeInt(this.id);
        dest.writeInt(this.money);
        dest.writeInt(this.orderBy);
        dest.writeInt(this.platformActivityCategoryId);
        dest.writeInt(this.platformActivityId);
        dest.writeInt(this.platformId);
        dest.writeString(this.startTime);
        dest.writeString(this.title);
        dest.writeString(this.categoryDescription);
        dest.writeString(this.description);
    }

    /**
     * No-argument constructor for plain creation; strings start as null and ints as zero until the
     * setters run.
     */
    public CategoryNameBean() {
    }

    /**
     * Reads back in exactly the writer's order; reading an int where a string was written would
     * shift every later field.
     */
    protected CategoryNameBean(Parcel in) {
        this.categoryName = in.readString();
        this.endTime = in.readString();
        this.id = in.readInt();
        this.money = in.readInt();
        this.orderBy = in.readInt();
        this.platformActivityCategoryId = in.readInt();
        this.platformActivityId = in.readInt();
        this.platformId = in.readInt();
        this.startTime = in.readString();
        this.title = in.readString();
        this.categoryDescription = in.readString();
        this.description = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel delegates
     * to the protected constructor, and newArray only allocates a null-filled array of the given
     * size.
     */
    public static final Parcelable.Creator<CategoryNameBean> CREATOR = new Parcelable.Creator<CategoryNameBean>() {
        @Override
        public CategoryNameBean createFromParcel(Parcel source) {
            return new CategoryNameBean(source);
        }

        @Override
        public CategoryNameBean[] newArray(int size) {
            return new CategoryNameBean[size];
        }
    };
}

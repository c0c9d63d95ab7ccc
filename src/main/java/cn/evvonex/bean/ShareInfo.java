package cn.evvonex.bean;

/**
 * One cell of the share grid: the target's icon and name.
 */
public class ShareInfo {
    private int icon;
    private String name;

    public ShareInfo(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}

// Stand-in for the ShareTrace SDK: install data; with no trace here, channel and params are "".
package cn.net.shoot.sharetracesdk;

public class AppData {

    public String getChannel() {
        return "";
    }

    public String getParamsData() {
        return "";
    }

    @Override
    public String toString() {
        return "AppData{channel='', paramsData=''}";
    }
}

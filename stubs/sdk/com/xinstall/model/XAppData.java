// Stand-in for the XInstall SDK: install data; with no attribution here the channel is "" and there are
// no extras.
package com.xinstall.model;

import java.util.Collections;
import java.util.Map;

public class XAppData {

    public String getChannelCode() {
        return "";
    }

    public Map<String, String> getExtraData() {
        return Collections.emptyMap();
    }
}

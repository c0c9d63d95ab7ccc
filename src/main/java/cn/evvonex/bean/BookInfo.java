/*
 * Mutable holder that pairs an sn string with a list of barcode strings; the setter stores the
 * given list reference and the getter returns it.
 */
package cn.evvonex.bean;

import java.util.List;

public class BookInfo {

    private List<String> barcode;
    private String sn;

    public void setBarcode(List<String> barcode) {
        this.barcode = barcode;
    }

    public List<String> getBarcode() {
        return barcode;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSn() {
        return sn;
    }

}

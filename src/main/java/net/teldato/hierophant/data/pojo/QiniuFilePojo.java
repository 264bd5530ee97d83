/*
 * Holds a single key string, empty until set.
 */
package net.teldato.hierophant.data.pojo;

public class QiniuFilePojo {
    private String key = "";

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

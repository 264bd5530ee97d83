/*
 * Holds the uptoken and url strings of one reply, both empty until set.
 */
package net.teldato.hierophant.data.pojo;

public class QiniuTokenPojo {
    private String uptoken = "";
    private String url = "";

    public String getUptoken() {
        return uptoken;
    }

    public void setUptoken(String uptoken) {
        this.uptoken = uptoken;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Carries one banner entry, made of an image string, a title, a region text and three int ids,
 * each exposed by a plain getter and setter with no checks or notification. It implements
 * Serializable with only int and String fields, and since no serialVersionUID is declared, the
 * runtime computes one from the class shape.
 */
package net.teldato.hierophant.data.pojo;

import java.io.Serializable;

public class HomeBannerPojo implements Serializable {
    private int id;
    private String broadcast_img = "";
    /**
     * Strings default to empty text rather than null, so getters return non-null until a setter
     * stores null.
     */
    private String activity_title ="";
    private String region="";
    private int activity_id;
    private int activity_detail_id;

    public String getBroadcast_img() {
        return broadcast_img;
    }

    public void setBroadcast_img(String broadcast_img) {
        this.broadcast_img = broadcast_img;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public int getActivity_detail_id() {
        return activity_detail_id;
    }

    public void setActivity_detail_id(int activity_detail_id) {
        this.activity_detail_id = activity_detail_id;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}

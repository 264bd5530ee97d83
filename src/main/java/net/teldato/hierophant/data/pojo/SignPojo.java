/*
 * Holds a day number, 0 until set, and a message text, empty until set.
 */
package net.teldato.hierophant.data.pojo;

public class SignPojo {
    private int day;
    private String message = "";

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

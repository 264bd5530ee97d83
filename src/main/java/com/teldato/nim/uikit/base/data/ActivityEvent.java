package com.teldato.nim.uikit.base.data;

/**
 * The EventBus message screens send each other: a class or request name, optionally a value or an
 * (id, status, num) state.
 */
public class ActivityEvent {

    private String className;
    private String value;
    private int id;
    private int status;
    private int num;

    public ActivityEvent(String className) {
        this.className = className;
    }

    public ActivityEvent(String className, String value) {
        this.className = className;
        this.value = value;
    }

    public ActivityEvent(String className, int id, int status, int num) {
        this.className = className;
        this.id = id;
        this.status = status;
        this.num = num;
    }

    public String getClassName() {
        return className;
    }

    public String getValue() {
        return value;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getNum() {
        return num;
    }
}

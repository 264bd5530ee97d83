package com.teldato.nim.uikit.base;

import java.util.List;

/**
 * Reply {code, msg, data} whose data is a list.
 */
public class ApiBaseList<T> {

    private int code;
    private String msg = "";
    private List<T> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}

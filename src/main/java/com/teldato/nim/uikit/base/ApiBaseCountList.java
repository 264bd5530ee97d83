package com.teldato.nim.uikit.base;

import java.util.List;

/**
 * Reply {code, msg, data: {list, data, total, pagesize}}: a page whose items come as "list" or as "data".
 */
public class ApiBaseCountList<T> {

    private int code;
    private String msg = "";
    private CountData<T> data;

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

    public CountData<T> getData() {
        return data;
    }

    public void setData(CountData<T> data) {
        this.data = data;
    }

    public static class CountData<T> {

        private List<T> list;
        private List<T> data;
        private int total;
        private int pagesize;

        public List<T> getList() {
            return list;
        }

        public void setList(List<T> list) {
            this.list = list;
        }

        public List<T> getData() {
            return data;
        }

        public void setData(List<T> data) {
            this.data = data;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }
    }
}

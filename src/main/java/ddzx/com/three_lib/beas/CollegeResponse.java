package ddzx.com.three_lib.beas;

/**
 * 接口返回的外层结构：code 为 1 表示成功，data 为内容
 */
public class CollegeResponse<T> {
    public int code;
    public String msg;
    public T data;
}

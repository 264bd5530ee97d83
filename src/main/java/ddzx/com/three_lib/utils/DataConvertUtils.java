/*
 * Builds a request signature from a parameter map and a key as a lowercase MD5 hex string.
 */
package ddzx.com.three_lib.utils;

import ddzx.com.three_lib.Constants;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名
 */
public class DataConvertUtils {
    /**
     * 参数按名称排序拼成 name=value&...，末尾加 &key=key，取 MD5（小写十六进制）；sign 本身不参与
     */
    public static String convertParamsData(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts the names, so the result does not depend on the caller's map
        // order; for example, {b=2, a=1, sign=x} with key k hashes "a=1&b=2&key=k".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        sb.append("key=").append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(Constants.SERVER_ENCODE));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two hex digits, so the result is always 32 characters long.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // A failure, such as an unknown encoding name, is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}

package net.teldato.hierophant.data.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.TreeMap;

/**
 * Base of pojos that are sent as request params: getMap() holds every text or number field of the
 * subclass under its own name, the value as text.
 */
public class ConvertPojo {

    @JSONField(serialize = false)
    public TreeMap<String, String> getMap() {
        TreeMap<String, String> map = new TreeMap<>();
        for (Field field : getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !(field.getType().isPrimitive() || field.getType() == String.class)) {
                continue;
            }
            field.setAccessible(true);
            try {
                map.put(field.getName(), String.valueOf(field.get(this)));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}

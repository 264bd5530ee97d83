/*
 * Parses an OkGo response body with fastjson into the subclass's type argument. A CollegeResponse
 * whose code is not 1 is turned into an exception carrying msg.
 */
package ddzx.com.three_lib.utils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.AbsCallback;

import ddzx.com.three_lib.beas.CollegeResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * 把返回内容按子类的泛型参数（如 CollegeResponse<List<CollectItem>>）转成对象；
 * code 不为 1 时以 msg 抛出，交给 onError
 */
public abstract class NewsCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        // Reads the type argument from the direct superclass, so this works only for a subclass
        // that names a concrete type, such as an anonymous new NewsCallback<CollegeResponse<X>>()
        // {}.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T data = JSON.parseObject(body.string(), type);
        if (data instanceof CollegeResponse && ((CollegeResponse) data).code != 1) {
            throw new IllegalStateException(((CollegeResponse) data).msg);
        }
        return data;
    }
}

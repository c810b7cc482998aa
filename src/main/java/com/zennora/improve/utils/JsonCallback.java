/*
 * Turns an HTTP response body, delivered as a string, into an object of the type argument a
 * subclass supplies, using the shared Gson. The constructor resolves that type once, and
 * onResponse parses with it and passes the result to handleSuccess. Transport errors and any parse
 * or handler exceptions all end in handleError.
 */
package com.zennora.improve.utils;

import android.util.Log;

import com.google.gson.internal.$Gson$Types;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

public abstract class JsonCallback<T> extends StringCallback {

    Type entityType;

    public JsonCallback() {
        entityType = resolveEntityType(getClass());
    }

    /**
     * Reads the direct generic superclass of the runtime class, so new JsonCallback<User>() {}
     * yields User. A class whose superclass names no type argument, such as one extending another
     * concrete subclass, gets a plain Class and throws here.
     */
    static Type resolveEntityType(Class<?> subClass) {
        Type superClass = subClass.getGenericSuperclass();
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterizedType = (ParameterizedType) superClass;
        // canonicalize converts the reflected type into Gson's own representation so fromJson can
        // use it.
        return $Gson$Types.canonicalize(parameterizedType.getActualTypeArguments()[0]);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        handleError(e);
    }

    public abstract void handleError(Exception e);

    @Override
    public void onResponse(String response, int id) {
        try {
            // The full body is logged at error level before parsing.
            Log.e("JsonCallback","response :"+response);
            T object = GsonHolder.getGson().fromJson(response,entityType);
            // Because handleSuccess runs inside the try, an exception it throws also reaches
            // handleError.
            handleSuccess(object);
        } catch (Exception e) {
            e.printStackTrace();
            handleError(e);
        }

    }

    public abstract void handleSuccess(T object);

}

/*
 * Shares one Gson instance; the field is public and assignable, and getGson returns whatever it
 * holds at the time of the call.
 */
package com.zennora.improve.utils;

import com.google.gson.Gson;

public class GsonHolder {

    public static Gson gson = new Gson();

    public static Gson getGson()
    {
        return gson;
    }

}

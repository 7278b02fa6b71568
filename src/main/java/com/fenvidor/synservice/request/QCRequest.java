/*
 * Sends a GET to getBaseUrl() + /Engapi/qc_parameter_master with modelid and id as query
 * parameters, and returns the JSONObject reply through the callback.
 */
package com.fenvidor.synservice.request;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.synservice.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class QCRequest extends BaseRequest<JSONObject> {
    public QCRequest(Context context) {

    }

    /**
     * A null modelid or id makes ImmutableMap.Builder throw before the request is built. After the
     * HashMap copy, the order of the two parameters in the URL follows HashMap iteration, not the
     * order of the put calls.
     */
    public void qc(String modelid, String id, final BaseCallBack<JSONObject> callBack) {
        System.out.println("Recieved a request");
        super.get(getUrl(), callBack, Maps.newHashMap(new ImmutableMap.Builder().put("modelid", modelid)
                .put("id", id)
                .build()));

    }

    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>() {
        }.getType();
    }

    @Override
    protected String getUrl() {
        return String.format("%s/Engapi/qc_parameter_master", getBaseUrl());
    }
}

/*
 * Sends a GET to getBaseUrl() + /Engapi/get_details_bymodelid with model_id and cust_id as query
 * parameters, and hands the JSONObject reply to the callback.
 */
package com.fenvidor.synservice.request;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.synservice.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class DetailsByModelRequest extends BaseRequest<JSONObject> {
    public DetailsByModelRequest(Context context) {
    }

    /**
     * A null in either argument makes ImmutableMap.Builder throw. After the copy into a HashMap,
     * the order of model_id and cust_id in the URL follows HashMap iteration, not the order of the
     * put calls.
     */
    public void detailsByModel(String modelid, String cust_id,final BaseCallBack<JSONObject> callBack) {
        System.out.println("Recieved a request");
        super.get(getUrl(), callBack, Maps.newHashMap(new ImmutableMap.Builder().put("model_id", modelid)
                .put("cust_id", cust_id)
                .build()));
    }

    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>() {
        }.getType();
    }

    @Override
    protected String getUrl() {
        return String.format("%s/Engapi/get_details_bymodelid", getBaseUrl());
    }
}

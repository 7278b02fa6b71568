/*
 * Retrieves engineer notes for a service request. getNotes sends a GET to the history_engg_notes
 * path under the base URL with the request id under "req_id". The JSONObject result returns
 * through the callback.
 */
package com.fenvidor.synservice.request;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.synservice.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class WorkNotesRequest extends BaseRequest<JSONObject> {
    public WorkNotesRequest(Context context) {
    }
    @Override
    protected String getUrl() {
        return String.format("%s/Engapi/history_engg_notes", getBaseUrl());
    }

    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>() {
        }.getType();
    }
    public void getNotes(String req_id, final BaseCallBack<JSONObject> callback) {

        // The key and map shape match WorkHistoryRequest; a null req_id throws
        // NullPointerException in the builder before any call.
        super.get(
                getUrl(),
                callback,
                Maps.newHashMap(new ImmutableMap.Builder<String, String>()
                        .put("req_id", req_id)
                        .build()));

    }
}

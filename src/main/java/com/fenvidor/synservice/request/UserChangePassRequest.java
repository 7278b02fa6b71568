/*
 * Changes a user's password. userChangePass puts the old, new and confirmation passwords and the
 * username into one parameter map. It hands that map, with the changePassword URL under the base,
 * to the inherited update call. Its callback is typed for String, while getTypeToken declares
 * JSONObject.
 */
package com.fenvidor.synservice.request;

import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.synservice.util.BaseCallBack;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class UserChangePassRequest extends BaseRequest<JSONObject> {
    public UserChangePassRequest(Context context) {
    }
    @Override
    protected String getUrl() {
        return String.format("%s/Engapi/changePassword", getBaseUrl());
    }

    @Override
    protected Type getTypeToken() {
        return new TypeToken<JSONObject>() {
        }.getType();
    }

    // The passwords go in a form body (POST), not in the URL
    public void userChangePass(String old_password, String new_password, String confirm_password, String username, final BaseCallBack<String> callback) {

        // No check that the new and confirmation passwords match happens here; all four values are
        // passed on as given. Any null value makes the ImmutableMap builder throw
        // NullPointerException before update runs.
        super.update(
                getUrl(),
                callback,
                Maps.newHashMap(new ImmutableMap.Builder<String, String>()
                        .put("old_password", old_password)
                        .put("new_password", new_password)
                        .put("confirm_password", confirm_password)
                        .put("username", username)
                        .build()));
    }


}

/*
 * Base for the app's HTTP calls over Volley. A subclass fixes the response type as its generic
 * argument, supplies an endpoint through getUrl, and calls one of three senders. get builds a
 * query string and sends a GsonRequest, post sends a JSON body through JsonObjectRequest, and
 * update posts form fields through StringRequest. Each sender checks the application's online flag
 * first, queues the request on the application's shared queue, and reports back through the
 * caller's BaseCallBack, which also hides its progress UI.
 */
package com.fenvidor.synservice.request;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.common.base.Charsets;
import com.google.common.collect.Maps;
import com.fenvidor.synservice.util.BaseCallBack;
import com.fenvidor.synservice.util.DialogUtil;
import com.fenvidor.synservice.util.SyndicateApplication;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseRequest<T> {

    public static final String TAG = BaseRequest.class.getSimpleName();

    /**
     * Response class, read once in the constructor and handed to GsonRequest by get.
     */
    private Class<T> classType;

    /**
     * Reads the type argument from the direct superclass declaration, so BranchRequest extends
     * BaseRequest<JSONObject> yields JSONObject.class. A subclass must extend BaseRequest directly
     * with a concrete class argument; otherwise the cast to ParameterizedType or to Class throws
     * ClassCastException.
     */
    public BaseRequest() {
        ParameterizedType thisType = (ParameterizedType) getClass()
                .getGenericSuperclass();
        classType = (Class) thisType.getActualTypeArguments()[0];
    }

    /**
     * When offline, it only hides the progress dialog and calls neither onDataReady nor onError.
     * When online, params goes both into the URL and into the GsonRequest.
     */
    public void get(final String url, final BaseCallBack<T> callBack, final Map<String, String> params) {
        if (SyndicateApplication.getInstance().isOnline()) {

            // On success, the data reaches onDataReady before the progress dialog and loading view
            // are hidden.
            Response.Listener<T> listener = new Response.Listener<T>() {

                @Override
                public void onResponse(T response) {
                    Log.d("response", response.toString());
                    callBack.onDataReady(response);
                    callBack.hideProgressDialog();
                    callBack.hideLoadingView();
                }
            };

            // On failure, it hides only the progress dialog and reports the message through
            // onError. It then passes url, params, the method name and the callback's activity to
            // DialogUtil.NetworkDialog.
            Response.ErrorListener errorListener = new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getStackTrace());
                    Log.e(TAG, "Error " + error.getMessage());
                    callBack.hideProgressDialog();
                    callBack.onError(error.getMessage());
                    DialogUtil.NetworkDialog(url, callBack, params, "Get", callBack.getActivity());
                }

            };
            String urlWithParam = createGetWithParams(url, params);
            // Query parameters may carry credentials, so only the base URL is logged
            Log.d("geturl", url);
            GsonRequest<T> request = new GsonRequest<T>(Request.Method.GET, urlWithParam,
                    classType, Maps.<String, String>newHashMap(), params, listener, errorListener);
            // Timeout of 200000 ms (200 s) with zero retries, so Volley reports a slow or failed
            // GET once and never resends it.
            request.setRetryPolicy(new DefaultRetryPolicy(200000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            SyndicateApplication.getInstance().addToRequestQueue(request);

        } else {
            callBack.hideProgressDialog();
        }
    }

    /**
     * The query string is built before the online check, so params must be non-null even when
     * offline. When offline, it shows the alert box and sends nothing.
     */
    public void post(String url, Map<String, String> params, final BaseCallBack<JSONObject> callBack, JSONObject json) {
        String urlWithParam = createGetWithParams(url, params);
        // Query parameters may carry credentials, so only the base URL is logged
        Log.d("posturl", url);
        if(SyndicateApplication.getInstance().isOnline()) {
            Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    Log.e(TAG, "response " + response.toString());
                    callBack.onDataReady(response);
                    callBack.hideProgressDialog();
                    callBack.hideLoadingView();
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    Log.e(TAG, "Error " + error.getMessage());
                    callBack.hideProgressDialog();
                    callBack.hideLoadingView();
                    callBack.onError(error.getMessage());
                }
            };
            // Volley's four-argument JsonObjectRequest uses POST when json is non-null and GET
            // when it is null; either way, params travels in the URL.
            JsonObjectRequest request = new JsonObjectRequest(urlWithParam, json, listener, errorListener){
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String,String> headers= new HashMap<>();
                    headers.put("Content-Type","application/json");
                    return headers;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };
            // Timeout of 20000 ms with one retry, so Volley may send the body a second time after
            // a timeout.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            SyndicateApplication.getInstance().addToRequestQueue(request);
        }else{
            callBack.showAlertBox();
        }
    }

    /**
     * Sends postParams as a form-encoded POST body through getParams, with no query string, using
     * a 20000 ms timeout and no retry. When offline, it shows the alert box. On success, the
     * progress dialog is hidden before onDataReady runs, and neither the success path nor the
     * error path hides the loading view.
     */
    public void update(String url, final BaseCallBack<String> callBack, final Map<String,String>postParams){
        Log.d("url", url);
        if(SyndicateApplication.getInstance().isOnline()) {
            Response.Listener<String> listener = new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Log.d("response", s);
                    callBack.hideProgressDialog();
                    callBack.onDataReady(s);
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    Log.e(TAG, "Error " + error.getMessage());
                    callBack.hideProgressDialog();
                    callBack.onError(error.getMessage());
                }
            };

            StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener){
                @Override
                protected Map<String, String> getParams(){
                    return postParams;
                }

            };
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            SyndicateApplication.getInstance().addToRequestQueue(request);
        }else{
            callBack.showAlertBox();
        }
    }

    /**
     * Skips null values, encodes each remaining value as UTF-8 while leaving keys as given, and
     * joins the pairs with &. The ? is always added, so {username: "a b"} gives url?username=a+b
     * and an empty map gives url?. A value whose encoding throws is left out. A null map throws on
     * keySet.
     */
    private String createGetWithParams(String url, Map<String, String> params) {

        StringBuilder urlBuilder = new StringBuilder();

        for(String key : params.keySet()) {
            String valueStr = params.get(key);
            if( valueStr == null )
                continue;

            try {
                String value = URLEncoder.encode(valueStr, Charsets.UTF_8.name());
                if (urlBuilder.length() > 0) {
                    urlBuilder.append("&");
                }
                urlBuilder.append(key).append("=").append(value);
            } catch (UnsupportedEncodingException e) {
                // Continue with others
            }
        }
        return url + "?" + urlBuilder.toString();
    }

    /**
     * Both base URLs come from the application singleton; subclasses prepend the backend one in
     * getUrl.
     */
    protected String getBaseUrl() {
        return SyndicateApplication.getInstance().getBackendUrl();
    }

    protected String getBaseImageUrl() {
        return SyndicateApplication.getInstance().getBackendImageUrl();
    }

    protected abstract String getUrl();

    protected abstract Type getTypeToken();
}

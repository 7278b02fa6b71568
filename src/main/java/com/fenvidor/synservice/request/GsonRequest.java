/*
 * Volley request that sends the given headers and form parameters and hands the parsed body to one
 * listener. parseNetworkResponse runs on a Volley worker thread. It first decodes the bytes with
 * the charset named in the response headers, or UTF-8 when none is named. It then builds an
 * org.json JSONObject when T is JSONObject and maps the text with Gson otherwise. Any decoding or
 * parse failure becomes a ParseError that Volley routes to the error listener instead.
 */
package com.fenvidor.synservice.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley request whose body is parsed into T: a JSONObject when T is JSONObject, else with Gson.
 */
public class GsonRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers, Map<String, String> params,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // JSONObject is handled by org.json itself, so callers asking for it receive the
            // parsed object tree.
            Object parsed = clazz == JSONObject.class ? new JSONObject(body) : gson.fromJson(body, clazz);
            // The cast holds because each branch yields a T; the cache entry is derived from the
            // response headers.
            return Response.success(clazz.cast(parsed), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}

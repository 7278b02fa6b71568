/*
 * Shared string keys for the spares detail and the login username, password and response values.
 */
package com.fenvidor.synservice.util;

public class Constant {

    public static final String SPARES_DETAIL="spares_detail";
    public static final String LOGIN_USERNAME = "username";
    public static final String LOGIN_PASSWORD = "password";
    public static final String LOGIN_RESPONSE = "response";
}

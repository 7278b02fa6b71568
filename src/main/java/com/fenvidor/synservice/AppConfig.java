/*
 * Holds the service base URL and the image base URL as string constants.
 */
package com.fenvidor.synservice;

public class AppConfig {
    public final static String BASE_URL = "https://service-portal.example/service";

    public final static String BASE_IMAGE_URL = "";

}

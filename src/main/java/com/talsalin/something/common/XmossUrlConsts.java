/*
 * Holds the test and release API hosts and the ad-config path, which XmossRequestUtil joins into
 * request URLs.
 */
package com.talsalin.something.common;

public interface XmossUrlConsts {
    String DEBUG_HOST = "https://test-api.example";
    String RELEASE_HOST = "https://api.example";
    String URL_AD_CONFIG = "/callshow-account/api/osa/listV2";

}

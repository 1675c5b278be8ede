/*
 * Holds the fixed service base URLs, the external-link endpoint and the Referer header value as
 * constants. The private constructor makes INSTANCE the only object.
 */
package com.cytenex.mynuclolibrary.data.network;

/**
 * Web service URL.
 */

public final class ApiConfig {
    public static final ApiConfig INSTANCE = new ApiConfig();
    public static final String BASEURL = "https://production.service.example/api/v1/";
    public static final String NODE_JS_BASEURL = "https://njsproduction.service.example/api/v1/";
    public static final String externalLink = "https://production.service.example/api/v1/coursemodule-externallink";
    public static final String refererHeader = "https://liveassets.service.example/";
    private ApiConfig() {
    }
    /**
     * Returns the same static constant that callers could also read directly as
     * ApiConfig.refererHeader.
     */
    public final String getRefererHeader() {
        return refererHeader;
    }
}

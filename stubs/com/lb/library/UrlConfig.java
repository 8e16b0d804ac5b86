// Stand-in for the maker's utility library (com.lb.library): base URL of the maker's download server.
package com.lb.library;

public final class UrlConfig {

    /**
     * Read from the system property "lb.base.url"; the default points at this machine. Ends with
     * "/".
     */
    public static String getBaseUrl() {
        String url = System.getProperty("lb.base.url", "http://127.0.0.1:8080/");
        return url.endsWith("/") ? url : url + "/";
    }
}

// Stand-in for the photo-editor module's download hosts (com.prisario.photoeditor): where its grid resources are downloaded from.
package com.prisario.photoeditor.model.download;

import com.lb.library.UrlConfig;

public class DownloadUrls {

    /**
     * Read from the system property "editor.download.url"; the default is the maker's base URL
     * (this machine). Ends with "/"; the test host adds "test/".
     */
    public static String getDownloadUrl(boolean test) {
        String url = System.getProperty("editor.download.url", UrlConfig.getBaseUrl() + "download/");
        return test ? url + "test/" : url;
    }
}

// Stand-in for the privacy module's screen parameters: title and the page addresses (English and Chinese).
package com.prisario.privacy;

public class PrivacyPolicyParams {

    String mTitle;
    String mUrl;
    String mChineseUrl;

    public PrivacyPolicyParams setTitle(String title) {
        mTitle = title;
        return this;
    }

    public PrivacyPolicyParams setUrl(String url) {
        mUrl = url;
        return this;
    }

    public PrivacyPolicyParams setChineseUrl(String chineseUrl) {
        mChineseUrl = chineseUrl;
        return this;
    }
}

// Stand-in for the Umeng share SDK (com.umeng.socialize): a WeChat mini-program page to share
// (the web URL is the fallback for old WeChat versions).
package com.umeng.socialize.media;

public class UMMin extends UMWeb {
    private String mPath;
    private String mUserName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }
}

// Stand-in for the Umeng share SDK (com.umeng.socialize): how the share board looks.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    private String mTitleText;

    public void setTitleText(String titleText) {
        mTitleText = titleText;
    }

    public String getTitleText() {
        return mTitleText;
    }
}

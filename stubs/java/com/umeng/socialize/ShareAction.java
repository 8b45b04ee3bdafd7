// Stand-in for the Umeng share SDK (com.umeng.socialize): a share board and a share request. No
// WeChat client runs here, so every share ends in onError saying WeChat is not installed.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private ShareBoardlistener mBoardListener;
    private UMWeb mMedia;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mCallback;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    /**
     * The platforms the share board lists, in this order.
     */
    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    /**
     * The content (a web link or a mini-program page, UMMin).
     */
    public ShareAction withMedia(UMWeb media) {
        mMedia = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public void open() {
        open(null);
    }

    /**
     * Shows the share board; a tap closes it and hands the platform to the board listener.
     */
    public void open(ShareBoardConfig config) {
        String[] words = new String[mDisplayList.length];
        for (int i = 0; i < words.length; i++) {
            words[i] = mDisplayList[i].getShowWord();
        }
        new AlertDialog.Builder(mActivity)
                .setTitle(config == null ? null : config.getTitleText())
                .setItems(words, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mBoardListener != null) {
                            mBoardListener.onclick(new SnsPlatform(mDisplayList[which]), mDisplayList[which]);
                        }
                    }
                })
                .show();
    }

    /**
     * Sends mMedia to mPlatform; without the WeChat client that fails at once.
     */
    public void share() {
        if (mCallback != null) {
            mCallback.onStart(mPlatform);
            mCallback.onError(mPlatform, new Throwable("没有安装微信客户端 (WeChat is not installed)"));
        }
    }
}

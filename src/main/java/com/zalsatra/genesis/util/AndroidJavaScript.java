/*
 * Bridges a WebView page to the app. JavaScript calls postMessage with a type and a content
 * string, and the pair is posted through HmUtil.sendEvent as a WebShareEvent for any subscriber.
 */
package com.zalsatra.genesis.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.zalsatra.genesis.event.WebShareEvent;
import com.zalsatra.genesis.library.base.util.HmUtil;

public class AndroidJavaScript {
    Context context;
    public AndroidJavaScript(Context context)
    {
        this.context = context;
    }

    /**
     * The annotation makes this method callable from page JavaScript on API 17 and later. Both
     * arguments are passed on unchecked.
     */
    @JavascriptInterface
    public void postMessage(String type,String content) {
        WebShareEvent webShareEvent=new WebShareEvent();
        webShareEvent.type=type;
        webShareEvent.content=content;
        HmUtil.sendEvent(webShareEvent);
    }
}

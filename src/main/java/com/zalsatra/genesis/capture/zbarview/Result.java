package com.zalsatra.genesis.capture.zbarview;

/**
 * 扫描结果: the text decoded from one preview frame.
 */
public class Result {
    private String contents;

    public Result(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}

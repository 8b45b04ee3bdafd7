package com.zalsatra.genesis.library.data.bean.logistics;

import com.zalsatra.genesis.library.base.bean.BaseBean;

/**
 * One step of an order's logistics: when (createTime, ms), title, detail text and the part of it
 * to highlight; index 1 marks the newest step.
 */
public class LogisticsStatus extends BaseBean {
    private int index;
    private long createTime;
    private String title;
    private String detail;
    private String highlight;
    private String content;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

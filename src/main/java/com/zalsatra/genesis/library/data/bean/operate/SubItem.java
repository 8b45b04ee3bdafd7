package com.zalsatra.genesis.library.data.bean.operate;

import com.zalsatra.genesis.library.base.bean.BaseBean;

/**
 * One banner item: its id (id "3" is the home page's single image), image, title and the web
 * page it opens (jumpUrl).
 */
public class SubItem extends BaseBean {
    private String id;
    private String image;
    private String title;
    private String jumpUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}

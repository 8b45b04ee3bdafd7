package com.zalsatra.genesis.library.data.order;

import com.zalsatra.genesis.library.base.bean.BaseBean;
import com.zalsatra.genesis.library.base.bean.NineImageUrl;

/**
 * An image attached to an order; the image viewer opens it at its full url.
 */
public class OrderImags extends BaseBean implements NineImageUrl {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getNineImageUrl() {
        return imageUrl;
    }
}

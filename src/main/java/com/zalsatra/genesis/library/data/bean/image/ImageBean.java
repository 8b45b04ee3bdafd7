package com.zalsatra.genesis.library.data.bean.image;

import com.zalsatra.genesis.library.base.bean.BaseBean;
import com.zalsatra.genesis.library.data.bean.interfaces.IImage;

/**
 * One image of an image list answer, by its URL.
 */
public class ImageBean extends BaseBean implements IImage {
    private String imageUrl;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String imageUrl() {
        return imageUrl;
    }
}

/*
 * Read-only view of a product: identity, price, description, image lists, spec and parameter
 * lists, and the priced spec combinations.
 */
package com.zalsatra.genesis.library.data.bean.interfaces;

import java.util.List;

public interface IGood {
    int id();

    String name();

    float price();

    String description();

    List<? extends ISpecs> specsList();

    List<? extends IParam> paramList();

    List<String> imageUrlList();

    List<String> bannerImageUrlList();

    String imageUrl();

    List<? extends IRealSpec> realSpecList();

    boolean hasSpecs();
}

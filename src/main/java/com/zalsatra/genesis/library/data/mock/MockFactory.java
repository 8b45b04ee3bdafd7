/*
 * Builds in-memory sample data (orders, shop cart goods, logistics steps, shops, series, goods and
 * goods specifications) so screens can be filled without network calls. Several builders return
 * empty lists or default-constructed beans. The specification builders fit together: mockGoodSpecs
 * lists the colour, size and material groups, and each mockRealSpecList entry names one option id
 * from each group in that order. So "3,22,444" means red, medium and rosewood.
 */
package com.zalsatra.genesis.library.data.mock;

import com.zalsatra.genesis.library.base.bean.BaseListInfoMap;
import com.zalsatra.genesis.library.data.bean.good.Good;
import com.zalsatra.genesis.library.data.bean.good.GoodParam;
import com.zalsatra.genesis.library.data.bean.good.GoodSpecs;
import com.zalsatra.genesis.library.data.bean.good.GoodSubSpec;
import com.zalsatra.genesis.library.data.bean.good.RealSpec;
import com.zalsatra.genesis.library.data.bean.good.SpecWrap;
import com.zalsatra.genesis.library.data.bean.good.SpecWrapWrap;
import com.zalsatra.genesis.library.data.bean.logistics.LogisticsStatus;
import com.zalsatra.genesis.library.data.bean.order.Order;
import com.zalsatra.genesis.library.data.bean.order.OrderWrap;
import com.zalsatra.genesis.library.data.bean.shop.Series;
import com.zalsatra.genesis.library.data.bean.shop.Shop;
import com.zalsatra.genesis.library.data.bean.shopcart.ShopCartGood;

import java.util.ArrayList;
import java.util.List;

public class MockFactory {

    /**
     * Returns a wrapper with the generic info map and an empty, mutable order list that callers
     * can fill.
     */
    public static OrderWrap mockOrderWrap(int type){
        OrderWrap orderWrap = new OrderWrap();
        BaseListInfoMap infoMap = BaseListInfoMap.genericInfoMap();
        orderWrap.setInfoMap(infoMap);
        List<Order> orderList = new ArrayList<>();
        orderWrap.setResultList(orderList);
        return orderWrap;
    }

    /**
     * Uses a default count of 10.
     */
    public static List<ShopCartGood> mockShopCardGoodList() {
        return mockShopCardGoodList(10);
    }

    /**
     * Returns a new empty list on each call, so the caller may add to it freely.
     */
    public static List<ShopCartGood> mockShopCardGoodList(int count) {
        return new ArrayList<>();
    }

    /**
     * Builds ten separate LogisticsStatus objects with the same content text. Changing one of them
     * leaves the others untouched.
     */
    public static List<LogisticsStatus> mockLogistcisList() {
        List<LogisticsStatus> logisticsStatuses = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            LogisticsStatus info = new LogisticsStatus();
            info.setContent("用户已经下单");
            logisticsStatuses.add(info);
        }
        return logisticsStatuses;
    }

    /**
     * Adds ten shops, passing the loop index 0 to 9 as the id.
     */
    public static List<Shop> mockShopList(){
        List<Shop> shopList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            shopList.add(mockShop(i));
        }
        return shopList;
    }

    /**
     * Returns a default-constructed Shop with no fields set.
     */
    public static Shop mockShop(int id){
        return new Shop();
    }

    /**
     * Adds three series, passing the indexes 0 to 2.
     */
    public static List<Series> mockSeriesList(){
        List<Series> seriesList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            seriesList.add(mockSeries(i));
        }
        return seriesList;
    }

    public static Series mockSeries(int id){
        return new Series();
    }

    /**
     * Adds ten goods, passing the indexes 0 to 9 to mockGood.
     */
    public static List<Good> mockGoodList(){
        List<Good> goodList = new ArrayList<>();
        for(int i = 0 ; i < 10; i++){
            goodList.add(mockGood(i));
        }
        return goodList;
    }

    public static Good mockGood(int id){
        return new Good();
    }

    /**
     * Returns a single-element list holding one SpecWrapWrap with id 1 and price 120.
     */
    public static List<SpecWrapWrap> mockSpecWrapList() {
        List<SpecWrapWrap> resultList = new ArrayList<>();
        List<GoodSpecs> goodSpecs = mockGoodSpecs();
        SpecWrapWrap specWrapWrap = new SpecWrapWrap();
        specWrapWrap.setId(1);
        specWrapWrap.setPrice(120);
        SpecWrap specWrap = new SpecWrap();
        specWrap.setGoodSpecs(goodSpecs.get(0));
        resultList.add(specWrapWrap);
        return resultList;
    }

    /**
     * Three groups are added in a fixed order: colour (id 95), size (98) and material (99). This
     * order matches the positions of the option ids in mockRealSpecList strings.
     */
    public static List<GoodSpecs> mockGoodSpecs() {
        List<GoodSpecs> goodSpecsList = new ArrayList<>();
        GoodSpecs specs = new GoodSpecs();
        specs.setId(95);
        specs.setName("颜色");
        specs.setDescList(mockGoodSubSpecsForColor());
        goodSpecsList.add(specs);
        specs = new GoodSpecs();
        specs.setId(98);
        specs.setName("尺寸");
        specs.setDescList(mockGoodSubSpecsForSize());
        goodSpecsList.add(specs);
        specs = new GoodSpecs();
        specs.setId(99);
        specs.setName("材质");
        specs.setDescList(mockGoodSubSpecsForMaterial());
        goodSpecsList.add(specs);
        return goodSpecsList;
    }

    /**
     * The options "install" (id 1) and "no install needed" (id 2) reuse the colour ids 1 and 2, so
     * an option id is unique only within its own group.
     */
    public static List<GoodSubSpec> mockGoodSubSpecsForSetup() {
        List<GoodSubSpec> goodSubSpecs = new ArrayList<>();
        GoodSubSpec goodSubSpec = new GoodSubSpec();
        goodSubSpec.setId(1);
        goodSubSpec.setName("安装");
        goodSubSpecs.add(goodSubSpec);
        goodSubSpec = new GoodSubSpec();
        goodSubSpec.setId(2);
        goodSubSpec.setName("不需要安装");
        goodSubSpecs.add(goodSubSpec);
        return goodSubSpecs;
    }

    /**
     * Material options are pine 111, yellow rosewood 222, red sandalwood 333 and rosewood 444.
     */
    public static List<GoodSubSpec> mockGoodSubSpecsForMaterial() {
        List<GoodSubSpec> goodSubSpecs = new ArrayList<>();
        GoodSubSpec goodSubSpec = new GoodSubSpec();
        goodSubSpec.setId(111);
        goodSubSpec.setName("松木");
        goodSubSpecs.add(goodSubSpec);
        goodSubSpec = new GoodSubSpec();
        goodSubSpec.setId(222);
        goodSubSpec.setName("黄花梨木");
        goodSubSpecs.add(goodSubSpec);
        goodSubSpec = new GoodSubSpec();
        goodSubSpec.setId(333);
        goodSubSpec.setName("紫檀");
        goodSubSpecs.add(goodSubSpec);
        goodSubSpec = new GoodSubSpec();
        goodSubSpec.setId(444);
        goodSubSpec.setName("红木");
        goodSubSpecs.add(goodSubSpec);
        return goodSubSpecs;
    }

    public static List<GoodSubSpec> mockGoodSubSpecsForSize() {
        List<GoodSubSpec> goodSubSpecs = new ArrayList<>();
        GoodSubSpec goodSubSpec = new GoodSubSpec();
        goodSubSpec.setId(11);
        goodSubSpec.setName("大");
        goodSubSpecs.add(goodSubSpec);
        goodSubSpec = new GoodSubSpec();
        goodSubSpec.setId(22);
        goodSubSpec.setName("中");
        goodSubSpecs.add(goodSubSpec);
        goodSubSpec = new GoodSubSpec();
        goodSubSpec.setId(33);
        goodSubSpec.setName("小");
        goodSubSpecs.add(goodSubSpec);
        return goodSubSpecs;
    }

    public static List<GoodSubSpec> mockGoodSubSpecsForColor() {
        List<GoodSubSpec> goodSubSpecs = new ArrayList<>();
        GoodSubSpec goodSubSpec = new GoodSubSpec();
        goodSubSpec.setId(1);
        goodSubSpec.setName("黑色");
        goodSubSpecs.add(goodSubSpec);
        goodSubSpec = new GoodSubSpec();
        goodSubSpec.setId(2);
        goodSubSpec.setName("白色");
        goodSubSpecs.add(goodSubSpec);
        goodSubSpec = new GoodSubSpec();
        goodSubSpec.setId(3);
        goodSubSpec.setName("红色");
        goodSubSpecs.add(goodSubSpec);
        return goodSubSpecs;
    }

    /**
     * Six purchasable combinations, each with the same number for its id and its price. A spec
     * string holds the colour, size and material option ids, comma-separated. Only six of the 3 ×
     * 3 × 4 = 36 possible combinations exist, so a lookup for "2,22,111" finds no entry.
     */
    public static List<RealSpec> mockRealSpecList() {
        List<RealSpec> resultList = new ArrayList<>();
        RealSpec spec = new RealSpec();
        spec.setId(1111);
        spec.setPrice(1111);
        spec.setSpecString("1,11,111");
        resultList.add(spec);
        spec = new RealSpec();
        spec.setId(2222);
        spec.setPrice(2222);
        spec.setSpecString("1,22,111");
        resultList.add(spec);
        spec = new RealSpec();
        spec.setId(3333);
        spec.setPrice(3333);
        spec.setSpecString("1,11,222");
        resultList.add(spec);
        spec = new RealSpec();
        spec.setId(4444);
        spec.setPrice(4444);
        spec.setSpecString("2,11,111");
        resultList.add(spec);
        spec = new RealSpec();
        spec.setId(5555);
        spec.setPrice(5555);
        spec.setSpecString("3,22,444");
        resultList.add(spec);
        spec = new RealSpec();
        spec.setId(6666);
        spec.setPrice(6666);
        spec.setSpecString("3,11,333");
        resultList.add(spec);
        return resultList;
    }

    /**
     * Returns a new empty parameter list.
     */
    public static List<GoodParam> mockGoodParam() {
        return new ArrayList<>();
    }
}

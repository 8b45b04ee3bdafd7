/*
 * Collects a name, phone number, a three-level province, city and district region and a detail
 * line, then sends them to the user API either as a new address or as an update of the Address
 * passed in the launching intent. A null Address selects create mode, and a non-null one prefills
 * the form. initView binds the views and runs initDataView before initJsonData, because
 * initAddress compares the prefilled ids with the city.json region tree to pick the picker's
 * starting positions. The picker reads three parallel lists built by initAddress, and each
 * selection writes back the names, ids and indexes that saveAddress sends. On success an
 * UpdataAddressEvent is posted and the screen closes.
 */
package com.zalsatra.genesis.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalsatra.genesis.R;
import com.zalsatra.genesis.event.UpdataAddressEvent;
import com.zalsatra.genesis.library.base.bean.BaseBeanWrap;
import com.zalsatra.genesis.library.base.cache.CachePloy;
import com.zalsatra.genesis.library.base.controller.activity.BaseActivity;
import com.zalsatra.genesis.library.base.http.ApiHelper;
import com.zalsatra.genesis.library.base.http.HttpError;
import com.zalsatra.genesis.library.base.http.LoadingType;
import com.zalsatra.genesis.library.base.http.factory.ApiServiceFactory;
import com.zalsatra.genesis.library.base.manager.UserManager;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.util.JacksonUtil;
import com.zalsatra.genesis.library.base.util.RxViewUtil;
import com.zalsatra.genesis.library.data.address.CityBean;
import com.zalsatra.genesis.library.data.address.DistrictList;
import com.zalsatra.genesis.library.data.address.Provinces;
import com.zalsatra.genesis.library.data.address.ProvincesWrap;
import com.zalsatra.genesis.library.data.bean.order.Address;
import com.zalsatra.genesis.library.data.user.UserApiService;
import com.zalsatra.genesis.util.GetJsonDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 描   述:新增地址、编辑地址
 */

public class SaveAddressActivity extends BaseActivity {
    //用户姓名
    private EditText et_name;
    //用户手机号码
    private EditText et_phone;
    //用户所在地区
    private TextView tv_area;
    //用户详情地址
    private EditText et_address;
    //当前操作的地址
    private Address old_address;
    //保存按钮
    private Button submit_btn;
    /**
     * Extra key under which jumpToSaveAddeess stores the Address and parseIntent reads it back.
     */
    public static final String ADDRESS_FLAG = "address_flag";
    private String username;//地址-用户名
    private String user_phone;//地址-手机号
    private String user_area;//地址-省市区
    private String provinces;//省
    private String city;//市
    private String district;//区
    /**
     * Region ids parsed from the region data's value strings; they stay 0 for a new address until
     * the picker sets them.
     */
    private int provincesId;//省
    private int cityId;//市
    private int districtId;//区
    private String user_address;//地址详情
    /**
     * Parallel picker data: options2Items.get(p) holds the city names of provincesList.get(p), and
     * options3Items.get(p).get(c) holds that city's district names, or a single empty string when
     * the city has none.
     */
    private List<Provinces> provincesList = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Indexes into the three picker lists. initAddress sets them from the saved ids, and each
     * picker selection overwrites them, so reopening the picker starts at the last choice.
     */
    private int Province_index = 0, city_index = 0, district_index = 0;//默认选中的省、市、区的位置

    /**
     * Passing a null info opens the screen in create mode; a non-null one opens it in edit mode.
     */
    public static void jumpToSaveAddeess(Context mContext, Address info) {
        Intent saveIntent = new Intent(mContext, SaveAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ADDRESS_FLAG, info);
        saveIntent.putExtras(bundle);
        mContext.startActivity(saveIntent);
    }

    @Override
    protected boolean needToolbar() {
        return true;
    }

    @Override
    public int getInflateLayoutId() {
        return R.layout.activity_sava_address;
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // The key is always put by jumpToSaveAddeess, so a null result here means create mode in
        // initDataView.
        old_address = (Address) intent.getExtras().getSerializable(ADDRESS_FLAG);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        et_name = findViewById(R.id.username_et);
        et_phone = findViewById(R.id.user_phone_et);
        tv_area = findViewById(R.id.address_eara_tv);
        et_address = findViewById(R.id.address_details_et);
        submit_btn = findViewById(R.id.save_address_btn);
        RxViewUtil.setClick(tv_area, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not stay open over the picker.
                KeyboardUtils.hideSoftInput(SaveAddressActivity.this);
                if (provincesList != null) {
                    OptionsPickerView pvOptions = new OptionsPickerBuilder(SaveAddressActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            //选中的省
                            provinces = provincesList.get(options1).getPickerViewText();
                            // Ids are parsed from the same list entries the names come from; a
                            // non-numeric value throws NumberFormatException inside the callback.
                            provincesId = Integer.parseInt(provincesList.get(options1).getValue());
                            Province_index = options1;
                            //选中的市
                            city = options2Items.get(options1).get(option2);
                            // The city id is read from provincesList in the same order initAddress
                            // used to build options2Items, so option2 points at the same city in
                            // both.
                            cityId = Integer.parseInt(provincesList.get(options1).getChildren().get(option2).getValue());
                            city_index = option2;
                            //选中的区
                            district = options3Items.get(options1).get(option2).get(options3);
                            // A city without districts shows one empty entry and gets district 0.
                            List<DistrictList> districts = provincesList.get(options1).getChildren().get(option2).getChildren();
                            districtId = districts == null || districts.isEmpty() ? 0 : Integer.parseInt(districts.get(options3).getValue());
                            district_index = options3;
                            // Names are joined without a separator, e.g. province "P", city "C"
                            // and a district-less city's "" give "PC"; saveAddress only checks
                            // that this text is non-empty.
                            user_area = provinces + city + district;
                            tv_area.setText(user_area);
                        }
                    })
                            .build();
                    pvOptions.setPicker(provincesList, options2Items, options3Items);//三级选择器
                    // For a new address all three indexes stay 0 unless some region id in the data
                    // equals 0.
                    pvOptions.setSelectOptions(Province_index, city_index, district_index);//默认选择的省、市、区位置
                    pvOptions.show();
                } else {
                    HmUtil.showToast("区域信息获取失败");
                }
            }
        });
        RxViewUtil.setClick(submit_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAddress();
            }
        });
        // initDataView must come first: it loads the saved ids that initAddress, called from
        // initJsonData, matches to find the default picker positions.
        initDataView();
        initJsonData();
    }

    /**
     * 描述：初始化地址信息
     */
    private void initDataView() {
        // Edit mode copies both names and ids, so saving without reopening the picker sends the
        // stored region unchanged.
        if (old_address != null) {
            mToolbar.setMainTitle("编辑地址");
            et_name.setText(old_address.getName());
            et_phone.setText(old_address.getMobile());
            cityId = old_address.getCity();
            provincesId = old_address.getProvinces();
            districtId = old_address.getDistrict();
            provinces = old_address.getProvincesName();
            city = old_address.getCityName();
            district = old_address.getDistrictName();
            user_area = old_address.getProvincesName() + old_address.getCityName() + old_address.getDistrictName();
            tv_area.setText(user_area);
            et_address.setText(old_address.getAddress());
        } else {
            mToolbar.setMainTitle("新增地址");
        }
    }

    /**
     * 保存地址
     */
    private void saveAddress() {
        // Fields are checked in the order below; the first failing check shows a toast and nothing
        // is sent.
        username = et_name.getText().toString();
        user_phone = et_phone.getText().toString();
        user_address = et_address.getText().toString();

        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShort("请输入姓名");
        } else if (TextUtils.isEmpty(user_phone)) {
            ToastUtils.showShort("请输入手机号");
        } else if (!HmUtil.isPhone(user_phone)) {
            ToastUtils.showShort("请输入正确手机号");
        } else if (TextUtils.isEmpty(user_area)) {
            ToastUtils.showShort("请选择地区");
        } else if (TextUtils.isEmpty(user_address)) {
            ToastUtils.showShort("请输入详情地址");
        } else if (old_address == null) {
            new ApiHelper.Builder()
                    .context(mContext)
                    .loadingType(LoadingType.DIALOG_LOADING)
                    .loadingTip("保存中...")
                    .build()
                    .fetch(ApiServiceFactory.create(UserApiService.class)
                            .doSaveAddressInfo(UserManager.getAppUserId(mContext),
                                    username,
                                    user_phone,
                                    provincesId,
                                    cityId,
                                    districtId,
                                    user_address), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                        @Override
                        public void onSuccess(BaseBeanWrap data) {
                            // The screen closes only when the wrapper reports success; otherwise
                            // it stays open without a message.
                            if (data.isRequestSuccess()) {
                                HmUtil.showToast("地址保存成功");
                                HmUtil.sendEvent(new UpdataAddressEvent());
                                finish();
                            }
                        }

                        @Override
                        public void onError(HttpError httpError) {
                            // The error toast appears only when a message is present; otherwise
                            // the failure is silent.
                            if (httpError != null && httpError.getErrorMessage() != null) {
                                HmUtil.showToast(httpError.getErrorMessage());
                            }
                        }
                    });
        } else {
            // The Address object is changed before the request, so after a failed update it
            // already holds the edited values.
            old_address.setName(username);
            old_address.setMobile(user_phone);
            old_address.setAddress(user_address);
            old_address.setProvincesName(provinces);
            old_address.setCityName(city);
            old_address.setDistrictName(district);
            old_address.setProvinces(provincesId);
            old_address.setCity(cityId);
            old_address.setDistrict(districtId);
            new ApiHelper.Builder()
                    .context(mContext)
                    .loadingType(LoadingType.DIALOG_LOADING)
                    .loadingTip("修改中...")
                    .build()
                    .fetch(ApiServiceFactory.create(UserApiService.class)
                            .updataAddress(UserManager.getAppUserId(mContext),
                                    old_address.getId(),
                                    username,
                                    user_phone,
                                    provincesId,
                                    cityId,
                                    districtId,
                                    user_address), "", new ApiHelper.OnFetchListener<BaseBeanWrap>() {
                        @Override
                        public void onSuccess(BaseBeanWrap data) {
                            // Unlike the create path, this success branch does not check
                            // isRequestSuccess, and the event carries the edited Address in
                            // mAddress.
                            HmUtil.showToast("修改成功");
                            UpdataAddressEvent event = new UpdataAddressEvent();
                            event.mAddress = old_address;
                            HmUtil.sendEvent(event);
                            finish();
                        }

                        @Override
                        public void onError(HttpError httpError) {
                            if (httpError != null && httpError.getErrorMessage() != null) {
                                HmUtil.showToast(httpError.getErrorMessage());
                            }
                        }
                    });
        }
    }

    /**
     * 服务地区加载
     */
    private void getConfigAddress() {
        //服务地区数据加载
        new ApiHelper.Builder()
                .context(mContext)
                .loadingType(LoadingType.NO_LOADING)
                .cachePloy(CachePloy.CACHE_FIRST)
                .cacheTime(86400)
                .build()
                .fetch(ApiServiceFactory.create(UserApiService.class).getConfigAddress(), "/hj/config/region/serverOpened", new ApiHelper.OnFetchListener<ProvincesWrap>() {
                    @Override
                    public void onSuccess(ProvincesWrap data) {
                        // Only a non-empty result replaces provincesList and runs initAddress; the
                        // error callback leaves the current state as it is.
                        if (data.getResultList() != null && data.getResultList().size() > 0) {
                            provincesList.clear();
                            provincesList.addAll(data.getResultList());
                            initAddress();
                        }
                    }

                    @Override
                    public void onError(HttpError httpError) {

                    }
                });
    }

    private void initJsonData() {
        // Loading is shown around a synchronous read and parse on the calling thread.
        showLoading();
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();

        // The region tree is read as text from city.json through GetJsonDataUtil.
        String JsonData = getJsonDataUtil.getJson(this, "city.json");//获取json数据

        try {
            // Each array element is converted to a Provinces object through Jackson. If any
            // element fails, the loop stops, the entries already added stay, and the stack trace
            // is printed.
            JSONArray jsonArray = new JSONArray(JsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                Provinces entity = JacksonUtil.json2pojo(jsonArray.optJSONObject(i).toString(), Provinces.class);
                provincesList.add(entity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no provinces loaded the picker lists stay empty and a configuration error toast is
        // shown.
        if (provincesList != null && provincesList.size() > 0) {
            initAddress();
        } else {
            HmUtil.showToast("省市区配置信息错误");
        }
        hideLoading();
    }

    private void initAddress() {
        // Walks the provinces in order and appends exactly one city list and one district
        // list-of-lists per province, so index p in options2Items and options3Items matches index
        // p in provincesList. Default indexes come from comparing the saved ids; e.g. if cityId is
        // 12 and the province's third city has value "12", city_index becomes 2.
        for (int i = 0; i < provincesList.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            // The default province is matched against each province's key, while the picker
            // callback reads provincesId from its value.
            int Province_id = Integer.parseInt(provincesList.get(i).getKey());
            if (provincesId == Province_id) {//设置默认选中的省份
                Province_index = i;
            }

            List<CityBean> cirt_children = provincesList.get(i).getChildren();
            for (int c = 0; c < cirt_children.size(); c++) {//遍历该省份的所有城市
                String CityName = cirt_children.get(c).getLabel();//获取城市名
                int city_id = Integer.parseInt(cirt_children.get(c).getValue());
                if (cityId == city_id) {//设置默认选中的城市
                    city_index = c;
                }
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                List<DistrictList> dis_children = cirt_children.get(c).getChildren();
                // A city without districts still gets one empty entry, so the third column always
                // has an option 0 for it.
                if (dis_children == null || dis_children.size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < dis_children.size(); d++) {//遍历该城市的所有地区
                        String districtName = dis_children.get(d).getLabel();
                        City_AreaList.add(districtName);//添加该地区
                        int dis_id = Integer.parseInt(dis_children.get(d).getValue());
                        if (districtId == dis_id) {//设置默认选中的地区
                            district_index = d;
                        }
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            options2Items.add(CityList);
            options3Items.add(Province_AreaList);

        }
    }
}

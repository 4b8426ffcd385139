package com.teldarel.movecar.support.common;

import java.util.regex.Pattern;

public class Constants {
    /**
     * API app_key / app_secret sent as form fields (placeholders: the backend's own values go here).
     */
    public static final String KEY = "movecar-app-key";
    public static final String SECRECT = "movecar-app-secret";

    /**
     * 微信开放平台 AppID / AppSecret (placeholders)
     */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WX_SECRECT = "YOUR_WECHAT_APP_SECRET";

    /**
     * BeeCloud 支付 App ID / App Secret (placeholders)
     */
    public static final String BEECLOUD_ID = "YOUR_BEECLOUD_APP_ID";
    public static final String BEECLOUD_SECRET = "YOUR_BEECLOUD_APP_SECRET";

    /**
     * 车辆认证状态，下标为 CarItem.is_audit：0 审核中，1 已认证，2 审核失败
     */
    public static final String[] REVIEW_STATUS = {"审核中", "已认证", "审核失败"};

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static final Pattern pa_tel = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 车牌号：省份简称 + 字母 + 5 位（与 AddViolationFragment 的校验相同）
     */
    public static final Pattern car_numer_pa = Pattern.compile("^[\\u4e00-\\u9fa5]{1}[a-zA-Z]{1}[a-zA-Z_0-9]{4}[a-zA-Z_0-9_\\u4e00-\\u9fa5]$");
}

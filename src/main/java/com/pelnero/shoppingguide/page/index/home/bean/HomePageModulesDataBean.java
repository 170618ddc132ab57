package com.pelnero.shoppingguide.page.index.home.bean;

/**
 * 说明：首页模块数据项
 */
public class HomePageModulesDataBean {
}

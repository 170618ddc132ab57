/*
 * One app version from the versions response: a code compared with the installed versionCode, a
 * name, update notes, and a package path added to the server address.
 */
package com.pelnero.shoppingguide.page.index.personal.bean;

/**
 * 说明：服务器上的应用版本：版本号、名称、更新说明、安装包地址
 */
public class AppVersion {
    private int code;
    private String name;
    private String notification;
    private String url;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getNotification() {
        return notification;
    }

    public String getUrl() {
        return url;
    }
}

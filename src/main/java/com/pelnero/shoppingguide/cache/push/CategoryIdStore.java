/*
 * Holds the pushed category id in memory only, with "-1" meaning none; it does not survive a
 * process restart.
 */
package com.pelnero.shoppingguide.cache.push;

/**
 * 说明：推送的栏目id，"-1"为无
 */
public class CategoryIdStore {
    private static String pushCid = "-1";

    public static String getPushCid() {
        return pushCid;
    }

    public static void setPushCid(String cid) {
        pushCid = cid;
    }
}

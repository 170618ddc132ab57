/*
 * Holds one round from the rounds request: its number, time and state text, and the server's flag
 * marking the current round.
 */
package com.pelnero.shoppingguide.page.index.ddq.bean;

/**
 * 说明：咚咚抢场次：时间、状态，服务器标记当前场次
 */
public class DdqRound {
    private int round;
    private String time;
    private String state;
    private boolean current;

    public int getRound() {
        return round;
    }

    public String getTime() {
        return time;
    }

    public String getState() {
        return state;
    }

    public boolean isCurrent() {
        return current;
    }
}

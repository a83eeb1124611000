/*
 * Holds two balances as strings, back_coin and coin, set once through the constructor and read
 * back through getters.
 */
package com.telrevo.bean;

/**
 * 代金券余额与平台币余额
 */
public class AnotherPayBean {
    private String back_coin;
    private String coin;

    public AnotherPayBean(String back_coin, String coin) {
        this.back_coin = back_coin;
        this.coin = coin;
    }

    public String getBack_coin() {
        return back_coin;
    }

    public String getCoin() {
        return coin;
    }
}

/*
 * A presenter with no view or model, whose initData does nothing.
 */
package com.telrevo.presenter;

public class GameRechargePresenter extends BasePresenter {
    @Override
    public void initData(String... params) {

    }
}

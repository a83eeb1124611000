/*
 * Immutable result of a report call, holding an error code and its message as set by the
 * constructor.
 */
package com.telrevo.bean;

/**
 * 上报结果
 */
public class ReportBean {
    private int err;
    private String errmsg;

    public ReportBean(int err, String errmsg) {
        this.err = err;
        this.errmsg = errmsg;
    }

    public int getErr() {
        return err;
    }

    public String getErrmsg() {
        return errmsg;
    }
}

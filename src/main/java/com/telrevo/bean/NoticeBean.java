/*
 * Holds a notice's id and title, filled by Gson, and is Serializable so it can travel in an
 * Intent. The notice adapter shows only the title.
 */
package com.telrevo.bean;

import java.io.Serializable;

/**
 * 公告，由 Gson 解析，随 Intent 传递
 */
public class NoticeBean implements Serializable {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

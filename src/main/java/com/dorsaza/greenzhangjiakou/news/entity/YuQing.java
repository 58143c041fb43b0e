/*
 * Serializable news item passed between the list and detail screens as an Intent extra.
 */
package com.dorsaza.greenzhangjiakou.news.entity;

import java.io.Serializable;

/**
 * 舆情实体类
 */

public class YuQing implements Serializable {
    public String id,title,pubdate,content,url;

    private static final long serialVersionUID = 1L;
}

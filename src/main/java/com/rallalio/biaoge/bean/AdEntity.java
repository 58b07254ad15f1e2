/*
 * Plain data holder for one advertisement: a type code, an image and a target url.
 */
package com.rallalio.biaoge.bean;

/**
 * Description:广告
 */
public class AdEntity {
    public int type;
    public String image;
    public String url;
}

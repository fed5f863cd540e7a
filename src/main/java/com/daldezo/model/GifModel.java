/*
 * One GIF's url, which GifGridAdapter loads into a grid cell.
 */
package com.daldezo.model;

public class GifModel {
    public String imgurl;

    public GifModel(String imgurl) {
        this.imgurl = imgurl;
    }
}

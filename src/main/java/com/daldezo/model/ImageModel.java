/*
 * One image's url, which ImageAdapter and ImageShow load with Ion.
 */
package com.daldezo.model;

public class ImageModel {
    public String st_image;

    public ImageModel(String st_image) {
        this.st_image = st_image;
    }
}

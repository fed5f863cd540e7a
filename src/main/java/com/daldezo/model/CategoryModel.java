package com.daldezo.model;

/**
 * One GIF or image category: the tab title and the id the backend knows it by.
 */
public class CategoryModel {
    public String title;
    /**
     * The id is a string because it is appended to the backend urls as is.
     */
    public String id;

    public CategoryModel(String title, String id) {
        this.title = title;
        this.id = id;
    }
}

package com.daldezo.model;

/**
 * One promoted app of the more-apps list.
 */
public class RecycleModel {
    public String name;
    public String url;
    /**
     * des holds the item's "description" field from the backend.
     */
    public String des;

    public RecycleModel(String name, String url, String des) {
        this.name = name;
        this.url = url;
        this.des = des;
    }
}

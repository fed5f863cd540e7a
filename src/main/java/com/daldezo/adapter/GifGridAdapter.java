package com.daldezo.adapter;

import android.content.Context;

import com.daldezo.model.GifModel;

import java.util.ArrayList;

/**
 * Grid cells for the GIFs of one category.
 */
public class GifGridAdapter extends UrlGridAdapter<GifModel> {

    public GifGridAdapter(Context context, ArrayList<GifModel> list) {
        super(context, list);
    }

    /**
     * Each cell loads the GIF's imgurl, the backend media url parsed for it.
     */
    @Override
    String urlOf(GifModel item) {
        return item.imgurl;
    }
}

package com.daldezo.adapter;

import android.content.Context;

import com.daldezo.model.ImageModel;

import java.util.ArrayList;

/**
 * Grid cells for the images of one category or of the popular feed.
 */
public class ImageAdapter extends UrlGridAdapter<ImageModel> {

    public ImageAdapter(Context context, ArrayList<ImageModel> list) {
        super(context, list);
    }

    /**
     * Each cell loads st_image, the same url ImageShow loads full screen.
     */
    @Override
    String urlOf(ImageModel item) {
        return item.st_image;
    }
}

/*
 * Base for the GIF and image grids: a subclass supplies only urlOf. getView inflates grid_item
 * only when there is no convertView to reuse, then asks Ion to load that url into the cell. The
 * list is held by reference, so the count follows it.
 */
package com.daldezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.daldezo.R;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

/**
 * Grid cells that each load their item's url with Ion, showing thmbsquare until it arrives.
 */
abstract class UrlGridAdapter<T> extends BaseAdapter {
    Context context;
    ArrayList<T> list;

    UrlGridAdapter(Context context, ArrayList<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not follow its item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        // The cast needs grid_item's root to be an ImageView.
        Ion.with((ImageView) convertView).placeholder(R.drawable.thmbsquare).load(urlOf(list.get(position)));
        return convertView;
    }

    abstract String urlOf(T item);
}

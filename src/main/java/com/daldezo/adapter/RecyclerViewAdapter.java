/*
 * Binds RecycleModel entries to a RecyclerView, inflating recycle_item for each holder and writing
 * the entry's name into its name TextView. The list is held by reference, so size and contents are
 * read live at each count and bind. Changes show once the RecyclerView is notified.
 */
package com.daldezo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldezo.R;
import com.daldezo.model.RecycleModel;

import java.util.ArrayList;

/**
 * Cells of the home screen's promo list, each showing the app's name.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    Context context;
    ArrayList<RecycleModel> list;

    public RecyclerViewAdapter(Context context, ArrayList<RecycleModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.recycle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the name is shown; url and des are not read here.
        holder.name.setText(list.get(position).name);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}

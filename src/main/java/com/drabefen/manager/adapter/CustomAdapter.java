/*
 * Feeds a ListView from a private list of items while a LayoutView builds each row. updateData
 * replaces the data in place without notifying the list, and updateDataAndNotifyDataChanged
 * replaces it and notifies. getAdapterData hands out the live list itself.
 */
package com.drabefen.manager.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over its own copy of the items, whose rows come from a LayoutView.
 */
public class CustomAdapter<T> extends BaseAdapter {

    protected List<T> mObjects;
    private LayoutView layoutView;

    public CustomAdapter(List<T> objects) {
        // The copy keeps later changes to the caller's list out of the adapter. A null list throws
        // here.
        mObjects = new ArrayList<>(objects);
    }

    public void setLayoutView(LayoutView layoutView) {
        this.layoutView = layoutView;
    }

    public void updateData(List<T> objects) {
        // Passing getAdapterData() here empties the list, because clear runs before addAll reads
        // it.
        mObjects.clear();
        mObjects.addAll(objects);
    }

    public void updateDataAndNotifyDataChanged(List<T> objects) {
        updateData(objects);
        notifyDataSetChanged();
    }

    public List<T> getAdapterData() {
        return mObjects;
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public T getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return layoutView.setView(position, convertView, parent);
    }

    public interface LayoutView {
        <T> View setView(int position, View convertView, ViewGroup parent);
    }
}

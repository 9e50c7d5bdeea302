/*
 * Renders each entry of a document folder as its name with a folder or document icon. The adapter
 * registers itself as the base adapter's LayoutView in the constructor, supplying setView for the
 * rows from the list passed in.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.manager.adapter.CustomAdapter;
import com.drabefen.nativeapi.adaptor.FileListItem;

import java.util.List;

/**
 * The entries of one folder of the room's documents.
 */
public class FileListAdapter extends CustomAdapter<FileListItem> implements CustomAdapter.LayoutView {
    private final Context context;

    public FileListAdapter(Context context, List<FileListItem> items) {
        super(items);
        this.context = context;
        setLayoutView(this);
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; only a fresh row is inflated, with attach false so
        // the parent is used only for layout parameters.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_file, parent, false);
        }
        FileListItem item = getItem(position);
        TextView nameTextView = convertView.findViewById(R.id.file_name_textview);
        nameTextView.setText(item.name);
        // The icon goes in the left slot, the first of the four; a folder entry gets the folder
        // icon, any other entry the document icon.
        nameTextView.setCompoundDrawablesWithIntrinsicBounds(item.isDir ? R.drawable.file_folder : R.drawable.file_doc, 0, 0, 0);
        return convertView;
    }
}

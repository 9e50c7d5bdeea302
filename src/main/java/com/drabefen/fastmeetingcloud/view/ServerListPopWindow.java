/*
 * Pops up a list of saved servers aligned over a target view, letting the user pick or delete an
 * entry. The constructor binds the views, sizes the window from the target's width, creates an
 * empty CustomAdapter whose rows are built by this class's setView, and stores the context used to
 * inflate rows. Picking a row reports its address and port to the ServerListClickListener and
 * closes the popup. The delete icon only reports the entry, so the caller updates the list by
 * passing new data to showAtTopLeftWithTargetView.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabefen.fastmeetingcloud.base.BasePopWindow;
import com.drabefen.fastmeetingcloud.model.login.ServerParam;
import com.drabefen.manager.adapter.CustomAdapter;
import com.suirui.zhumu.R;

import java.util.ArrayList;
import java.util.List;

public class ServerListPopWindow extends BasePopWindow implements CustomAdapter.LayoutView {

    @BindView(R.id.list_view_container)
    CardView listViewContainer;

    @BindView(R.id.server_address_list_view)
    ListView serverAddressListView;

    private Context mContext;

    private CustomAdapter<ServerParam> adapter;

    private View mTargetView;

    private ServerListClickListener listener;

    private View mRootView;

    public ServerListPopWindow(Context context, View targetView) {
        mRootView = LayoutInflater.from(context)
                .inflate(com.drabefen.fastmeetingcloud.R.layout.pop_window_server_list, null);
        setContentView(mRootView);
        ButterKnife.bind(this, mRootView);
        // initViews reads objects[0] as the target view and initValues reads it as the context, so
        // each call needs exactly that argument first.
        initViews(targetView);
        initValues(context);
        initListeners();
    }
    @Override
    protected void initViews(Object... objects) {
        mTargetView = (View) objects[0];
        // The width adds twice the card elevation plus 6 px to the target's width, e.g. 600 + 2 ×
        // 4 + 6 = 614. The target must already be laid out, or getWidth returns 0.
        int width = (int)(mTargetView.getWidth() + listViewContainer.getCardElevation() * 2 + 6);
        initWindow(width, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        adapter = new CustomAdapter<>(new ArrayList<ServerParam>());
        adapter.setLayoutView(this);
        serverAddressListView.setAdapter(adapter);
    }

    @Override
    protected void initValues(Object... objects) {
        // mContext is set after the adapter exists, but rows are only inflated once the list is
        // shown, by which time it is available.
        mContext = (Context) objects[0];
    }

    @Override
    protected void initListeners(Object... objects) {

        serverAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The popup closes on any row click, even when no listener is set.
                if (listener != null) {
                    ServerParam serverParam = adapter.getItem(position);
                    listener.onServerListItemClick(serverParam.mServerAddress, serverParam.mServerPort);
                }
                dismiss();
            }
        });

    }

    @Override
    public <T> View setView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled: a new row is inflated only when no convertView is offered, and its
        // holder is kept in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(com.drabefen.fastmeetingcloud.R.layout.item_server_address, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.serverAddressTextView.setText(adapter.getItem(position).mServerAddress);

        // The click listener is replaced on each bind, so it reports the entry at this row's
        // current position rather than the one the recycled view first showed.
        viewHolder.deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteButtonClick(adapter.getItem(position));
                }
            }
        });
        return convertView;
    }

    /**
     * 在目标View所在的位置显示；已显示时只刷新列表数据。
     */
    public void showAtTopLeftWithTargetView(List<ServerParam> serverParams) {
        if (isShowing()) {
            adapter.updateDataAndNotifyDataChanged(serverParams);
            return;
        }

        adapter.updateData(serverParams);
        // With NO_GRAVITY the offsets place the popup's top-left in screen coordinates: x = target
        // left − elevation − 3 and y = target top − 2 × elevation + 8. A target at (40, 300) with
        // elevation 4 gives (33, 300).
        int[] location = new int[2];
        mTargetView.getLocationOnScreen(location);
        int xOffset = (int) (location[0] - listViewContainer.getCardElevation() - 3);
        int yOffset = (int) (location[1] - listViewContainer.getCardElevation() * 2 + 8);
        showAtLocation(mTargetView, Gravity.NO_GRAVITY, xOffset, yOffset);
    }

    public void setServerListItemClickListener(ServerListClickListener listener) {
        this.listener = listener;
    }

    public interface ServerListClickListener {
        void onServerListItemClick(String address, String port);
        void onDeleteButtonClick(ServerParam serverParam);
    }

    static class ViewHolder {

        @BindView(com.drabefen.fastmeetingcloud.R.id.server_address_textview)
        TextView serverAddressTextView;

        @BindView(com.drabefen.fastmeetingcloud.R.id.delete_imageview)
        ImageView deleteImageView;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

}

/*
 * Lists a user's video channels, showing each one as a camera icon and a name. A channel is drawn
 * in the open or the closed style depending on whether the user reports it done by channel id. The
 * class extends CustomAdapter and registers itself as the LayoutView, so the base adapter asks it
 * for each row through setView and keeps the channels in mObjects.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.util.ResUtils;
import com.drabefen.manager.adapter.CustomAdapter;
import com.drabefen.manager.model.user.BaseUser;
import com.drabefen.nativeapi.adaptor.VideoChannel;

import java.util.List;

public class VideoChannelListAdapter extends CustomAdapter<VideoChannel> implements CustomAdapter.LayoutView {

    private Context context;
    private BaseUser user;

    public VideoChannelListAdapter(Context context, List<VideoChannel> objects, BaseUser user) {
        super(objects);
        this.context = context;
        this.user = user;
        // Registers itself so that the base adapter hands row building back to setView.
        setLayoutView(this);
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflates with the parent but not attached to it, so the row keeps its layout params
            // and the ListView still adds it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_channel, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        initUI(viewHolder, position);

        return convertView;
    }

    private void initUI(ViewHolder viewHolder, int position) {
        VideoChannel videoChannel = mObjects.get(position);
        // Both branches set the icon and the colour, because a recycled row would otherwise keep
        // the previous channel's style.
        if (user.isVideoChannelDone((videoChannel.id))) {
            viewHolder.cameraImageView.setImageResource(R.drawable.ul_camera_applie);
            viewHolder.titleTextView.setTextColor(ResUtils.getColor(R.color.item_open_color));
        } else {
            viewHolder.cameraImageView.setImageResource(R.drawable.ul_camera);
            viewHolder.titleTextView.setTextColor(ResUtils.getColor(R.color.item_close_color));

        }
        viewHolder.titleTextView.setText(videoChannel.name);
    }

    static class ViewHolder {
        @BindView(com.dajia.view.fydj.R.style.Base_V14_Widget_Design_AppBarLayout)
        public ImageView cameraImageView;
        @BindView(R.style.Base_Widget_AppCompat_RatingBar)
        public TextView titleTextView;

        /**
         * ButterKnife fills the annotated fields from the row view.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

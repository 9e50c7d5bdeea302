package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.fragment.MediaShareFragment;
import com.drabefen.nativeapi.adaptor.RoomWndState;

/**
 * Keeps the media share view showing the shared frames.
 */
public class MediaSharePresenterImpl extends ShareScreenPresenterImpl {

    public MediaSharePresenterImpl(MediaShareFragment view) {
        super(view, RoomWndState.DataType.DATA_TYPE_MEDIASHARE);
    }
}

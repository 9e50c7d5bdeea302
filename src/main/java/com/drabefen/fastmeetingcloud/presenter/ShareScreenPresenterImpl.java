/*
 * Feeds a share fragment the title and current frame of one type of share, application share by
 * default. start subscribes to ShareBeanManager and draws at once, and stop unsubscribes. A share
 * change always redraws, but a frame update redraws only when it belongs to the share being shown.
 * With no share of the type, the view gets a null title and a null frame.
 */
package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.fragment.ShareScreenFragment;
import com.drabefen.manager.share.BaseShareBean;
import com.drabefen.manager.share.ShareBeanManager;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.interfaces.VncViewMP;

/**
 * Keeps the screen share view showing the shared frames.
 */
public class ShareScreenPresenterImpl implements ShareBeanManager.IShareListener {
    private final ShareScreenFragment view;
    private final RoomWndState.DataType type;

    public ShareScreenPresenterImpl(ShareScreenFragment view) {
        this(view, RoomWndState.DataType.DATA_TYPE_APPSHARE);
    }

    protected ShareScreenPresenterImpl(ShareScreenFragment view, RoomWndState.DataType type) {
        this.view = view;
        this.type = type;
        view.setPresenter(this);
    }

    /** Follows the room's shares while the view is there. */
    public void start() {
        ShareBeanManager.addListener(this);
        // Draws right away, since a share that already exists may send no callback.
        onShareChanged();
    }

    public void stop() {
        ShareBeanManager.removeListener(this);
    }

    @Override
    public void onShareChanged() {
        BaseShareBean share = getShare();
        view.showShare(share == null ? null : share.getTitle(),
                share == null ? null : VncViewMP.getInstance().getShareFrame(share.getId()));
    }

    @Override
    public void onShareFrame(long userId) {
        BaseShareBean share = getShare();
        // Frames for any other share are ignored, so they cause no redraw here.
        if (share != null && share.getId() == userId) {
            onShareChanged();
        }
    }

    /** The shown share when it is of this type, else the latest one of this type. */
    private BaseShareBean getShare() {
        BaseShareBean share = ShareBeanManager.getShowBean();
        if (share != null && share.getType() == type) {
            return share;
        }
        share = null;
        // The loop keeps overwriting, so the last matching entry in getShareBeans order is
        // returned. It returns null when none match.
        for (BaseShareBean bean : ShareBeanManager.getShareBeans()) {
            if (bean.getType() == type) {
                share = bean;
            }
        }
        return share;
    }
}

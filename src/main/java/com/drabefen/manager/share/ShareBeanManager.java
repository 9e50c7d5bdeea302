/*
 * Keeps the room's shares in one static list, with at most one per id, and marks one of them as
 * shown. It tells the registered listeners after each change. Remote share start and end events
 * arrive through onShareChanged, which either builds a bean titled with the sharing user's
 * nickname, adds it and shows it, or removes it. Frame events go straight to the listeners.
 * Everything is static, so all callers share one list and one shown bean.
 */
package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.interfaces.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The shares of the room, keyed by id (the sharing user's id for remote shares), and the one that
 * is shown.
 */
public class ShareBeanManager {
    private static final List<BaseShareBean> BEANS = new ArrayList<>();
    /**
     * A copy-on-write list, so each notification loop walks a snapshot and a listener may add or
     * remove listeners while it is being called.
     */
    private static final List<IShareListener> LISTENERS = new CopyOnWriteArrayList<>();
    /**
     * Null when nothing is shown; otherwise one of BEANS, which remove and setShowById keep true.
     */
    private static BaseShareBean showBean;

    public static void add(BaseShareBean bean) {
        // Removing first keeps ids unique. Re-adding id 5 replaces the old bean. If the old bean
        // was shown, the shown bean moves to the first remaining one, or null, before the new bean
        // goes in, and listeners hear of the change twice.
        remove(bean.getId());
        BEANS.add(bean);
        notifyChanged();
    }

    public static void remove(long id) {
        BaseShareBean bean = getById(id);
        if (bean != null) {
            BEANS.remove(bean);
            if (showBean == bean) {
                // The first remaining share takes over, so something stays shown while shares
                // remain.
                showBean = BEANS.isEmpty() ? null : BEANS.get(0);
            }
            notifyChanged();
        }
    }

    public static void setShowById(long id) {
        // An id with no share sets the shown bean to null.
        showBean = getById(id);
        notifyChanged();
    }

    public static BaseShareBean getShowBean() {
        return showBean;
    }

    public static List<BaseShareBean> getShareBeans() {
        // A copy, so callers can't change the list and later changes don't reach theirs.
        return new ArrayList<>(BEANS);
    }

    private static BaseShareBean getById(long id) {
        for (BaseShareBean bean : BEANS) {
            if (bean.getId() == id) {
                return bean;
            }
        }
        return null;
    }

    public static void addListener(IShareListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(IShareListener listener) {
        LISTENERS.remove(listener);
    }

    public static void clear() {
        BEANS.clear();
        showBean = null;
    }

    /** A remote user starts a share, which is shown, or ends it. */
    public static void onShareChanged(long userId, RoomWndState.DataType type, boolean start) {
        if (start) {
            BaseShareBean bean = new BaseShareBean();
            RoomUserInfo user = UserManager.getInstance().getUser(userId);
            bean.setId(userId);
            bean.setType(type);
            bean.setTitle(user == null ? "" : user.nickName);
            add(bean);
            // Runs after add, so a new share always becomes the shown one even if another was
            // shown; both calls notify the listeners.
            setShowById(userId);
        } else {
            remove(userId);
        }
    }

    public static void onShareFrame(long userId) {
        for (IShareListener listener : LISTENERS) {
            listener.onShareFrame(userId);
        }
    }

    private static void notifyChanged() {
        for (IShareListener listener : LISTENERS) {
            listener.onShareChanged();
        }
    }

    public interface IShareListener {
        void onShareChanged();

        void onShareFrame(long userId);
    }
}

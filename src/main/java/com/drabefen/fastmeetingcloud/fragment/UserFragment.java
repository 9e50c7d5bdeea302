/*
 * Keeps one row holder per user inside a LinearLayout and reconciles the rows on each showUsers
 * call. Rows that already exist are rebound in place, missing rows are appended, and surplus rows
 * are removed from the end. The presenter starts when listeners are set up and stops before the
 * view goes away, and setPresenter must run before onCreateView.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.presenter.UserPresenterImpl;
import com.drabefen.fastmeetingcloud.view.UserItemViewHolder;
import com.drabefen.fastmeetingcloud.view.UserMenuDialog;
import com.drabefen.manager.model.user.BaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The attendee list: one UserItemViewHolder row per user; a click on a name opens the user's menu.
 */
public class UserFragment extends BaseFragment {
    /**
     * Index i of holders shows index i of the last users list, and after each showUsers the sizes
     * match.
     */
    private final List<UserItemViewHolder> holders = new ArrayList<>();
    private LinearLayout userListLayout;
    private UserPresenterImpl presenter;

    public void setPresenter(UserPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        initValues();
        initListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        presenter.stop();
        super.onDestroyView();
    }

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user, container, false);
    }

    @Override
    protected void initViews(View view) {
        userListLayout = view.findViewById(R.id.user_list_layout);
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListeners() {
        presenter.start();
    }

    /** Shows the users in this order, reusing the rows there are. */
    public void showUsers(List<BaseUser> users) {
        for (int i = 0; i < users.size(); i++) {
            final BaseUser user = users.get(i);
            if (i < holders.size()) {
                holders.get(i).setUserAndView(user);
            } else {
                holders.add(new UserItemViewHolder(getActivity(), user, userListLayout));
                userListLayout.addView(holders.get(i).getRootView());
            }
            // The click listener is set again on every call, so it opens the menu for the user now
            // in this row, not the one the row first held.
            holders.get(i).getRootView().findViewById(R.id.tv_username).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new UserMenuDialog(getActivity(), user).show();
                }
            });
        }
        // Removes at index users.size() each time; for example, with 5 holders and 3 users it
        // removes index 3 twice, first the fourth row and then the fifth, leaving three.
        while (holders.size() > users.size()) {
            userListLayout.removeView(holders.remove(users.size()).getRootView());
        }
    }
}

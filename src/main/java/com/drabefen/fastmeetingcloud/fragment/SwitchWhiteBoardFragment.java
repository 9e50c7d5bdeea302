/*
 * Each time the fragment becomes visible, it fills a single-choice list with board titles from the
 * presenter and checks the shown board. A tapped entry or the close button goes to the presenter.
 * whiteBoards keeps the list the adapter was built from, so a position from onItemClick maps back
 * to the same board. The presenter and the share-screen flag must be set before the fragment is
 * shown.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.presenter.SwitchWhiteBoardPresenterImpl;
import com.drabefen.nativeapi.adaptor.WhiteBoardData;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of open whiteboards to switch to; the shown one is checked, none while a screen share
 * is shown.
 */
public class SwitchWhiteBoardFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private SwitchWhiteBoardPresenterImpl presenter;
    private ListView whiteBoardsListView;
    /**
     * Starts empty and is replaced with the presenter's list each time the fragment is shown.
     */
    private List<WhiteBoardData> whiteBoards = new ArrayList<>();
    private boolean isShareScreen;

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
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_switch_white_board, container, false);
    }

    @Override
    protected void initViews(View view) {
        whiteBoardsListView = view.findViewById(R.id.white_boards_listview);
        view.findViewById(R.id.switch_close_btn).setOnClickListener(this);
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListeners() {
        whiteBoardsListView.setOnItemClickListener(this);
    }

    public void setPresenter(SwitchWhiteBoardPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public void setIsShareScreenFragment(boolean isShareScreen) {
        this.isShareScreen = isShareScreen;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list is filled only here, on a change from hidden to shown.
        if (!hidden) {
            whiteBoards = presenter.getWhiteBoards();
            List<String> titles = new ArrayList<>();
            for (WhiteBoardData board : whiteBoards) {
                titles.add(board.title);
            }
            whiteBoardsListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, titles));
            // indexOf uses the boards' equals and gives -1 when the shown board is not in the
            // list; for example, with boards A and B and neither shown, shown is -1 and the check
            // argument is false.
            int shown = whiteBoards.indexOf(presenter.getShownWhiteBoard());
            // During a screen share nothing is checked even when a board matches; for example,
            // shown = 1 with isShareScreen true unchecks position 1.
            whiteBoardsListView.setItemChecked(shown, shown >= 0 && !isShareScreen);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        presenter.switchWhiteBoard(whiteBoards.get(position));
    }

    @Override
    public void onClick(View view) {
        presenter.close();
    }
}

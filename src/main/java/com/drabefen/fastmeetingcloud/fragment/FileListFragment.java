/*
 * Shows a browsable list of shared documents that DocManager supplies by directory guid, with back
 * and close buttons in a toolbar. currentDirGuid tracks the shown directory: updateAdapter changes
 * it and reloads the list, the back button walks up through each item's guidParent, and tapping a
 * row hands that item to the presenter. Pressing back at the top, or pressing close, asks the
 * presenter to leave the list. Each time the fragment is shown again, it resets to the root
 * directory and scrolls to the first row.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.adapter.FileListAdapter;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.IFileListContract;
import com.drabefen.fastmeetingcloud.util.ScreenUtils;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.share.DocManager;
import com.drabefen.nativeapi.adaptor.FileListItem;

public class FileListFragment extends BaseFragment implements IFileListContract.IFileListView, View
        .OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.file_list_toolbar)
    Toolbar fileListToolbar;
    @BindView(R.id.file_list_back_btn)
    Button backButton;
    @BindView(R.id.title_textview)
    TextView titleTextView;
    @BindView(R.id.docs_listview)
    ListView docsListView;
    @BindView(R.id.file_list_close_btn)
    Button closeButton;

    /**
     * Set through setPresenter; the click handlers use it, so it must be set before the user can
     * tap back, close or a row.
     */
    private IFileListContract.IFileListPresenter fileListPresenter;
    private FileListAdapter listAdapter;
    /**
     * Directory currently listed; starts at the root guid and changes only in initAdapter and
     * updateAdapter.
     */
    private String currentDirGuid = DocManager.getRootDirGuid();

    public FileListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        initValues();
        initListeners();
        return view;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_file_list, null);
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    protected void initValues() {
        initAdapter();
        docsListView.setAdapter(listAdapter);
        if (ScreenUtils.isPhone()) {
            setToolBarHeight();
        }
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        docsListView.setOnItemClickListener(this);
    }

    private void initAdapter() {
        DocManager.getCurDocList("00000000,0000,0000,00,00,00,00,00,00,00,00");
        // The adapter is built from the root directory's document list.
        currentDirGuid = DocManager.getRootDirGuid();
        listAdapter = new FileListAdapter(getActivity(), DocManager.getCurDocList(currentDirGuid));
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.file_list_back_btn) {
            // Back moves up only when inside a directory other than the root or the fixed guid
            // literal; otherwise it leaves the file list.
            if (currentDirGuid != null && (!currentDirGuid.equals(DocManager.getRootDirGuid())) &&
                    !currentDirGuid.equals("00000000,0000,0000,00,00,00,00,00,00,00,00")) {
                // A directory whose item DocManager cannot find falls back to the root instead of
                // a parent.
                if (DocManager.getFileListItem(currentDirGuid) != null) {
                    updateAdapter(DocManager.getFileListItem(currentDirGuid).guidParent);
                } else {
                    updateAdapter(DocManager.getRootDirGuid());
                }

            } else {
                fileListPresenter.exitFileList();
            }

        } else if (viewId == R.id.file_list_close_btn) {
            fileListPresenter.exitFileList();

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // Showing the fragment always returns to the root, so the last browsed directory is
            // not kept.
            updateAdapter(DocManager.getRootDirGuid());
            // Scrolls to the first row only when there is data to select.
            if (listAdapter.getAdapterData() != null && listAdapter.getAdapterData().size() > 0) {
                docsListView.setSelection(0);
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Unlike initValues, this resizes the toolbar on every device type.
        setToolBarHeight();
    }

    /**
     * 手机的ToolBar横竖屏高度不同，需要设置
     */
    private void setToolBarHeight() {
        if (ScreenUtils.isPortrait(getContext())) {
            ViewGroup.LayoutParams params = fileListToolbar.getLayoutParams();
            params.height = (int) (getResources().getDimension(R.dimen.toolbarHeight));
            fileListToolbar.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = fileListToolbar.getLayoutParams();
            params.height = (int) (getResources().getDimension(R.dimen.toolbarHeightLand));
            fileListToolbar.setLayoutParams(params);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's item is read from the adapter's data by position and passed to the
        // presenter to open.
        FileListItem item = listAdapter.getAdapterData().get(position);
        fileListPresenter.openFile(item);
    }

    @Override
    public void setPresenter(@NonNull IFileListContract.IFileListPresenter presenter) {
        this.fileListPresenter = presenter;
    }

    @Override
    public void updateAdapter(String guid) {
        // A null guid keeps the current directory and only reloads its contents from DocManager.
        if (guid != null) {
            currentDirGuid = guid;
        }
        listAdapter.updateDataAndNotifyDataChanged(DocManager.getCurDocList(currentDirGuid));
    }

    @Override
    public void showToast(String content) {
        ToastUtils.shortToast(getActivity(), content);
    }
}

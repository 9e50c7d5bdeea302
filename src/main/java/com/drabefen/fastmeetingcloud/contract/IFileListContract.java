/*
 * Pairs the room's document list view, refreshed by folder guid, with a presenter that opens an
 * entry or leaves the list.
 */
package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.nativeapi.adaptor.FileListItem;

/**
 * The room's document list and its presenter.
 */
public interface IFileListContract {

    interface IFileListView {
        void setPresenter(IFileListPresenter presenter);

        void updateAdapter(String guid);

        void showToast(String content);
    }

    interface IFileListPresenter {
        void exitFileList();

        void openFile(FileListItem item);
    }
}

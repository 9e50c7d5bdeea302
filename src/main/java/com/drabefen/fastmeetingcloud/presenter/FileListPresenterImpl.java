package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.contract.IFileListContract;
import com.drabefen.nativeapi.adaptor.FileListItem;

/**
 * Opens the room's folders and documents from the document list.
 */
public class FileListPresenterImpl implements IFileListContract.IFileListPresenter {
    private final IFileListContract.IFileListView view;

    public FileListPresenterImpl(IFileListContract.IFileListView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void exitFileList() {
    }

    @Override
    public void openFile(FileListItem item) {
    }
}

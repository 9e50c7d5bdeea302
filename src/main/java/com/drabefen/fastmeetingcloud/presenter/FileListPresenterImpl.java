package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.contract.IFileListContract;
import com.drabefen.manager.share.WhiteBoardModel;
import com.drabefen.nativeapi.adaptor.FileListItem;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens the room's folders and documents from the document list.
 */
public class FileListPresenterImpl implements IFileListContract.IFileListPresenter {
    private final IFileListContract.IFileListView view;

    public FileListPresenterImpl(IFileListContract.IFileListView view) {
        this.view = view;
        view.setPresenter(this);
    }

    /** Hides the list (216, the share pops' close). */
    @Override
    public void exitFileList() {
        EventBus.getDefault().post(new BaseDto(216));
    }

    /** A folder shows its entries; a document is shared as a whiteboard page and the list closes. */
    @Override
    public void openFile(FileListItem item) {
        if (item.isDir) {
            view.updateAdapter(item.guid);
        } else {
            WhiteBoardModel.getInstance().openDoc(item);
            exitFileList();
        }
    }
}

package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.fileacceptandoperation;

import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.fileacceptandoperation.bean.FileNode;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 文件数据获取。Lists saved photos and videos and answers through the delegate.
 */
public class FileDataAcceptAndOperation {

    public static final int ERROR_FOLDER_UNREADABLE = 1;

    private IExplorerManagerDelegate mDelegate;
    private FileListDataSourceHandler mFileListDataSourceHandler = new FileListDataSourceHandler();

    /**
     * The two codes name the caller's source and operation; listing a local folder needs neither.
     */
    public FileDataAcceptAndOperation(IExplorerManagerDelegate delegate, int sourceType, int operationType) {
        mDelegate = delegate;
    }

    public FileListDataSourceHandler getmFileListDataSourceHandler() {
        return mFileListDataSourceHandler;
    }

    public class FileListDataSourceHandler {

        /**
         * On a worker thread: the folder's photos and videos (suffix case ignored), newest first,
         * the one sort type there is; names break ties, as they hold the time to the millisecond.
         */
        public void queryAcceptFileListForFolderPath(final String folderPath, int sortType, final boolean isShowHidden) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File[] files = new File(folderPath).listFiles();
                    if (files == null) {
                        mDelegate.acceptFileListDataError(ERROR_FOLDER_UNREADABLE);
                        return;
                    }
                    String photo = Constant.SAVE_PHOTO_SUFFIX.toLowerCase(Locale.ROOT);
                    String video = Constant.SAVE_VIDEO_SUFFIX.toLowerCase(Locale.ROOT);
                    List<FileNode> fileList = new ArrayList<>();
                    for (File file : files) {
                        String name = file.getName().toLowerCase(Locale.ROOT);
                        if (file.isFile() && (isShowHidden || !file.isHidden()) && (name.endsWith(photo) || name.endsWith(video))) {
                            fileList.add(new FileNode(file));
                        }
                    }
                    Collections.sort(fileList, new Comparator<FileNode>() {
                        @Override
                        public int compare(FileNode a, FileNode b) {
                            int byTime = Long.compare(b.getmLastModified(), a.getmLastModified());
                            return byTime != 0 ? byTime : b.getmFileName().compareTo(a.getmFileName());
                        }
                    });
                    mDelegate.acceptFileListDataSuccful(fileList);
                }
            }).start();
        }
    }
}

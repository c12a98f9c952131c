/*
 * Callback interface for FileDataAcceptAndOperation. A folder query answers with
 * acceptFileListDataSuccful carrying the sorted nodes, or with acceptFileListDataError carrying
 * ERROR_FOLDER_UNREADABLE.
 */
package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.fileacceptandoperation;

import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.fileacceptandoperation.bean.FileNode;

import java.util.List;

/**
 * Answers of FileDataAcceptAndOperation; they arrive on a worker thread.
 */
public interface IExplorerManagerDelegate {

    void acceptFileListDataSuccful(List<FileNode> fileList);

    void acceptFileListDataError(int errorType);

    void operationSuccful(int operationType);

    void operationError(int operationType, int errorCode);
}

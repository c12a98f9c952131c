/*
 * Snapshot of one file's absolute path, name and modification time, read once in the constructor,
 * so later changes to the file are not reflected. FileDataAcceptAndOperation sorts nodes by time,
 * then by name.
 */
package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.fileacceptandoperation.bean;

import java.io.File;

/**
 * 文件信息; a local file's device path is its path.
 */
public class FileNode {

    private String mFilePath;
    private String mFileName;
    private long mLastModified;

    public FileNode(File file) {
        mFilePath = file.getAbsolutePath();
        mFileName = file.getName();
        mLastModified = file.lastModified();
    }

    public String getmFilePath() {
        return mFilePath;
    }

    public String getmFileDevPath() {
        return mFilePath;
    }

    public String getmFileName() {
        return mFileName;
    }

    public long getmLastModified() {
        return mLastModified;
    }
}

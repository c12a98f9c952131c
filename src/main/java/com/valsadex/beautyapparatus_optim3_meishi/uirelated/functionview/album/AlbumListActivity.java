/*
 * Shows the saved photos and videos as a list. onCreate builds the top bar and the adapter, then
 * asks FileDataAcceptAndOperation to list the camera save folder. The listing answers through this
 * class's IExplorerManagerDelegate callbacks. acceptFileListDataSuccful refills the shared
 * mFileNodes on the UI thread, and the inner AlbumAdapter reads that same list to draw each row.
 * Only a successful listing changes what is shown.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.album;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.conversionutil.DataContants;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.fileacceptandoperation.FileDataAcceptAndOperation;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.fileacceptandoperation.IExplorerManagerDelegate;
import com.valsadex.beautyapparatus_optim3_meishi.logicrelated.fileacceptandoperation.bean.FileNode;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.BaseActivity;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.Language.Strings;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.AppPathInfo;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.otherabout.valsadexUtil.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册：保存的照片和视频，最新在前，带缩略图和文件名
 */
public class AlbumListActivity extends BaseActivity implements View.OnClickListener, IExplorerManagerDelegate {

    /**
     * Owned by the activity and read by AlbumAdapter. It changes only on the UI thread, in
     * acceptFileListDataSuccful.
     */
    private final List<FileNode> mFileNodes = new ArrayList<>();
    private AlbumAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        SystemUtil.setStatusBarColor(this);

        TextView title = findViewById(R.id.app_topbar_center_text);
        title.setText(Strings.getString(R.string.Utils_Album_Title, this));
        ImageView back = findViewById(R.id.app_topbar_left_image);
        back.setImageResource(R.drawable.ic_back_icon);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        mAdapter = new AlbumAdapter();
        ((ListView) findViewById(R.id.album_listview)).setAdapter(mAdapter);

        // The activity is passed in as the delegate, so the folder's file list arrives in
        // acceptFileListDataSuccful. The sort order comes from the shared DataContants setting.
        new FileDataAcceptAndOperation(this, 3, 5).getmFileListDataSourceHandler()
                .queryAcceptFileListForFolderPath(AppPathInfo.getSaveCameraDataPath(), DataContants.CURRENT_SORT_TYPE, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_topbar_left_image) {
            finish();
        }
    }

    @Override
    public void acceptFileListDataSuccful(final List<FileNode> fileList) {
        // The list is swapped and the adapter notified in one UI-thread step. This way the
        // ListView never lays out against a new size before notifyDataSetChanged has run.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clear then addAll replaces the contents but keeps the same list object, because
                // the adapter keeps reading mFileNodes.
                mFileNodes.clear();
                mFileNodes.addAll(fileList);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void acceptFileListDataError(int errorType) {
    }

    @Override
    public void operationSuccful(int operationType) {
    }

    @Override
    public void operationError(int operationType, int errorCode) {
    }

    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mFileNodes.size();
        }

        @Override
        public Object getItem(int position) {
            return mFileNodes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so after a reload the same id can stand for a different
            // file.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when ListView offers none. Both the
            // thumbnail and the name are set again below, so a reused row never keeps another
            // file's data.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_album, parent, false);
            }
            FileNode fileNode = mFileNodes.get(position);
            // Glide decodes a video's frame as well as a photo.
            Glide.with(AlbumListActivity.this).load(new File(fileNode.getmFilePath()))
                    .into((ImageView) convertView.findViewById(R.id.album_item_thumb));
            ((TextView) convertView.findViewById(R.id.album_item_name)).setText(fileNode.getmFileName());
            return convertView;
        }
    }
}

/*
 * Binds each WSChooseBean in the given list to a recycled item_ws_choose row. Each row draws the
 * bean's title and shows or hides the selection mark for that bean.
 */
package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valsadex.beautyapparatus_optim3.R;
import com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.setting.bean.WSChooseBean;

import java.util.List;

/**
 * Rows with a title and a mark on the selected one. The list is the caller's own object, so
 * notifyDataSetChanged shows its changes.
 */
public class WSChooseAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Not copied: getCount, getItem and getView read it again on each call.
     */
    private final List<WSChooseBean> mWsChooseBeans;

    public WSChooseAdapter(Context context, List<WSChooseBean> wsChooseBeans, Handler handler) {
        mContext = context;
        mWsChooseBeans = wsChooseBeans;
    }

    @Override
    public int getCount() {
        return mWsChooseBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mWsChooseBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when no recycled one is offered. Both fields are set below on
        // every call, so a reused row never keeps another bean's title or mark.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ws_choose, parent, false);
        }
        WSChooseBean bean = mWsChooseBeans.get(position);
        ((TextView) convertView.findViewById(R.id.ws_choose_title)).setText(bean.getWSChTitle());
        // INVISIBLE rather than GONE keeps the mark's space, so the row's layout does not shift
        // when the selection changes.
        convertView.findViewById(R.id.ws_choose_mark).setVisibility(bean.isChSelect() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}

package com.valsadex.beautyapparatus_optim3_meishi.uirelated.functionview.setting.bean;

/**
 * One row of a choice list: the title shown, the code it stands for and whether it is marked.
 */
public class WSChooseBean {
    private String mWSChTitle;
    private String mWSChInfo;
    private boolean mChSelect;

    public String getWSChTitle() {
        return mWSChTitle;
    }

    public void setWSChTitle(String title) {
        mWSChTitle = title;
    }

    public String getWSChInfo() {
        return mWSChInfo;
    }

    public void setWSChInfo(String info) {
        mWSChInfo = info;
    }

    public boolean isChSelect() {
        return mChSelect;
    }

    public void setChSelect(boolean select) {
        mChSelect = select;
    }
}

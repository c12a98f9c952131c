// Stands in for the beauty devices' camera SDK (no device can be had here); see com.jni.StandInDevice.
package com.jni.tool;

public class vedioChangeInfo {
    public int angle;
    public int row;
    public int col;
}

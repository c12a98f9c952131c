/*
 * Holds one process-wide mutable static, the sort type code read by file listing.
 */
package com.valsadex.beautyapparatus_optim3_meishi.logicrelated.conversionutil;

/**
 * 数据常量
 */
public class DataContants {

    public static int CURRENT_SORT_TYPE = 0; //按修改时间排序，最新在前（唯一的排序方式）
}

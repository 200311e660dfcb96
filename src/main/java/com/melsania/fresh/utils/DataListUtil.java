/*
 * Static helpers for paged list screens: null-safe emptiness, merging a fetched page into the list
 * an adapter already holds, detecting the last page, and finding the minimum of a number list.
 */
package com.melsania.fresh.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表数据处理工具：判空、刷新/加载更多、取最小值
 */
public class DataListUtil {

    /**
     * 刷新：清空原有数据后放入新数据
     */
    private static final int TYPE_REFRESH = 2;

    private DataListUtil() {

    }

    /**
     * 列表为null或没有元素时返回true
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 处理列表数据。datas 就地修改并返回同一个对象，所以已交给适配器的列表会直接显示新数据；
     * datas 为null时新建一个列表返回。
     *
     * @param datas   列表原有数据
     * @param newList 接口返回的新数据，可以为null
     * @param type    2 刷新（先清空），3 加载更多（追加）
     */
    public static <T> List<T> handleListViewData(List<T> datas, List<? extends T> newList, int type) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (type == TYPE_REFRESH) {
            datas.clear();
        }
        // When newList is the same object as datas it is not added again, so appending never
        // doubles it, though a refresh then leaves it empty. Any type other than 2 appends.
        if (newList != null && newList != datas) {
            datas.addAll(newList);
        }
        return datas;
    }

    /**
     * 是否已加载到最后一页：本页数据为空或不足一页
     */
    public static boolean isLoadingEnd(List<?> list, int pageSize) {
        // Example: with pageSize 10, a page of 7 items ends paging, while exactly 10 keeps it
        // open, so one more request may return an empty page.
        return list == null || list.size() < pageSize;
    }

    /**
     * 取整数列表中的最小值，列表为空时返回defValue
     */
    public static int minNumList(List<Integer> list, int defValue) {
        if (isEmpty(list)) {
            return defValue;
        }
        // Starting from the first element avoids a sentinel value; a null element throws on
        // unboxing.
        int min = list.get(0);
        for (Integer num : list) {
            if (num < min) {
                min = num;
            }
        }
        return min;
    }

    /**
     * 取浮点数列表中的最小值，列表为空时返回defValue
     */
    public static float minNumFloatList(List<Float> list, float defValue) {
        if (isEmpty(list)) {
            return defValue;
        }
        float min = list.get(0);
        for (Float num : list) {
            if (num < min) {
                min = num;
            }
        }
        return min;
    }
}

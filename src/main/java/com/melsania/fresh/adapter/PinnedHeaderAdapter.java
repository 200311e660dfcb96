/*
 * Flattens sections into one ListView sequence, where each section gives a header row followed by
 * its items. Subclasses supply the section count, the item count per section, and views and ids
 * keyed by (section, position in section). The final overrides here turn each flat list position
 * into that pair. The total count and the per-position lookups are cached, and both notify methods
 * clear the caches first. Subclasses must call them after any data change, or the old mapping
 * keeps being used.
 */
package com.melsania.fresh.adapter;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 分组列表适配器（ListView）：每组先显示一个组头，再显示该组的条目
 * 子类按组提供条目数、条目View和组头View；列表位置与(组, 组内位置)的换算在这里完成
 */
public abstract class PinnedHeaderAdapter extends android.widget.BaseAdapter {

    private static final int HEADER_VIEW_TYPE = 0;
    private static final int ITEM_VIEW_TYPE = 1;

    /**
     * 列表位置 -> 组、组内位置的缓存，数据变化时清空
     */
    private SparseIntArray mSectionCache = new SparseIntArray();
    /**
     * Maps a list position to its index inside its section; -1 marks a header.
     */
    private SparseIntArray mSectionPositionCache = new SparseIntArray();
    /**
     * -1 means the total has not been worked out since the last clear.
     */
    private int mCount = -1;

    @Override
    public void notifyDataSetChanged() {
        // The caches are cleared before calling super, so the list's reread sees the new layout.
        clearCache();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        clearCache();
        super.notifyDataSetInvalidated();
    }

    private void clearCache() {
        mSectionCache.clear();
        mSectionPositionCache.clear();
        mCount = -1;
    }

    /**
     * 总行数：每组的条目数加一个组头
     */
    @Override
    public final int getCount() {
        if (mCount >= 0) {
            return mCount;
        }
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // The +1 counts the section header. For example, sections of 2 and 3 items give 3 + 4
            // = 7 rows.
            count += getCountForSection(i) + 1;
        }
        mCount = count;
        return count;
    }

    @Override
    public final Object getItem(int position) {
        // Header positions pass -1 as the position in section, so a subclass's getItem must accept
        // -1.
        return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final long getItemId(int position) {
        return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (isSectionHeader(position)) {
            return getSectionHeaderView(getSectionForPosition(position), convertView, parent);
        }
        return getItemView(getSectionForPosition(position), getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public final int getItemViewType(int position) {
        return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public final int getViewTypeCount() {
        // Must match the two values getItemViewType returns, which ListView uses to keep separate
        // recycling pools.
        return 2;
    }

    /**
     * 列表位置所在的组
     */
    public final int getSectionForPosition(int position) {
        // -1 marks "not cached"; section indexes are never negative, so it cannot clash with a
        // real result.
        int cached = mSectionCache.get(position, -1);
        if (cached != -1) {
            return cached;
        }
        int sectionStart = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // Each section spans its header plus its items. With sections of 2 and 3 items,
            // section 0 covers positions 0–2 and section 1 covers 3–6.
            int sectionEnd = sectionStart + getCountForSection(i) + 1;
            if (position >= sectionStart && position < sectionEnd) {
                mSectionCache.put(position, i);
                return i;
            }
            sectionStart = sectionEnd;
        }
        // Positions past the last section fall back to section 0.
        return 0;
    }

    /**
     * 列表位置在组内的位置，组头为-1
     */
    public int getPositionInSectionForPosition(int position) {
        // -2 marks "not cached", because -1 is a valid result for headers.
        int cached = mSectionPositionCache.get(position, -2);
        if (cached != -2) {
            return cached;
        }
        int sectionStart = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int sectionEnd = sectionStart + getCountForSection(i) + 1;
            if (position >= sectionStart && position < sectionEnd) {
                // Subtracting one skips the header. With sections of 2 and 3 items, position 4
                // gives 4 - 3 - 1 = 0, and header position 3 gives -1.
                int positionInSection = position - sectionStart - 1;
                mSectionPositionCache.put(position, positionInSection);
                return positionInSection;
            }
            sectionStart = sectionEnd;
        }
        return 0;
    }

    /**
     * 该列表位置是否是组头
     */
    public final boolean isSectionHeader(int position) {
        // Not cached: it walks the section starts until it reaches or passes the position. With
        // sections of 2 and 3 items, positions 0 and 3 are headers.
        int sectionStart = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            if (position == sectionStart) {
                return true;
            } else if (position < sectionStart) {
                return false;
            }
            sectionStart += getCountForSection(i) + 1;
        }
        return false;
    }

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);
}

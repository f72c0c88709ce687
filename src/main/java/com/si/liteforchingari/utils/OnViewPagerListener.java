package com.si.liteforchingari.utils;

/**
 * Paging callbacks; in onPageRelease, isNext gives the swipe direction.
 */
public interface OnViewPagerListener {
    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放
     *
     * @param isNext   上滑还是下滑
     * @param position 下标
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中
     *
     * @param position 下标
     */
    void onPageSelected(int position, boolean isBottom);
}

package com.rallavo.imtapp.ui.fragment;

/**
 * Callback for taps on images in the looping image pager.
 */
public interface OnPageClickListener {
    /**
     * 点击了图片事件
     * @param index 在实际集合中排序（如总共2张，点了第一张就是0，点了第二张就是1）
     */
    public void onPageClick(int index);
}

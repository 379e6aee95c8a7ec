/*
 * Caches the four child views of a folder drop-down row, looked up once by id when the row is
 * first inflated, so FolderListAdapter.getDropDownView can refill a recycled row without searching
 * again.
 */
package com.rallavo.imtapp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavo.imtapp.R;

public class DropDownViewHolder {
    /** 文件夹已选状态 */
    ImageView checkedIcon;
    /** 文件夹图片 */
    ImageView thumbnailView;
    /** 文件夹内图片数量 */
    TextView countView;
    /** 文件夹名称 */
    TextView nameView;

    public DropDownViewHolder(View convertView) {
        checkedIcon = (ImageView) convertView.findViewById(R.id.is_checked);
        thumbnailView = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
        countView = (TextView) convertView.findViewById(R.id.id_dir_item_count);
        nameView = (TextView) convertView.findViewById(R.id.id_dir_item_name);
    }
}

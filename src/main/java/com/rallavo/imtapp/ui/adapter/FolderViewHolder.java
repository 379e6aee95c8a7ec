/*
 * Holds the name view of a compact folder row, found once at inflation and reused when the row is
 * recycled.
 */
package com.rallavo.imtapp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.rallavo.imtapp.R;

public class FolderViewHolder {
    TextView nameView;

    public FolderViewHolder(View convertView) {
        nameView = (TextView) convertView.findViewById(R.id.id_dir_item_name);
    }
}

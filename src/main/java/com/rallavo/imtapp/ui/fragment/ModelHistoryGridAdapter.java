/*
 * Backs the model history image grid and tracks two kinds of selection. In normal mode there is a
 * single current item, held in the fragment's selectedPosition, with -1 meaning none. In selection
 * mode there is a set of checked positions. The listeners created in getView call handleItemClick
 * and handleItemLongClick, which update that state, sync the fragment's delete, use and select-all
 * controls, and call notifyDataSetChanged so each cell's overlay and check button are redrawn. A
 * long press is the only path shown that turns selection mode on.
 */
package com.rallavo.imtapp.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.cache.CacheManager;
import com.rallavo.imtapp.dao.ModelHistory;
import com.rallavo.imtapp.ui.activity.ModelHistoryActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ModelHistoryGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    ArrayList<ModelHistory> items = new ArrayList<ModelHistory>();

    /**
     * Owner of selectedPosition, rootView, the image options and the thumbnail path lookup that
     * this adapter reads and writes.
     */
    final ModelHistoryFragment fragment;
    /**
     * Raw set of Integer positions checked in selection mode. Entries are indexes into items, not
     * item ids, so they only stay meaningful while items keeps its order.
     */
    Set selectedPositions = new HashSet();
    protected boolean selectionMode = false;

    ModelHistoryGridAdapter(ModelHistoryFragment fragState) {
        fragment = fragState;
        inflater = LayoutInflater.from(fragment.getActivity());
    }


    /**
     * Tapping the current item again clears it to -1, while any other position replaces it. For
     * example, with current item 3, tapping 3 gives -1 and tapping 5 gives 5.
     */
    public void toggleCurrentItem(int currentItem) {
        if (currentItem != fragment.selectedPosition) {
            fragment.selectedPosition = currentItem;
        } else {
            fragment.selectedPosition = -1;
        }
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<ModelHistory> items) {
        this.items = items;
    }

    public void setSelectionMode(boolean mode) {
        selectionMode = mode;
    }

    public boolean getSelectionMode() {

        return selectionMode;
    }

    public void clearCurrentItem() {
        fragment.selectedPosition = -1;
    }

    /**
     * A checked box fills the set with every index from 0 to size-1, so 4 items give {0,1,2,3}; an
     * unchecked box empties it. With no items the set stays empty, so delete ends up disabled.
     */
    public void selectAll(boolean isChecked) {

        if (isChecked) {
            selectedPositions.clear();
            for (int position = 0; position < items.size(); position++) {
                selectedPositions.add(position);
            }
        } else {
            selectedPositions.clear();
        }
        Button deleteButton = (Button) fragment.rootView.findViewById(R.id.btnDeleteModel);
        if (selectedPositions.isEmpty()) {
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
        }
        notifyDataSetChanged();
    }

    public boolean isCurrentItem(int position) {
        return fragment.selectedPosition == position;
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    /**
     * Each checked position is mapped through getItem to its ModelHistory, and that entry is
     * removed from CacheManager by image URL. Both selectedPositions and items are left unchanged.
     */
    public void deleteSelected() {
        Iterator iterator = selectedPositions.iterator(); //user set selected
        while (iterator.hasNext()) {
            Integer selected = (Integer) iterator.next();
            CacheManager.removeModelHistory(((ModelHistory) getItem(selected)).getImageUrl());
        }
    }

    public void toggleSelected(int position) {
        if (isSelected(position)) {
            selectedPositions.remove(position);
            if (selectedPositions.isEmpty()) {
                Button deleteButton = (Button) fragment.rootView.findViewById(R.id.btnDeleteModel);
                deleteButton.setEnabled(false);
            }
        } else {
            selectedPositions.add(position);
            Button deleteButton = (Button) fragment.rootView.findViewById(R.id.btnDeleteModel);
            deleteButton.setEnabled(true);
        }
        CheckBox checkbox = (CheckBox) fragment.rootView.findViewById(R.id.checkbox_select_all);
        // Select-all mirrors whether every item is checked. With 4 items, checking the fourth sets
        // the box, and unchecking any one clears it.
        if (selectedPositions.size() == items.size()) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        notifyDataSetChanged();
    }

    public void handleItemClick(int position) {
        if (selectionMode) {
            toggleSelected(position);
        } else {
            toggleCurrentItem(position);
        }
    }

    /**
     * The first long press turns on selection mode and updates the fragment and the activity, then
     * toggles the pressed item so it becomes the first one checked. Later long presses only
     * toggle.
     */
    public void handleItemLongClick(int position) {
        if (!selectionMode) {
            setSelectionMode(true);
            fragment.updateEditState();
            // Throws ClassCastException unless fragment.getActivity() returns a ModelHistoryActivity.
            ModelHistoryActivity activity = (ModelHistoryActivity) fragment.getActivity();
            activity.showEditMode();
        }
        toggleSelected(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;

        // reuse the recycled view through its holder
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_model_history_grid_image, parent, false);
            holder = new GridViewHolder();
            assert convertView != null;
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.alphaView = convertView.findViewById(R.id.alpha_view);
            holder.checkButton = (ImageButton) convertView.findViewById(R.id.checkimages);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        ModelHistory item = items.get(position);

        String imageUrl = fragment.getThumbnailPath(item.getImageUrl());
        // Loads only when the cell's recorded URL differs, so a redraw from notifyDataSetChanged
        // does not restart an image that is already shown. The URL is recorded by
        // GridImageLoadListener when loading completes.
        if (holder.imageUrl == null || !holder.imageUrl.equals(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, holder.image, fragment.imageOptions, new GridImageLoadListener(this, holder), new GridImageProgressListener(this));
        }
        // bind click events
        holder.checkButton.setOnClickListener(new CheckButtonClickListener(this, position));
        holder.alphaView.setOnClickListener(new AlphaViewClickListener(this, position));
        holder.image.setOnClickListener(new ImageClickListener(this, position));

        // The listeners are recreated on every bind because a recycled cell can now show a
        // different position. The image, overlay and check button all route to the same handlers.
        holder.checkButton.setOnLongClickListener(new CheckButtonLongClickListener(this, position));
        holder.alphaView.setOnLongClickListener(new AlphaViewLongClickListener(this, position));
        holder.image.setOnLongClickListener(new ImageLongClickListener(this, position));

        // In selection mode every check button is visible, and only checked positions get the
        // overlay and the selected state. In normal mode only the current item shows its overlay
        // and check button.
        if (selectionMode) {
            holder.checkButton.setVisibility(View.VISIBLE);
            if (isSelected(position)) {
                holder.alphaView.setVisibility(View.VISIBLE);
                holder.checkButton.setSelected(true);
            } else {
                holder.alphaView.setVisibility(View.GONE);
                holder.checkButton.setSelected(false);
            }
        } else {
            if (isCurrentItem(position)) {
                holder.alphaView.setVisibility(View.VISIBLE);
                holder.checkButton.setVisibility(View.VISIBLE);
                holder.checkButton.setSelected(true);
            } else {
                holder.alphaView.setVisibility(View.GONE);
                holder.checkButton.setVisibility(View.GONE);
                holder.checkButton.setSelected(false);
            }
            // Use is enabled only while a current item exists. This is reevaluated on each cell
            // bind in normal mode.
            Button useButton = (Button) fragment.rootView.findViewById(R.id.btnUseModel);
            if (fragment.selectedPosition != -1) {
                useButton.setEnabled(true);
            } else {
                useButton.setEnabled(false);
            }
        }

        return convertView;
    }

}

/*
 * Grid of previously used models read from CacheManager, with two modes kept in the adapter. In
 * normal mode, tapping records a position and the use button hands that model to the host
 * activity. In selection mode, items can be checked, all selected, and deleted after confirmation.
 * The edit menu item, the up button and the back key switch between the modes, and updateEditState
 * swaps titles, button visibility and the adapter's selection to match. onSelectionChanged reloads
 * the list and resets the selection after the history changes.
 */
package com.rallavo.imtapp.ui.fragment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.cache.CacheManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ModelHistoryFragment extends ModelSelectFragment {
    public static final String TAG = ModelHistoryFragment.class.getSimpleName();

    /**
     * Typed as AbsListView but created as a GridView in onCreateView.
     */
    protected AbsListView gridView;
    ModelHistoryGridAdapter adapter;
    /**
     * Position last tapped in normal mode; -1 means none, which the range check in
     * UseModelClickListener rejects.
     */
    int selectedPosition = -1;

    DisplayImageOptions imageOptions;
    /**
     * Kept from onCreateOptionsMenu so that updateEditState can retitle the edit item; it must be
     * set before that method runs.
     */
    private Menu menu;
    public View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_model_history_image_grid, container, false);

        gridView = (GridView) rootView.findViewById(R.id.model_history_grid);
        adapter = new ModelHistoryGridAdapter(this);
        adapter.setItems(CacheManager.getModelHistory());
        ((GridView) gridView).setAdapter(adapter);

        gridView.setOnItemClickListener(new ModelItemClickListener(this));

        Button btn = (Button) rootView.findViewById(R.id.btnUseModel);
        btn.setEnabled(false);
        btn.setOnClickListener(new UseModelClickListener(this));

        CheckBox selectAll = (CheckBox) rootView.findViewById(R.id.checkbox_select_all);
        selectAll.setOnClickListener(new SelectAllClickListener(this));

        Button btnDelete = (Button) rootView.findViewById(R.id.btnDeleteModel);
        btnDelete.setOnClickListener(new DeleteModelClickListener(this));
        return rootView;
    }

    /**
     * Derives the thumbnail path by inserting _thumbNail before the last ".jpg", so "dir/m1.jpg"
     * gives "dir/m1_thumbNail.jpg". If ".jpg" is missing, or found only at index 0, the path is
     * returned unchanged. The match is case sensitive, so a path ending in ".JPG" is returned as
     * it is.
     */
    public String getThumbnailPath(String modelPath) {
        final String extension = ".jpg";
        int extensionPos = modelPath.lastIndexOf(extension);
        if (extensionPos > 0) {
            return modelPath.substring(0, extensionPos) + "_thumbNail.jpg";
        } else {
            return modelPath;
        }
    }


    @Override
    public void onSelectionChanged() {
        // Reloads the history so that removed or added models show up, then drops any selection
        // made against the old list.
        adapter.setItems(CacheManager.getModelHistory());
        if (adapter.getSelectionMode()) {
            adapter.selectAll(false);
            CheckBox selectAll = (CheckBox) rootView.findViewById(R.id.checkbox_select_all);
            selectAll.setChecked(false);
        } else {
            adapter.clearCurrentItem();
        }

        Button btn = (Button) rootView.findViewById(R.id.btnDeleteModel);
        // Nothing is selected after the reset, so the delete button is disabled.
        btn.setEnabled(false);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RGB_565 uses half the memory per pixel of ARGB_8888, and EXACTLY scales images to the
        // target size; empty and failed loads show ic_empty.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.ic_empty)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();

        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.menu = menu;
        inflater.inflate(R.menu.model_history, menu);
    }


    public void showDeleteConfirmDialog() {
        deleteDialog = new AlertDialog.Builder(getActivity()).create();
        // The custom layout is set after show(), because an AlertDialog builds its window content
        // when first shown and would replace a layout set earlier. For the same reason, the
        // buttons are looked up in the window.
        deleteDialog.show();
        deleteDialog.getWindow().setContentView(R.layout.alert_model_delete_confirm);

        TextView noticeTxt = (TextView) deleteDialog.getWindow().findViewById(R.id.noticeText);
        // The count is read when the dialog opens; for example, with three selected items the
        // notice carries the number 3.
        noticeTxt.setText("删除 " + adapter.getSelectedCount() + " 张模特");

        Button btnOK = (Button) deleteDialog.getWindow().findViewById(R.id.btnOk);
        btnOK.setOnClickListener(new ConfirmDeleteClickListener(this));

        Button btnCancel = (Button) deleteDialog.getWindow().findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new DismissDialogClickListener(this));

    }

    AlertDialog deleteDialog = null;


    /**
     * A back key press leaves selection mode if it is on, and otherwise finishes the activity.
     */
    public boolean onBackKey(int keyCode, android.view.KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (adapter.getSelectionMode()) {
                adapter.setSelectionMode(false);
                updateEditState();
            } else {
                getActivity().finish();
            }
            return true;
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up button behaves like the back key: it leaves selection mode first and finishes
            // the activity only when not editing.
            case android.R.id.home: {
                if (adapter.getSelectionMode()) {
                    adapter.setSelectionMode(false);
                    updateEditState();
                } else {
                    getActivity().finish();
                }
                break;
            }
            case R.id.action_edit: {
                adapter.setSelectionMode(!adapter.getSelectionMode());
                updateEditState();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requires the options menu to exist, since the edit item is retitled. Entering selection mode
     * shows the select-all checkbox and the delete button and hides the use button. Leaving it
     * reverses this and clears the current item.
     */
    public void updateEditState() {
        CheckBox selectAll = (CheckBox) rootView.findViewById(R.id.checkbox_select_all);
        Button btnDelete = (Button) rootView.findViewById(R.id.btnDeleteModel);
        Button btnUse = (Button) rootView.findViewById(R.id.btnUseModel);

        MenuItem editItem = menu.findItem(R.id.action_edit);

        if (adapter.getSelectionMode()) {
            editItem.setTitle("完成");
            getActivity().setTitle("模特编辑");
            selectAll.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.VISIBLE);
            btnUse.setVisibility(View.GONE);

            adapter.selectAll(false);
            adapter.notifyDataSetChanged();

        } else {
            editItem.setTitle("编辑");
            getActivity().setTitle("模特历史");
            selectAll.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
            btnUse.setVisibility(View.VISIBLE);
            adapter.clearCurrentItem();
            adapter.notifyDataSetChanged();
        }
    }
}

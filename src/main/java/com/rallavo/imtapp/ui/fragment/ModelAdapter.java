/*
 * Grid adapter for the model picker. Position 0 is always a camera cell that calls the activity's
 * takePhoto, and every other position shows an image from imagePaths loaded through ImageLoader.
 * The selection lives in the fragment's selectedPosition, which this adapter reads and toggles. A
 * selected cell shows its overlay and a checked button, and binding any image cell enables or
 * disables the fragment's use button.
 */
package com.rallavo.imtapp.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rallavo.imtapp.R;

import java.util.ArrayList;
import java.util.List;

public class ModelAdapter extends BaseAdapter {
	/**
	 * 模板图片路径列表
	 */
	List<String> imagePaths = new ArrayList<String>();

	private LayoutInflater inflater;

	/**
	 * Optional folder joined in front of each entry; an empty value means the entries are full
	 * paths.
	 */
	String folderPath;
	
	final ChoseModelFragment fragment;

	public void resetSelection() {
		fragment.selectedPosition = -1;
	}

	/**
	 * Toggling the current selection clears it to -1, and any other position becomes the
	 * selection: with 3 selected, toggling 3 gives -1 and toggling 5 gives 5.
	 */
	public void toggleSelection(int pos) {
		if (pos != fragment.selectedPosition) {
			fragment.selectedPosition = pos;
		} else {
			fragment.selectedPosition = -1;
		}
		notifyDataSetChanged();
	}

	public void setFolderPath(String path) {
		folderPath = path;
	}

	public void setImagePaths(ArrayList<String> imagePaths) {
		// Only swaps the list reference; the caller must call notifyDataSetChanged to redraw.
		this.imagePaths = imagePaths;
	}

	public String getFolderPrefix() {
		// A folder path F gives the prefix F plus a slash; null or empty gives an empty prefix.
		return TextUtils.isEmpty(folderPath) ? "" : folderPath + "/";
	}

	public boolean isSelected(int position) {
		return fragment.selectedPosition == position;
	}

	/**
	 * The list is kept by reference, so it is the same list the fragment fills and clears.
	 */
	ModelAdapter(final ChoseModelFragment fragment, List imagePaths) {
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(fragment.getActivity());
		this.imagePaths = imagePaths;
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// 照相机安排在第一张
		if (position == 0)
			return ChoseModelFragment.TYPE_CAMERA;
		return ChoseModelFragment.TYPE_IMAGE;
	}

	/**
	 * Prepare and return view
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		Log.d(ChoseModelFragment.TAG, "getView, position = " + position);
		int itemType = getItemViewType(position);
		if (itemType == ChoseModelFragment.TYPE_CAMERA) {

			view = inflater.inflate(
					R.layout.item_chose_model_camera_layout, parent,
					false);
			view.findViewById(R.id.camera_lin).setOnClickListener(new CameraClickListener(this));
			// The camera view carries a null tag, so if it is later recycled for an image
			// position, the check below inflates a fresh image layout instead.
			view.setTag(null);
		} else {

			ViewHolder holder = null;

			// list或grid视图初始化
			if (convertView == null || convertView.getTag() == null) {
				view = inflater.inflate(
						R.layout.item_chose_model_image_layout, parent,
						false);
				holder = new ViewHolder();
				assert view != null;

				holder.image = (ImageView) view.findViewById(R.id.image);
				holder.container = view.findViewById(R.id.alpha_view);
				holder.button = (ImageButton) view.findViewById(R.id.checkimages);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			// 获取当前sd卡图片地址
			String imagePath = getFolderPrefix() + imagePaths.get(position);
			imagePath = "file://" + imagePath;

			Log.d(ChoseModelFragment.TAG,
					"getView, position = " + position+" imagePath = "+imagePath);
			// The image reloads unless the holder's imagePath already equals this path.
			if (holder.imagePath == null || !holder.imagePath.equals(imagePath))
				ImageLoader.getInstance()
				.displayImage(imagePath, holder.image,
						fragment.displayOptions,
						new ModelImageLoadListener(this, holder),
						new ImageProgressListener(this));
			// New listeners are bound on every call, so a recycled holder always reports its
			// current position.
			holder.button.setOnClickListener(new ModelCheckButtonClickListener(this, position));
			holder.container.setOnClickListener(new ModelAlphaViewClickListener(this, position));
			holder.image.setOnClickListener(new ModelImageClickListener(this, position));
			// The overlay and check button are visible only for the selected position.
			if (isSelected(position)) {
				holder.container.setVisibility(View.VISIBLE);
				holder.button.setVisibility(View.VISIBLE);
				holder.button.setSelected(true);
			} else {
				holder.container.setVisibility(View.GONE);
				holder.button.setVisibility(View.GONE);
				holder.button.setSelected(false);
			}

			// Looked up on every image-cell bind, and enabled whenever selectedPosition is not -1.
			Button btnChoseModel = (Button) fragment.rootView
					.findViewById(R.id.btnUseModel);
			if (fragment.selectedPosition != -1) {
				btnChoseModel.setEnabled(true);
			} else {
				btnChoseModel.setEnabled(false);
			}
		}
		return view;
	}
}

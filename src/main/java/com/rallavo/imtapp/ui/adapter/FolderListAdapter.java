/*
 * Adapter over image folders that draws two kinds of rows. The compact row shows only the folder
 * name. The drop-down row adds a thumbnail, the image count and a check mark on the selected
 * folder. Both reuse recycled rows through view holders kept in the row tag. Thumbnails come from
 * the Universal Image Loader singleton, loaded from local file paths with one shared set of
 * display options.
 */
package com.rallavo.imtapp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rallavo.imtapp.R;
import com.rallavo.imtapp.transport.pojo.ImageFloder;

import java.util.List;

public class FolderListAdapter extends BaseAdapter{
     public static final String TAG = FolderListAdapter.class.getSimpleName();
    List<ImageFloder> folders;
    Context context;
    LayoutInflater inflater;

    /**
     * Starts at 0, so the first folder shows as checked until setSelectedPosition is called.
     */
    int selectedPosition = 0;
    /**
     * Shared by every thumbnail request. It clears the view before each load so a recycled row
     * doesn't briefly show another folder's image, and shows ic_empty for an empty URI. It caches
     * in memory and on disk, scales exactly to the view, decodes as RGB_565 (half the memory of
     * ARGB_8888) and follows EXIF orientation.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
            .showImageForEmptyUri(R.drawable.ic_empty).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();

    public FolderListAdapter(List<ImageFloder> data, Context context) {
        this.folders = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void loadThumbnail(String imageUrl, ImageView imageView){
        ImageLoader.getInstance().displayImage("file://" + imageUrl, imageView, displayOptions, new FolderImageListener(this), new FolderLoadProgressListener(this));
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        DropDownViewHolder holder = null;
        // Only new rows are inflated and given the dark background; recycled rows keep the
        // background and holder from their first inflation.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_dir_list_drop_down, null);
            holder = new DropDownViewHolder(convertView);
            convertView.setTag(holder);
            convertView.setBackgroundDrawable(context.getResources().getDrawable(R.color.background_material_dark));
        }else {
            holder = (DropDownViewHolder)convertView.getTag();
        }

        ImageFloder folder = folders.get(position);

        loadThumbnail(folder.getFirstImagePath(), holder.thumbnailView);
        // Shows the name without its first character; the name must be non-empty, or substring(1)
        // throws StringIndexOutOfBoundsException.
        holder.nameView.setText(folder.getName().substring(1));

        // Appending "" turns the count into text; passing the int straight to setText would treat
        // it as a string resource id.
        String strCount = folder.getCount() + "";
        holder.countView.setText(strCount);

        // Visibility is set on every bind because a recycled row may still show the previous row's
        // check; INVISIBLE keeps the icon's space so rows stay aligned.
        if(position == selectedPosition) {
            holder.checkedIcon.setVisibility(View.VISIBLE);
        }else {
            holder.checkedIcon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dir_list_main_view, null);
            holder = new FolderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        ImageFloder folder = folders.get(position);

        // The compact row shows the same trimmed name as the drop-down, with no thumbnail or
        // count.
        holder.nameView.setText(folder.getName().substring(1));

        return convertView;
    }
}

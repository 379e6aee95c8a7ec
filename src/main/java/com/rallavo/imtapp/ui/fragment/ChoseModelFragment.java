/*
 * Lets the user pick one device JPEG as a model. onCreateView builds the grid and starts
 * LoadImagesRunnable on a worker thread. That worker fills allImagePaths, reserving index 0 for
 * the camera cell, sends handler message 0 to copy the paths into the grid, and then starts
 * ScanFoldersRunnable. The scan collects one entry per folder and sends message 1, after which
 * buildAllImagesFolder prepends a combined entry and sets up action-bar folder navigation. The use
 * button passes the selected path to the host's OnModelSelectedListener.
 */
package com.rallavo.imtapp.ui.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.rallavo.imtapp.R;
import com.rallavo.imtapp.transport.pojo.ImageFloder;
import com.rallavo.imtapp.ui.adapter.FolderListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChoseModelFragment extends Fragment {
	
	public static final String TAG = ChoseModelFragment.class.getSimpleName();
	
	/**
	 * View type codes returned by ModelAdapter.getItemViewType: TYPE_CAMERA for position 0 and
	 * TYPE_IMAGE for every other position.
	 */
	public static int TYPE_IMAGE = 10;

	public static int TYPE_CAMERA = 11;
	
	/**
	 * 当前的位置
	 */
	int selectedPosition = -1;

	/**
	 * ModelAdapter looks up the use button in this view each time it binds an image cell.
	 */
	public View rootView = null;
	
	/**
	 * Set in onAttach from the host activity; it receives the full path of the chosen image.
	 */
	public OnModelSelectedListener listener;

	private AlertDialog dialog = null;

	ModelAdapter adapter;
	FolderListAdapter folderAdapter;
	
	/**
	 * Built once in onCreate and used by ModelAdapter for every grid image load.
	 */
	DisplayImageOptions displayOptions;
	
	/**
	 * Every existing JPEG path from the media store, newest first, behind the camera placeholder
	 * at index 0; imagePaths is the list the grid shows, and the handler refills it from this one.
	 */
	ArrayList<String> allImagePaths = new ArrayList<String>();
	
	ArrayList<String> imagePaths = new ArrayList<String>();
	
	/**
	 * Folder paths that ScanFoldersRunnable has already turned into an entry, so each folder gets
	 * only one entry.
	 */
	HashSet<String> scannedDirs = new HashSet<String>();
	
	/**
	 * Running sum of the image-file counts of all scanned folders.
	 */
	int totalCount = 0;

	/**
	 * Folder entries shown in the navigation dropdown; buildAllImagesFolder puts the combined
	 * entry at index 0.
	 */
	List<ImageFloder> folders = new ArrayList<ImageFloder>();
	
	protected AbsListView gridView;
	

	/**
	 * The handler binds to the looper of the thread that constructs the fragment; worker runnables
	 * post to it so that list and adapter changes happen on that thread.
	 */
	Handler handler = new ChoseModelHandler(this);

	/**
	 * 扫描所有图册
	 */
	final void startFolderScan(){
		// Called by LoadImagesRunnable only after the flat list is complete, so folder scanning
		// never runs alongside it.
		new Thread(new ScanFoldersRunnable(this)).start();
	}

	// 构建所有图片目录
	final void buildAllImagesFolder() {
		// The count includes the camera placeholder at index 0, so the first real image is at
		// index 1 and is read only when the size is above 1. For example, 5 images give a size and
		// count of 6, and the first image is at index 1.
		ImageFloder images = new ImageFloder();
		images.setDir("/所有图片");
		images.setCount(allImagePaths.size());
		if (allImagePaths.size() > 1)
			images.setFirstImagePath(allImagePaths.get(1));
		folders.add(0, images);
		// Navigation is set up only here, so the folder dropdown appears only after the
		// folder-scan message arrives.
		setupFolderNavigation();
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView(LayoutInflater inflater");
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_chose_model, container,
				false);
		gridView = (GridView) rootView.findViewById(R.id.model_list_grid);
		// The adapter shares the imagePaths list with this fragment, so handler changes show after
		// notifyDataSetChanged.
		adapter = new ModelAdapter(this, imagePaths);
		// An empty folder path makes getFolderPrefix return an empty prefix, so list entries are
		// used as full paths.
		adapter.setFolderPath("");
		((GridView) gridView).setAdapter(adapter);
		gridView.setOnItemClickListener(new ChoseModelItemClickListener(this));
		Button btnChoseModel = (Button) rootView
				.findViewById(R.id.btnUseModel);
		// The button stays disabled until ModelAdapter binds an image cell while a selection
		// exists.
		btnChoseModel.setEnabled(false);
		btnChoseModel.setOnClickListener(new ChoseModelUseClickListener(this));
		openImageSource();
		return rootView;
	}

	public void setupFolderNavigation() {
		ActionBar actionBar = getActivity().getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		folderAdapter = new FolderListAdapter(folders, getActivity());

		// 为ActionBar设置下拉菜单和监听器
		actionBar.setListNavigationCallbacks(folderAdapter, new FolderNavigationListener(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement OnModelSelectedListener fails here, and the exception
			// is rethrown with a clearer message.
			listener = (OnModelSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnModelSelectedListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate(Bundle savedInstanceState)");
		// Options: an empty icon for failed or empty URIs, memory and disk caching, exact scaling,
		// EXIF orientation applied, and RGB_565 bitmaps at 2 bytes per pixel instead of the 4
		// bytes of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnFail(R.drawable.ic_empty)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig( Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.build();
		setHasOptionsMenu(false);
	}

	public void addCapturedImage(String imagePath) {
		// Posted through the handler so the list insertion and redraw run on the handler's thread,
		// whatever thread calls this.
		handler.post(new AddImageRunnable(this, imagePath));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	// 打开图册
	public void openImageSource() {
		// Without mounted external storage, a toast is shown and no loading starts, so the grid
		// stays empty and the use button stays disabled.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getActivity(), "暂无外部存储",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// 开启一个线程扫描形象照
		new Thread(new LoadImagesRunnable(this)).start();
	}
}

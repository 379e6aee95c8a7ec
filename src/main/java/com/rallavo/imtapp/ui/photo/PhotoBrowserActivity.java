/*
 * Full-screen pager over the image paths passed in the launching intent, starting at the page
 * given by "position". PhotoPagerAdapter builds a PhotoFragment per path and reads imagePaths
 * directly, and the discard button edits that same list. Going back returns the edited list to the
 * caller as the activity result.
 */
package com.rallavo.imtapp.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.rallavo.imtapp.R;

import java.util.ArrayList;

public class PhotoBrowserActivity extends FragmentActivity  implements BrowserHost{

    public static final String TAG = PhotoBrowserActivity.class.getSimpleName();
    private HackyViewPager pager;
    private PhotoPagerAdapter pagerAdapter;
    ArrayList<String> imagePaths;
    private LinearLayout toolbarLayout;
    private ImageButton discardButton;
    boolean animationShown = false;
    
    /**
     * Example: with paths a, b, c and page 1 shown, b is removed and the pager rebuilds its pages
     * over a, c. Removing the only remaining path closes the browser instead and returns an empty
     * list.
     */
    public void removeCurrentImage() {
    	
    	if(imagePaths != null){
    		int index = pager.getCurrentItem();
    		Log.d(TAG, "index: " + index);
    		if(index > imagePaths.size()-1) {
    			onBackPressed();
    		} else{
    			imagePaths.remove(index);
    			if(imagePaths.size() == 0) {
        			onBackPressed();
        		} else {
        			pagerAdapter.notifyDataSetChanged();
        		}
    		}
    	}
    }

    @Override
    public void onBackPressed() {
    	Log.d(TAG, "onBackPressed");
    	// The result is set before super.onBackPressed finishes the activity, so the caller
    	// receives the list as edited.
    	Intent intent = new Intent();
        intent.putStringArrayListExtra("mImagePaths", imagePaths);
        setResult(Activity.RESULT_OK, intent);
    	super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_photo_browser);

        pager = (HackyViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new PhotoPagerAdapter(this, getSupportFragmentManager());
        int index = getIntent().getIntExtra("position", 0);
        // The list must be assigned before setAdapter, because the adapter takes its page count
        // from it.
        imagePaths = getIntent().getStringArrayListExtra("imagePaths");
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(index);
        toolbarLayout = (LinearLayout) findViewById(R.id.ll_tool);
        
        discardButton = (ImageButton)findViewById(R.id.ib_discard);
        discardButton.setOnClickListener(new DiscardClickListener(this));
        
        boolean show = getIntent().getBooleanExtra("showToolbar", false);
        if(!show) {
        	toolbarLayout.setVisibility(View.GONE);
        }
    }

}

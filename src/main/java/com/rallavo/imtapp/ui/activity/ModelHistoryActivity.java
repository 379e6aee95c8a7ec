package com.rallavo.imtapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.ui.fragment.ModelHistoryFragment;
import com.rallavo.imtapp.ui.fragment.ModelHistoryPagerFragment;
import com.rallavo.imtapp.ui.fragment.OnModelDeletedListener;
import com.rallavo.imtapp.ui.fragment.OnModelSelectedListener;

/**
 * Shows the models used before, as a grid (FRAGMENT_INDEX 1) or one by one from IMAGE_POSITION
 * (any other index). The model chosen is returned as "imageUrl".
 */
public class ModelHistoryActivity extends FragmentActivity
        implements OnModelSelectedListener, OnModelDeletedListener {

    public static final String TAG = ModelHistoryActivity.class.getSimpleName();

    public static final String FRAGMENT_INDEX = "com.rallavo.imtapp.FRAGMENT_INDEX";

    public static final String IMAGE_POSITION = "com.rallavo.imtapp.IMAGE_POSITION";

    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_history);
        setTitle("模特历史");
        getActionBar().setHomeButtonEnabled(true);
        if (getIntent().getIntExtra(FRAGMENT_INDEX, 1) == 1) {
            fragment = new ModelHistoryFragment();
            showFragment();
        } else {
            showPager(getIntent().getIntExtra(IMAGE_POSITION, 0));
        }
    }

    void showPager(int position) {
        Bundle args = new Bundle();
        args.putInt(IMAGE_POSITION, position);
        fragment = new ModelHistoryPagerFragment();
        fragment.setArguments(args);
        showFragment();
    }

    void showFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * Called when a long press puts the grid into edit mode: the up arrow then leaves edit mode.
     */
    public void showEditMode() {
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onModelSelected(String filename) {
        Intent intent = new Intent();
        intent.putExtra("imageUrl", filename);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Shows the history again without the deleted model, at the same place.
     */
    @Override
    public void onModelDeleted() {
        ViewPager pager = (ViewPager) findViewById(R.id.model_history_pager);
        showPager(pager.getCurrentItem());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment instanceof ModelHistoryFragment) {
            return ((ModelHistoryFragment) fragment).onBackKey(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}

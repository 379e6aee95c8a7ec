/*
 * List footer showing one of four load states: a spinner while loading, a tap prompt, a
 * no-more-data image, or nothing. setStateType picks the state; a tap in CLICK_TO_LOAD calls the
 * LoadMoreListener through FooterClickListener.
 */
package com.rallavo.imtapp.ui.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallavo.imtapp.R;

public class LoadMoreFooterView extends RelativeLayout {
    private TextView textView;
    LoadMoreListener listener;
    /**
     * Package-private so FooterClickListener can read it; starts as LOADING.
     */
    LoadState stateType = LoadState.LOADING;
    private ImageView noMoreImage;
    private ProgressBar progressBar;

    public LoadMoreFooterView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_load_more_footer, this, true);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        textView = (TextView) findViewById(R.id.textView);
        noMoreImage = (ImageView) findViewById(R.id.ivNoMore);

        // Makes the whole footer the tap target.
        setClickable(true);

        setOnClickListener(new FooterClickListener(this));
        setStateType(LoadState.LOADING);
    }

    public LoadState getStateType() {
        return stateType;
    }

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }


    /**
     * Visibility is reset to VISIBLE first, so leaving HIDE shows the footer again; HIDE leaves
     * the children as the previous state set them.
     */
    public void setStateType(LoadState stateType) {
        this.stateType = stateType;
        setVisibility(View.VISIBLE);
        switch (this.stateType) {

            case HIDE:
                setVisibility(View.GONE);
                break;
            case CLICK_TO_LOAD:
                progressBar.setVisibility(View.INVISIBLE);
                textView.setText("点击加载更多");
                noMoreImage.setVisibility(View.GONE);
                break;

            case LOADING:
                progressBar.setVisibility(View.VISIBLE);

                textView.setText("正在加载");
                noMoreImage.setVisibility(View.GONE);
                break;

            case NO_MORE_DATA:

                progressBar.setVisibility(View.INVISIBLE);
                // The text is emptied so only the no-more image remains.
                textView.setText("");
                noMoreImage.setVisibility(View.VISIBLE);
                break;
        }
    }
}

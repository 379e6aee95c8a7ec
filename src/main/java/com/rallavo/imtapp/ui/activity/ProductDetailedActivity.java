/*
 * Shows one product. onCreate takes the Parcelable product from the intent and shows it at once
 * through refreshViews, then starts reload, whose subscription is kept in subscriptions so
 * onDestroy can end it. refreshViews copies the name, price, original-image URLs and closet state
 * into the views. The button listeners and ProductLoadCallback are all handed this activity.
 */
package com.rallavo.imtapp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.TextView;

import com.rallavo.imtapp.R;
import com.rallavo.imtapp.core.request.ShopService;
import com.rallavo.imtapp.transport.ImcsClient;
import com.rallavo.imtapp.transport.pojo.Product;
import com.rallavo.imtapp.transport.pojo.ProductImage;
import com.rallavo.imtapp.ui.fragment.GeneralImageViewPagerFragment;
import com.rallavo.imtapp.ui.progressdialog.ProgressDialogFragment;

import java.util.ArrayList;

import rx.subscriptions.CompositeSubscription;

/**
 * Shows the product passed in the extra "product" and reloads it from the server. Its original
 * images fill the gallery; a tap on one opens the photo browser.
 */
public class ProductDetailedActivity extends FragmentActivity {

    public static final String TAG = ProductDetailedActivity.class.getSimpleName();

    Product product;

    /**
     * Collects every Rx subscription of this screen so onDestroy can end them together.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Reused across refreshes and cleared before each fill, so images from an earlier load do not
     * remain.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();

    ProgressDialogFragment loadingDialog;

    GeneralImageViewPagerFragment imagePager;

    TextView nameText;

    TextView priceText;

    Button closetButton;

    void showLoadingDialog() {
        loadingDialog = ProgressDialogFragment.create(getSupportFragmentManager());
    }

    void hideLoadingDialog() {
        // The null check lets this run when no dialog is shown, and clearing the field makes a
        // second call do nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    void updateClosetToggle() {
        closetButton.setText(product.isClosetflag() ? "移出衣柜" : "加入衣柜");
    }

    void refreshViews() {
        nameText.setText(product.getProductName());
        // The price is in fen. For 1905, the integer part is 19 and the remainder is 5; since 5 <
        // 10 a 0 is inserted, giving ￥19.05. For 1999 the result is ￥19.99.
        priceText.setText("￥" + product.getPrice() / 100 + "." + (product.getPrice() % 100 < 10 ? "0" : "") + product.getPrice() % 100);
        imagePaths.clear();
        if (product.getProductImage() != null) {
            for (ProductImage image : product.getProductImage()) {
                if (image.getFunctionType() == ProductImage.FUNCTION_TYPE_ORIGINAL) {
                    // Original URLs pass through ImcsClient.getHttpUrl before they reach the
                    // pager.
                    imagePaths.add(ImcsClient.getHttpUrl(image.getOriginalUrl()));
                }
            }
        }
        // The pager cannot show an empty list, so it keeps its placeholders then.
        if (!imagePaths.isEmpty()) {
            imagePager.setImages(imagePaths);
        }
        updateClosetToggle();
    }

    void reload() {
        // Uses the current product's id, so product must already be set from the intent.
        subscriptions.add(ShopService.getInstance().getProduct(product.getProductId()).getEmitter()
                .subscribe(new ProductLoadCallback(this)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detailed);
        product = getIntent().getParcelableExtra("product");

        // Looked up right after setContentView, so the layout must already have attached this
        // fragment.
        imagePager = (GeneralImageViewPagerFragment) getSupportFragmentManager().findFragmentById(R.id.image_pager);
        imagePager.setListener(new PhotoBrowserLauncher(this));
        nameText = (TextView) findViewById(R.id.product_name);
        priceText = (TextView) findViewById(R.id.product_price);
        closetButton = (Button) findViewById(R.id.btnCloset);
        closetButton.setOnClickListener(new ClosetToggleListener(this));
        findViewById(R.id.btnAddToCart).setOnClickListener(new AddToCartListener(this));
        findViewById(R.id.btnPay).setOnClickListener(new PayClickListener(this));
        findViewById(R.id.btnTryOn).setOnClickListener(new FittingRoomWithProductListener(this));

        // Data from the intent shows at once; reload then asks the server for the current version.
        refreshViews();
        reload();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy ends the pending requests added to subscriptions.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}

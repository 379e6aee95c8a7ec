package com.rallavo.imtapp.core.request;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.rallavo.imtapp.UILApplication;
import com.rallavo.imtapp.core.data.BasicItem;
import com.rallavo.imtapp.core.data.ProductItem;
import com.rallavo.imtapp.dao.User;
import com.rallavo.imtapp.db.DaoManager;
import com.rallavo.imtapp.event.LoginEvent;
import com.rallavo.imtapp.event.LogoutEvent;
import com.rallavo.imtapp.transport.ImcsClient;
import com.rallavo.imtapp.transport.pojo.Advertisement;
import com.rallavo.imtapp.transport.pojo.LatestVersionInfo;
import com.rallavo.imtapp.transport.pojo.LoginResult;
import com.rallavo.imtapp.transport.pojo.Model;
import com.rallavo.imtapp.transport.pojo.ModelClothAdjustCount;
import com.rallavo.imtapp.transport.pojo.Product;
import com.rallavo.imtapp.transport.pojo.ProductImage;
import com.rallavo.imtapp.transport.pojo.RegisterResult;
import com.rallavo.imtapp.ui.activity.LoginActivity;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

/**
 * Eager singleton that holds the login state every fetcher reads. Each public call returns a
 * RequestHolder whose emitter does nothing until subscribed.
 */
public class ShopService {
    public static final String TAG = ShopService.class.getSimpleName();
    private static ShopService INSTANCE = new ShopService();
    private static String LOGIN_RESULT_KEY = "loginResult";

    /**
     * Null means logged out. isLoggedIn, requireLogin and the per-user cache keys all depend on
     * it. It is set by onLoginSuccess and restoreLoginResult and cleared by logout.
     */
    LoginResult loginResult;

    /**
     * A product without a default thumbnail gives an item with no image URL or height ratio, but
     * the item still carries the product.
     */
    public static ProductItem toProductItem(Product product) {
        ProductItem item = new ProductItem();

        ProductImage image = product.getDefaultThumbnailProductImage();

        if (image != null) {
            item.setImageUrl(ImcsClient.getHttpUrl(image.getPreviewUrl()));
            item.setHeightRatio(image.getImageHeightRatio());
        }

        item.setProduct(product);
        return item;
    }

    // stores the login result, records the user and announces the login
    void onLoginSuccess(LoginResult result) {
        loginResult = result;
        // saveLoginResult blanks the password on this same object, so loginResult also holds an
        // empty password afterwards.
        saveLoginResult(result);
        User user = new User(result.getUserName(), result.getMobile(), result.getEmailaddr(),
                result.getCartId(), result.getClosetId());
        DaoManager.getInstanceFromApp().getDaoSession().getUserDao().insertOrReplace(user);
        // Posted last, so LoginEvent listeners already see isLoggedIn() true.
        EventBus.getDefault().post(new LoginEvent());
    }

    public static ShopService getInstance() {
        return INSTANCE;
    }

    /**
     * Never returns null, because bad JSON gives an empty list. A null element ends the list, so
     * for [a, null, b] only a is returned.
     */
    final ArrayList<BasicItem> parseProducts(String text) {
        Gson gson = new Gson();
        Product[] list;

        ArrayList<BasicItem> items = new ArrayList<>();

        try {
            list = gson.fromJson(text, Product[].class);
        } catch (Exception e) {
            e.printStackTrace();
            return items;
        }

        for (Product product : list) {
            if (product == null) break;

            items.add(toProductItem(product));
        }

        return items;
    }

    /**
     * Null for an empty or malformed body, which the reply listeners report as Volley's ParseError.
     */
    static <T> T parseOrNull(Gson gson, String text, Class<T> type) {
        try {
            return gson.fromJson(text, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Unlike parseProducts, Gson errors are not caught here and reach the caller.
     */
    final ArrayList<Advertisement> parseAdvertisements(String text) {
        Gson gson = new Gson();

        return gson.fromJson(text, new AdvertisementListType(this).getType());
    }

    // subscribes on a worker scheduler and delivers results on the Android main thread
    Observable applySchedulers(Observable observable) {
        return observable
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public RequestHolder<ArrayList<BasicItem>> getItemsForHomePage(int page, int pageSize) {
        Log.d(TAG, "getItemsForHomePage");
        RequestHolder<ArrayList<BasicItem>> holder = new RequestHolder<>();
        holder.emitter = Observable.create(new HomePageOnSubscribe(this, page, pageSize, holder));

        holder.emitter = applySchedulers(holder.emitter);

        return holder;
    }

    public RequestHolder<Product> getProduct(String productId) {
        Log.d(TAG, "getItemsForHomePage");
        RequestHolder<Product> holder = new RequestHolder<>();
        holder.emitter = Observable.create(new ProductOnSubscribe(this, productId, holder));

        holder.emitter = applySchedulers(holder.emitter);

        return holder;
    }

    public RequestHolder<LoginResult> login(String userName, String password) {

        Log.d(TAG, "login");
        RequestHolder<LoginResult> holder = new RequestHolder<>();
        holder.emitter = Observable.create(new LoginOnSubscribe(this, holder, password, userName));

        holder.emitter = applySchedulers(holder.emitter);

        return holder;
    }

    public RequestHolder<ArrayList<BasicItem>> searchProducts(String key,
                                                              String sortBy, int priceMin, int priceMax,
                                                              int page, int pageSize) {
        Log.d(TAG, "searchProducts");

        RequestHolder<ArrayList<BasicItem>> holder = new RequestHolder<ArrayList<BasicItem>>();
        holder.emitter = Observable.create(new BasicItemListFetcher(this, key, sortBy, priceMin, priceMax, page, pageSize, holder));

        holder.emitter = applySchedulers(holder.emitter);

        return holder;
    }

    public RequestHolder<RegisterResult> register(String userName,
                                                  String password, String emailAddress, String mobile) {
        Log.d(TAG, "register");
        RequestHolder<RegisterResult> holder = new RequestHolder<>();

        holder.emitter = Observable.create(new RegisterOnSubscribe(this, holder, userName,
                password, emailAddress, mobile));

        holder.emitter = applySchedulers(holder.emitter);

        return holder;
    }

    public RequestHolder submitClothAdjustCounts(ArrayList<ModelClothAdjustCount> adjustCounts) {
        RequestHolder holder = new RequestHolder<>();
        holder.emitter = Observable.create(new SendAdjustCountOnSubscribe(this, holder, adjustCounts));

        holder.emitter = applySchedulers(holder.emitter);

        return holder;
    }

    /**
     * The password is cleared on the passed object before serializing, so the stored JSON carries
     * an empty password. commit() blocks until the write finishes.
     */
    public void saveLoginResult(LoginResult result) {
        Gson gson = new Gson();
        result.setPassword("");
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(UILApplication.getInstance()).edit();

        editor.putString(LOGIN_RESULT_KEY, gson.toJson(result));
        // Stored under its own key, which clearLoginResult leaves in place, so getSavedUserName
        // still returns the last name after logout.
        editor.putString("userName", result.getUserName());

        editor.commit();
    }

    /**
     * Checks presence only. A restored token may already be invalid, which surfaces as
     * AuthFailureError in handleError.
     */
    public boolean isLoggedIn() {
        return loginResult != null;
    }

    /**
     * When this returns false, LoginActivity has already been started from the given context.
     */
    public boolean ensureLoggedIn(Context context) {
        if (isLoggedIn()) return true;

        context.startActivity(new Intent(context, LoginActivity.class));

        return false;

    }

    /**
     * Returns true for a null throwable and for each listed type, and false only for unlisted
     * types, which are left to the caller. tips prefixes every toast.
     */
    public boolean handleError(Context context, Throwable throwable, String tips) {
        boolean errorHandled = true;

        if (throwable != null) {
            if (throwable instanceof RequestException) {
                Toast.makeText(context, tips+throwable.getMessage(), Toast.LENGTH_LONG).show();
            } else if (throwable instanceof com.android.volley.NoConnectionError) {
                Toast.makeText(context, tips+"网络连接失败", Toast.LENGTH_LONG).show();
            } else if (throwable instanceof TimeoutError) {
                Toast.makeText(context, tips+"网络连接超时", Toast.LENGTH_LONG).show();
            } else if (throwable instanceof AuthFailureError) {
                Toast.makeText(context, tips+"鉴权失败。请重新登录！", Toast.LENGTH_LONG).show();
                logout();
            } else if (throwable instanceof ServerError) {
                Toast.makeText(context, tips+"服务器出错！", Toast.LENGTH_LONG).show();
            } else {
                errorHandled = false;
            }
        }

        return errorHandled;
    }

    <R> Observable<R> requireLogin(Observable<R> emitter) {
        // Checked when the holder is built, not at subscription. A later login does not swap in
        // the real request, and a later logout leaves it in place.
        if (!isLoggedIn()) {
            return Observable.create(new LoginRequiredOnSubscribe(this))
                    .observeOn(AndroidSchedulers.mainThread());
        }

        return emitter;
    }

    /**
     * Offset 1 also refreshes the cached closet.
     */
    public RequestHolder<ArrayList<BasicItem>> listCloset(int offset, int limit) {
        Log.d(TAG, "listCloset");
        RequestHolder<ArrayList<BasicItem>> holder = new RequestHolder<>();
        holder.emitter = Observable.create(new ClosetListFetcher(this, offset, limit, holder));

        holder.emitter = applySchedulers(holder.emitter);
        holder.emitter = requireLogin(holder.emitter);

        return holder;
    }

    public RequestHolder<Object> addProductToCloset(Product product) {
        Log.d(TAG, "ClosetAddProduct");
        RequestHolder<Object> holder = new RequestHolder<>();
        holder.emitter = Observable.create(new ClosetAddProductFetcher(this, holder, product));

        holder.emitter = applySchedulers(holder.emitter);
        holder.emitter = requireLogin(holder.emitter);

        return holder;
    }

    /**
     * Sends the id to the closet item delete URL and, on success, removes it from the cached
     * closet.
     */
    public RequestHolder<Object> removeProductFromCloset(String productId) {
        Log.d(TAG, "ClosetAddProduct");
        RequestHolder<Object> holder = new RequestHolder<>();
        holder.emitter = Observable.create(new ClosetRemoveProductFetcher(this, holder, productId));

        holder.emitter = applySchedulers(holder.emitter);
        holder.emitter = requireLogin(holder.emitter);

        return holder;
    }

    public RequestHolder<LatestVersionInfo> getLatestVersion(String versionName, String versionCode) {
        Log.d(TAG, "getLatestVersion");
        RequestHolder<LatestVersionInfo> holder = new RequestHolder<>();
        holder.emitter = Observable.create(new LatestVersionFetcher(this, versionName, versionCode, holder));

        holder.emitter = applySchedulers(holder.emitter);

        return holder;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public RequestHolder<ArrayList<Advertisement>> getAdvertisements(int page, int pageSize) {
        Log.d(TAG, "getAdvertisement");
        RequestHolder<ArrayList<Advertisement>> holder = new RequestHolder<>();
        holder.emitter = Observable.create(new AdvertisementFetcher(this, page, pageSize, holder));

        holder.emitter = applySchedulers(holder.emitter);

        return holder;
    }

    public RequestHolder<Object> addProductToCart(Product product) {
        Log.d(TAG, "CartAddProduct");
        RequestHolder<Object> holder = new RequestHolder<>();
        holder.emitter = Observable.create(new AddProductToCartFetcher(this, holder, product));

        holder.emitter = applySchedulers(holder.emitter);
        holder.emitter = requireLogin(holder.emitter);

        return holder;
    }

    public RequestHolder<Model> getModelProperty(String modelId) {
        Log.d(TAG, "getModelProperty");
        RequestHolder<Model> holder = new RequestHolder<>();
        holder.emitter = Observable.create(new ModelPropertyFetcher(this, modelId, holder));

        holder.emitter = applySchedulers(holder.emitter);

        return holder;
    }

    public RequestHolder sendFeedback(String contact, String content) {
        Log.d(TAG, "sendFeedback");
        RequestHolder holder = new RequestHolder<>();
        holder.emitter = Observable.create(new FeedbackOnSubscribe(this, holder, contact, content));

        holder.emitter = applySchedulers(holder.emitter);

        return holder;
    }

    /**
     * applySchedulers is not used here, unlike the network calls. Logged-out users read the shared
     * cache entry.
     */
    public rx.Observable<ArrayList<BasicItem>> getCachedHomeItems() {
        return Observable.create(new HomeCacheLoader(this)).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Memory is cleared before storage, and LogoutEvent is posted last, so its listeners see
     * isLoggedIn() false.
     */
    public void logout() {
        loginResult = null;
        clearLoginResult();

        EventBus.getDefault().post(new LogoutEvent());
    }

    /**
     * Writes an empty string rather than removing the key. loadSavedLoginResult reads that as no
     * saved login.
     */
    public void clearLoginResult() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(UILApplication.getInstance()).edit();

        editor.putString(LOGIN_RESULT_KEY, "");

        editor.commit();
    }

    public LoginResult loadSavedLoginResult() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(UILApplication.getInstance());
        String text = preferences.getString(LOGIN_RESULT_KEY, "");

        // Empty means either never saved or cleared by clearLoginResult.
        if (text.length() == 0) return null;

        return new Gson().fromJson(text, LoginResult.class);
    }

    public String getSavedUserName() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(UILApplication.getInstance());
        return preferences.getString("userName", "");
    }

    /**
     * Keeps the current loginResult when nothing is saved. The restored token is not checked
     * against the server.
     */
    public void restoreLoginResult() {
        LoginResult loginResult = loadSavedLoginResult();

        if (loginResult != null) {
            this.loginResult = loginResult;
            Log.d(TAG, "restore last login result. token may be already invalid....");
        }
    }

    /**
     * Logged-out subscribers get a RequestException rather than an empty list.
     */
    public rx.Observable<ArrayList<BasicItem>> getCachedCloset() {
        return Observable.create(new ClosetCacheLoader(this)).observeOn(AndroidSchedulers.mainThread());
    }

    public rx.Observable<ArrayList<Advertisement>> getCachedAdvertisements() {
        return Observable.create(new AdvertisementCacheLoader(this)).observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * A base activity that sets up the toolbar after each setContentView, sends back and up presses
 * first through registered fragment back helpers, and offers a progress overlay built on first
 * use, toasts and Rx bindings. Every subscription made through bindData and bindUi goes into one
 * CompositeSubscription that onDestroy unsubscribes; subscriptions made another way are not
 * covered. A view model passed to initViewModel has its error stream bound the same way, and its
 * messages go to error(), which hides the progress layer and shows a toast. The chat and
 * permission helpers read this activity's intent and the app's manifest.
 */
package com.biz.app.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.biz.app.R;
import com.biz.app.im.ChatActivity;
import com.biz.app.im.entity.LogoEntity;
import com.biz.app.widget.Toolbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.multi.SnackbarOnAnyDeniedMultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity 基类：标题栏（布局中id为toolbar的Toolbar，其中可有tv_title与btn_right）、进度层、
 * view model 错误输出与Rx绑定，与BaseFragment/RxBaseFragment同名同义
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set by onContentSet from the view with id toolbar; null when the layout has none or when
     * that view is not this Toolbar type.
     */
    public Toolbar mToolbar;
    /**
     * Whatever view has id btn_right in the current layout, or null.
     */
    public TextView btn_right;
    /**
     * Holds each bindData and bindUi subscription; after onDestroy unsubscribes it, a subscription
     * added to it is unsubscribed at once.
     */
    public final CompositeSubscription subscription = new CompositeSubscription();
    /**
     * Asked in the order added on each back press; addFragmentBackHelper keeps duplicates out.
     */
    protected final List<FragmentBackHelper> fragmentBackHelpers = new ArrayList<>();
    /**
     * The parent for the progress layer when set; null means the content frame.
     */
    private ViewGroup rootView;
    /**
     * The overlay from initProgressLayout; null until setProgressVisible(true) first builds it and
     * again after new content is set.
     */
    private View progressLayout;

    @Override
    public void setContentView(int layoutResID) {
        // The content must be in place before onContentSet runs, or its findViewById calls would
        // see the old layout.
        super.setContentView(layoutResID);
        onContentSet();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onContentSet();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onContentSet();
    }

    /**
     * Runs after every setContentView. The views are looked up by id; a layout without them leaves
     * the fields null. A screen that sets its content through getDelegate() instead keeps its
     * toolbar (menu, navigation) to itself.
     */
    private void onContentSet() {
        View toolbar = findViewById(R.id.toolbar);
        // A view with that id but of another type counts as no toolbar.
        mToolbar = toolbar instanceof Toolbar ? (Toolbar) toolbar : null;
        btn_right = findViewById(R.id.btn_right);
        // The old overlay went away with the old content.
        progressLayout = null;
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // getSupportActionBar is set by the call above, and the up arrow's press comes back to
            // onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // A layout with its own tv_title shows the title there (Toolbar.setRealTitle).
            getSupportActionBar().setDisplayShowTitleEnabled(findViewById(R.id.tv_title) == null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like back, so the fragment back helpers get the first chance at it too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A FragmentBackHelper that returns true has consumed the press.
     */
    @Override
    public void onBackPressed() {
        // A copy is walked so that a helper may add or remove helpers, itself included, while
        // handling the press without a ConcurrentModificationException.
        for (FragmentBackHelper helper : new ArrayList<>(fragmentBackHelpers)) {
            if (helper.onBackPressed()) {
                return;
            }
        }
        // The default back handling runs only when no helper consumed the press.
        super.onBackPressed();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // A fragment that implements FragmentBackHelper is registered as soon as it attaches; it
        // is dropped only through removeFragmentBackHelper.
        if (fragment instanceof FragmentBackHelper) {
            addFragmentBackHelper((FragmentBackHelper) fragment);
        }
    }

    public void addFragmentBackHelper(FragmentBackHelper helper) {
        // contains uses equals, so attaching the same fragment again doesn't register it twice.
        if (!fragmentBackHelpers.contains(helper)) {
            fragmentBackHelpers.add(helper);
        }
    }

    public void removeFragmentBackHelper(FragmentBackHelper helper) {
        fragmentBackHelpers.remove(helper);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing after the activity is destroyed stops pending requests from delivering to
        // it.
        subscription.unsubscribe();
    }

    public BaseActivity getActivity() {
        return this;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public TextView getBtn_right() {
        return btn_right;
    }

    /**
     * The extras of the intent that started this activity; empty when it has none.
     */
    public Bundle getBundle() {
        Bundle bundle = getIntent().getExtras();
        return bundle != null ? bundle : new Bundle();
    }

    public <T extends View> T getView(@IdRes int id) {
        // Unchecked cast: T comes from the caller's target type, and a wrong type fails with
        // ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    public int getColors(@ColorRes int resId) {
        return getResources().getColor(resId);
    }

    /**
     * The view the progress layer goes into: the content frame unless a subclass sets another.
     */
    public ViewGroup getRootView() {
        // android.R.id.content is the frame that holds the layout given to setContentView.
        return rootView != null ? rootView : (ViewGroup) findViewById(android.R.id.content);
    }

    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    /**
     * Puts a hidden, touch-blocking progress layer over the root view.
     */
    public void initProgressLayout() {
        FrameLayout layout = new FrameLayout(this);
        // Clickable, so while the layer shows, touches stop at it and don't reach the views below.
        layout.setClickable(true);
        layout.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        layout.setVisibility(View.GONE);
        // Added as the last child of the root, so it is drawn over the children already there.
        getRootView().addView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressLayout = layout;
    }

    public void setProgressVisible(boolean visible) {
        // Hiding before any layer exists does nothing, so error() on a screen that never showed
        // progress adds no views; the first show builds the layer.
        if (progressLayout == null) {
            if (!visible) {
                return;
            }
            initProgressLayout();
        }
        progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a view model's error; the progress layer is hidden, as the request has ended.
     */
    public void error(String msg) {
        setProgressVisible(false);
        showToast(msg);
    }

    /**
     * 隐藏软键盘
     */
    public void dismissKeyboard() {
        View focus = getCurrentFocus();
        // With nothing focused there is no window token to pass, so nothing is hidden.
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            focus.clearFocus();
        }
    }

    public void initViewModel(BaseViewModel viewModel) {
        // A null view model is ignored.
        if (viewModel != null) {
            // Empty messages are ignored; the error is cleared before error() is called.
            bindData(viewModel.getError(), (String err) -> {
                if (!TextUtils.isEmpty(err)) {
                    // The view model's error is a BehaviorSubject that replays its last value to
                    // each new subscriber, so clearing it keeps a shown message from showing again
                    // when the stream is bound anew.
                    viewModel.clearError();
                    error(err);
                }
            });
        }
    }

    /**
     * 后台线程执行，结果在主线程输出
     */
    public <T> void bindData(Observable<T> o, Action1<? super T> onNext, Action1<Throwable> onError) {
        // subscribeOn moves the source's work to the io scheduler; AppObservable.bindActivity
        // delivers on the main thread and forwards nothing once the activity is finishing.
        subscription.add(AppObservable.bindActivity(this, o.subscribeOn(Schedulers.io()))
                .subscribe(onNext, onError));
    }

    public <T> void bindData(Observable<T> o, Action1<? super T> onNext) {
        // Without an onError, a failure's message is shown as a toast.
        subscription.add(AppObservable.bindActivity(this, o.subscribeOn(Schedulers.io()))
                .subscribe(onNext, t -> showToast(t.getMessage())));
    }

    /**
     * Binds to this activity without moving the source off the subscribing thread.
     */
    public <T> void bindUi(Observable<T> o, Action1<? super T> onNext, Action1<Throwable> onError) {
        // Delivery still goes through bindActivity, so results reach the main thread only while
        // the activity isn't finishing.
        subscription.add(AppObservable.bindActivity(this, o).subscribe(onNext, onError));
    }

    public <T> void bindUi(Observable<T> o, Action1<? super T> onNext) {
        subscription.add(AppObservable.bindActivity(this, o)
                .subscribe(onNext, t -> showToast(t.getMessage())));
    }

    /**
     * Opens url in the given activity class, as its intent data.
     */
    public void startUrl(String url, Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        // The target activity reads the url back as its intent data.
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    public void startSingleChat(String targetId) {
        // Opens the chat with isProfessional false.
        startSingleChat(targetId, false);
    }

    /**
     * Passes this activity's "KEY_ID" and "KEY_ENTITY" on to the chat, when it has "KEY_ID".
     */
    public void startSingleChat(String targetId, boolean isProfessional) {
        Intent intent = new Intent(this, ChatActivity.class);
        if (getIntent().hasExtra("KEY_ID")) {
            // getParcelableExtra gives null when KEY_ENTITY is missing, and that null is passed on
            // as it is.
            LogoEntity logoEntity = getIntent().getParcelableExtra("KEY_ENTITY");
            intent.putExtra("KEY_ID", getIntent().getLongExtra("KEY_ID", 0));
            intent.putExtra("KEY_ENTITY", logoEntity);
        }
        intent.putExtra("userId", targetId);
        intent.putExtra("is_professional", isProfessional);
        startActivity(intent);
    }

    /**
     * Asks through Dexter for every permission the manifest requests. Each granted one is reported
     * to showPermissionGranted; a denial shows a snackbar in rootView.
     */
    public void checkAllPermission(ViewGroup rootView) {
        String[] permissions;
        try {
            // GET_PERMISSIONS fills requestedPermissions, which is null for an app that requests
            // none; a failed lookup of the app's own package is handled the same way.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            permissions = info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            permissions = null;
        }
        // With nothing to ask for, Dexter is not called and no snackbar can show.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        MultiplePermissionsListener feedback = new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // Only granted permissions are reported here; denials are left to the snackbar
                // listener.
                for (PermissionGrantedResponse response : report.getGrantedPermissionResponses()) {
                    showPermissionGranted(response.getPermissionName());
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // The request goes on at once without showing a rationale first.
                token.continuePermissionRequest();
            }
        };
        // The composite passes each report to both listeners: the feedback listener above, and a
        // snackbar in rootView showing R.string.dialog_msg_permission when any permission is
        // denied.
        Dexter.checkPermissions(new CompositeMultiplePermissionsListener(feedback,
                SnackbarOnAnyDeniedMultiplePermissionsListener.Builder
                        .with(rootView, R.string.dialog_msg_permission)
                        .build()), permissions);
    }

    /**
     * Empty hook, called once for each granted permission name; subclasses override it to react.
     */
    public void showPermissionGranted(String permission) {
    }
}

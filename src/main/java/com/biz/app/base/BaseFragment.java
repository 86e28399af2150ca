/*
 * Gives subclass fragments helpers that work through the hosting activity. Screens started from
 * the fragment get a slide-in transition, and the web and chat launchers copy data from the host.
 * Progress, keyboard and back-helper calls go through the host cast to BaseActivity, which
 * getBaseActivity caches on first use. Title helpers act only once a subclass has set mToolbar.
 */
package com.biz.app.base;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.biz.app.R;
import com.biz.app.im.ChatActivity;
import com.biz.app.im.entity.LogoEntity;

public class BaseFragment extends RxBaseFragment{

    protected BaseActivity baseActivity;

    /**
     * The title setters check this for null, so they do nothing until a subclass assigns it.
     */
    public Toolbar mToolbar;
    protected RecyclerView.RecycledViewPool mPool;
    public void setPool(RecyclerView.RecycledViewPool pool){
        mPool = pool;
    }

    public void startWebView(String url){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Restricting the package means the URL resolves only to an activity of this app that
        // handles ACTION_VIEW, never to an outside browser.
        intent.setPackage(getActivity().getPackageName());
        intent.setData(Uri.parse(url));
        // This goes through the overridden startActivity below, so the slide animation also
        // applies here.
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters fragments that implement FragmentBackHelper, which relies on the host being
        // a BaseActivity.
        if(this instanceof FragmentBackHelper){
            getBaseActivity().removeFragmentBackHelper((FragmentBackHelper)this);
        }
    }

    public void setTitle(@StringRes int titleRes) {
        if (mToolbar!=null){
            mToolbar.setTitle(titleRes);
        }
    }
    public void setTitle(String text) {
        if (mToolbar!=null){
            mToolbar.setTitle(text);
        }
    }

    public void setTitleStyle(@StyleRes int titleStyle) {
        if (mToolbar!=null){
            mToolbar.setTitleTextAppearance(getContext(), titleStyle);
        }
    }

    public int getColors(@ColorRes int resId) {
        return getResources().getColor(resId);
    }

    /**
     * Same lookup as getColors; getResources needs the fragment to be attached.
     */
    public int getColor(@ColorRes int resId) {
        return getResources().getColor(resId);
    }
    public void setViewDisableDelay(final View view){
        // Disables the view for 600 ms to absorb repeated taps; the re-enable runs on the view's
        // own message queue.
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 600);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Called right after the start so the right-in/left-out animation applies to that
        // transition. Every launcher in this class ends up here.
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public BaseActivity getBaseActivity(){
        // A detached fragment has a null activity, so this test fails and null is returned, as it
        // is for a host of any other type.
        if(getActivity() instanceof BaseActivity){
            if(baseActivity==null)
                baseActivity = (BaseActivity) getActivity();
            return baseActivity;
        }
        return null;
    }

    public void finish(){
        getActivity().finish();
    }

    public void startActivity(Class clazz){
        Intent intent = new Intent(getActivity(), FragmentParentActivity.class);
        // The fragment class goes into a generic host activity as a Serializable extra, since
        // Class is Serializable.
        intent.putExtra("KEY_FRAGMENT",clazz);
        startActivity(intent);
    }

    public void startSingleChat(String targetId) {
        Intent intent = new Intent(getActivity(),ChatActivity.class);
        // Passes the host's "KEY_ID" and "KEY_ENTITY" on to the chat screen, but only when the
        // host intent carries "KEY_ID"; and its "is_professional", which offers the party order.
        if(getBaseActivity().getIntent().hasExtra("KEY_ID")) {
            Long nowId = getBaseActivity().getIntent().getLongExtra("KEY_ID",0);
            LogoEntity logoEntity = getBaseActivity().getIntent().getParcelableExtra("KEY_ENTITY");
            intent.putExtra("KEY_ID", nowId);
            intent.putExtra("KEY_ENTITY", logoEntity);
        }
        // Defaults to false when the host intent lacks the flag.
        intent.putExtra("is_professional", getBaseActivity().getIntent().getBooleanExtra("is_professional", false));
        intent.putExtra("userId",targetId);
        startActivity(intent);
    }

    @Override
    public void error(String errorMsg){

    }

    public void setProgressVisible(boolean visible) {
        // The null check covers a detached fragment; the cast assumes any attached host is a
        // BaseActivity.
        BaseActivity baseActivity = ((BaseActivity)getActivity());
        if (baseActivity != null) {
            baseActivity.setProgressVisible(visible);
        }
    }

    public void dismissKeyboard(){
        getBaseActivity().dismissKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}

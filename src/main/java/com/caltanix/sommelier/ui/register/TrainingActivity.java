/*
 * Shows the online-training step of sign-up: a web page in a fragment, a commit label on the right
 * button, and all three sign-up step indicators marked finished. setupPage runs once views are
 * bound. It sets the toolbar, attaches a listener to the toolbar title and adds the web fragment
 * if none is present yet. handleClick forwards to the private method that opens the
 * withdrawal-binding screen.
 */
package com.caltanix.sommelier.ui.register;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.http.cache.HttpUrlCache;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.ui.register.fragment.WebViewFragment;
import com.caltanix.sommelier.ui.register.fragment.WebViewFragment_;

import unnamed.AfterViews;
import unnamed.ActivityLayout;
import unnamed.ViewById;
import unnamed.TrainingClickListener;

@ActivityLayout(R.layout.activity_training_layout)
public class TrainingActivity extends BaseSommelierActivity {
    @ViewById(R.id.webview)
    WebView webView;
    @ViewById(R.id.ivPersonalInfo)
    ImageView personalInfoIcon;
    @ViewById(R.id.ivUploadPhoto)
    ImageView uploadPhotoIcon;
    @ViewById(R.id.ivTrainOnline)
    ImageView trainOnlineIcon;
    @ViewById(R.id.tvPersonalInfo)
    TextView personalInfoText;
    @ViewById(R.id.tvUploadPhoto)
    TextView uploadPhotoText;
    @ViewById(R.id.tvTrainOnline)
    TextView trainOnlineText;

    @AfterViews
    void setupPage() {
        mToolbar.setRealTitle(this, getString(R.string.text_train_online));

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        btn_right.setText(getResources().getString(R.string.button_commit));

        // tv_title is searched from the toolbar's root view rather than from the toolbar itself.
        mToolbar.getRootView().findViewById(R.id.tv_title)
                .setOnClickListener(TrainingClickListener.create(this));

        // The URL is the server's web address (the setting) and the exam page's path, with the
        // mobile number appended directly. getUserInfo() must be non-null by the time this screen
        // opens.
        WebViewFragment fragment = WebViewFragment_.builder()
                .url(HttpUrlCache.getInstance().getMasterHeadUrl() + getString(R.string.api_yixiang_kaoshi_url)
                        + UserModel.getInstance().getUserInfo().getMobile()).build();
        // The fragment is built on every call but added only when the manager holds none under
        // this tag, so a recreated activity that already got its fragment back does not stack a
        // second web view. commitAllowingStateLoss does not throw if state was already saved,
        // though the add can then be lost on restore.
        if (getSupportFragmentManager().findFragmentByTag(WebViewFragment.class.getName()) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_holder, fragment, WebViewFragment.class.getName())
                    .show(fragment)
                    .commitAllowingStateLoss();
        }

        markStepsFinished();
    }

    /**
     * Static forwarder so code outside the class can reach the private startBindingWithdraw.
     */
    public static void handleClick(TrainingActivity host, View v) { host.startBindingWithdraw(v); }

    private void startBindingWithdraw(View v) {
        BindingWithdrawActivity_.intent(getActivity()).start();
    }

    /**
     * Gives all three step icons the finished drawable and all three labels the finished color.
     */
    private void markStepsFinished() {
        personalInfoIcon.setImageResource(R.drawable.ic_local_sign_up_flow_finished);
        uploadPhotoIcon.setImageResource(R.drawable.ic_local_sign_up_flow_finished);
        trainOnlineIcon.setImageResource(R.drawable.ic_local_sign_up_flow_finished);
        personalInfoText.setTextColor(getResources().getColor(R.color.color_sign_up_flow_text_finished));
        uploadPhotoText.setTextColor(getResources().getColor(R.color.color_sign_up_flow_text_finished));
        trainOnlineText.setTextColor(getResources().getColor(R.color.color_sign_up_flow_text_finished));
    }
}

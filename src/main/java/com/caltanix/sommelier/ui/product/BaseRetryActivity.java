/*
 * Base activity that turns error calls into a retry dialog, which cannot be cancelled. Subclasses
 * supply onRetry. Its buttons retry, go back, or open system settings. The dialog is created on
 * the first error, reused on later ones, and dismissed when the activity is destroyed.
 */
package com.caltanix.sommelier.ui.product;

import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;

public abstract class BaseRetryActivity extends BaseSommelierActivity {

    private MaterialDialog retryDialog;

    public void showRetryDialog(String errorText) {
        // The dialog is built only once and later calls update its title and show it again.
        if (retryDialog == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.retry_dialog_view, null, false);
            TextView txt_title = (TextView) v.findViewById(R.id.txt_title);
            TextView txt_network = (TextView) v.findViewById(R.id.txt_network);
            TextView txt_retry = (TextView) v.findViewById(R.id.txt_retry);
            TextView txt_back = (TextView) v.findViewById(R.id.txt_back);

            // The settings button is hidden, so in practice only retry and back are reachable.
            txt_network.setVisibility(View.GONE);

            // With a null errorText, the layout's default title is kept; on reuse, the previous
            // message stays.
            if (errorText != null) {
                txt_title.setText(errorText);
            }

            RetryClickListener listener = new RetryClickListener();
            txt_network.setOnClickListener(listener);
            txt_retry.setOnClickListener(listener);
            txt_back.setOnClickListener(listener);

            // cancelable(false) stops back presses and outside touches from closing the dialog, so
            // the user has to pick a button.
            retryDialog = new MaterialDialog.Builder(this)
                    .customView(v, true)
                    .cancelable(false).show();

        } else {
            if (errorText != null) {
                ((TextView) retryDialog.getCustomView().findViewById(R.id.txt_title)).setText(errorText);
            }
            retryDialog.show();
        }
    }

    public void hideRetryDialog() {
        // hide keeps the dialog instance for reuse, while onDestroy dismisses it for good.
        if (retryDialog != null) retryDialog.hide();
    }

    @Override
    public void error(String text) {
        showRetryDialog(text);
    }

    public abstract void onRetry();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog as the activity goes away.
        if (retryDialog != null) retryDialog.dismiss();
    }


    class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each button shares this one listener and is told apart by its view id.
            switch (v.getId()) {
                case R.id.txt_network:
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    break;
                case R.id.txt_retry:
                    onRetry();
                    break;
                case R.id.txt_back:
                    onBackPressed();
                    break;
                default:
                    break;
            }
        }
    }
}

package com.caltanix.sommelier.ui.webview;

import android.content.Context;

/**
 * Opens the page of an advert from the home pop-up, with a title: the same web screen as
 * WebDisplayActivity_.
 */
public final class WebAdShowActivity_ {

    private WebAdShowActivity_() {
    }

    public static WebDisplayActivity_.IntentBuilder_ intent(Context context) {
        return WebDisplayActivity_.intent(context);
    }
}

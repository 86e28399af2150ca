// Stand-in for the library ConvenientBanner (not served): only its indicator alignment is named by
// the app, whose own banner widget is com.biz.app.widget.viewpagerindicator.ConvenientBanner.
package com.bigkoo.convenientbanner;

public final class ConvenientBanner {
    public enum PageIndicatorAlign {ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL}

    private ConvenientBanner() {
    }
}

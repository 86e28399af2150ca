package com.caltanix.sommelier.ui.balance.withdraw;

import android.content.Context;

/**
 * The field monitor of the setting screens under this package's name.
 */
public class UtilSetMonitorEditText extends com.caltanix.sommelier.ui.setting.UtilSetMonitorEditText {

    public UtilSetMonitorEditText(Context context) {
        super(context);
    }
}

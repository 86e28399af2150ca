package com.biz.app.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.StringRes;
import android.widget.Button;

/**
 * Countdown for a send-code button. While it runs the button is disabled and shows countTextRes
 * formatted with the seconds left; when it finishes the button is enabled again with finishTextRes.
 */
public class CustomCountDownTimer extends CountDownTimer {

    private Context context;
    private Button button;
    private int finishTextRes;
    private int countTextRes;

    public CustomCountDownTimer(Context context, Button button, @StringRes int finishTextRes,
                                @StringRes int countTextRes, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.button = button;
        this.finishTextRes = finishTextRes;
        this.countTextRes = countTextRes;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(context.getString(countTextRes, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(finishTextRes);
    }
}

/*
 * Countdown timer that, on each tick, rewrites a TextView with the remaining time as minutes and
 * seconds followed by a fixed Chinese auto-cancel notice. It reports completion through an
 * optional RxJava action. The caller builds it with the total duration and tick interval, then
 * starts it through CountDownTimer's start.
 */
package com.caltanix.sommelier.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import rx.Observable;
import rx.functions.Action1;

/**
 * 时间倒计时
 *
 */
public class TimeCount extends CountDownTimer
{
    private static final long secondLevelValue = 1000;

    private static final long minuteLevelValue = 60 * 1000;

    private static final long hourLevelValue = 60 * minuteLevelValue;

    Action1<Boolean> onNext;

    /**
     * 显示
     */
    private TextView textView;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView)
    {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    public void setOnFinishListener(Action1<Boolean> onNext)
    {
        this.onNext = onNext;
    }

    /**
     * Emits true once to the action given to setOnFinishListener.
     */
    @Override
    public void onFinish()
    {
        // 计时完毕时触发
        Observable.just(true).subscribe(onNext);
    }

    /**
     * Whole minutes are taken first and the leftover milliseconds become whole seconds. For
     * example, 125500 ms gives 2 minutes with 5500 ms left, which prints 2'5''. Seconds are not
     * zero-padded, and hours are counted inside the minutes.
     */
    private static String getDifference(long millisInFuture)
    {
        int minutes = getMinute(millisInFuture);
        int seconds = getSecond((millisInFuture - minutes * minuteLevelValue));
        return minutes + "'" + seconds + "''";
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // The text color is parsed and applied again on every tick.
        int color = Color.parseColor("#cba162");
        textView.setTextColor(color);
        String time = getDifference(millisUntilFinished);
        textView.setText(String.format("%s后未处理自动取消", time));//设置倒计时时间
    }

    public static int getSecond(long time)
    {
        return (int) (time / secondLevelValue);
    }

    public static int getMinute(long time)
    {
        return (int) (time / minuteLevelValue);
    }

    public static int getHour(long time)
    {
        return (int) (time / hourLevelValue);
    }
}

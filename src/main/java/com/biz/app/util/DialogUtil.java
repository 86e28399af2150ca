/*
 * Static helpers that build dialogs and mostly show them right away, using AlertDialogWrapper
 * builders, the app's CustomDialog, or MaterialDialog around an inflated layout. Most overloads
 * differ only in whether title and message come as a string resource or a String, and in which
 * buttons they add. The WithFinish variants close the hosting activity with a left_in/right_out
 * transition, which requires the context to be a BaseActivity. The WithCancel variants add a
 * cancel button that only dismisses. No state is shared and each call makes a new builder, but
 * several MaterialDialog helpers return a dialog that is built and not shown, so the caller must
 * call show() on it.
 */
package com.biz.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.CheckResult;
import android.support.annotation.StringRes;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.biz.app.R;
import com.biz.app.base.BaseActivity;
import com.biz.app.widget.CustomDialog;

import rx.Observable;
import rx.functions.Action1;

/**
 * 对话框工具
 */
public class DialogUtil {
    /**
     * Title and message are both resource IDs, but only the title is resolved through getString;
     * the message ID goes to the builder as is. The negative button is added before the positive
     * one, and the dialog is shown at once without being returned, so it can only be closed from
     * inside the listeners through their DialogInterface.
     */
    public static void createDialogView(final Context context, @StringRes int title,
            @StringRes int message, DialogInterface.OnClickListener cancelListener,
            @StringRes int cancelText, DialogInterface.OnClickListener confirmListener,
            @StringRes int confirmText) {
        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(context);
        mBuilder.setTitle(context.getString(title));
        mBuilder.setMessage(message);
        mBuilder.setNegativeButton(cancelText, cancelListener);
        mBuilder.setPositiveButton(confirmText, confirmListener);
        mBuilder.show();
    }

    /**
     * The String message is set verbatim, with no HTML parsing, unlike the String variants at
     * createDialogViewWithCancel and the confirm-only helper further down.
     */
    public static void createDialogView(final Context context, @StringRes int title,
            String message, DialogInterface.OnClickListener cancelListener,
            @StringRes int cancelText, DialogInterface.OnClickListener confirmListener,
            @StringRes int confirmText) {
        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(context);
        mBuilder.setTitle(context.getString(title));
        mBuilder.setMessage(message);
        mBuilder.setNegativeButton(cancelText, cancelListener);
        mBuilder.setPositiveButton(confirmText, confirmListener);
        mBuilder.show();
    }

    /**
     * Single-button dialog with no title line, so the message is the only text shown.
     */
    public static void createDialogView(final Context context, String message,
            DialogInterface.OnClickListener confirmListener, @StringRes int confirmText) {
        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(context);
        mBuilder.setMessage(message);
        mBuilder.setPositiveButton(confirmText, confirmListener);
        mBuilder.show();
    }

    /**
     * Untitled two-button form; a null listener still shows its button, and the builder handles
     * the click.
     */
    public static void createDialogView(final Context context, @StringRes int message,
            DialogInterface.OnClickListener cancelListener, @StringRes int cancelText,
            DialogInterface.OnClickListener confirmListener, @StringRes int confirmText) {
        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(context);
        mBuilder.setMessage(message);
        mBuilder.setNegativeButton(cancelText, cancelListener);
        mBuilder.setPositiveButton(confirmText, confirmListener);
        mBuilder.show();
    }

    /**
     * Titled, single-button form with the message taken from a resource ID.
     */
    public static void createDialogView(final Context context, @StringRes int title,
            @StringRes int message, DialogInterface.OnClickListener confirmListener,
            @StringRes int confirmText) {
        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(context);
        mBuilder.setTitle(context.getString(title));
        mBuilder.setMessage(message);
        mBuilder.setPositiveButton(confirmText, confirmListener);
        mBuilder.show();
    }

    public static void createDialogView(final Context context, @StringRes int title,
            String message, DialogInterface.OnClickListener confirmListener,
            @StringRes int confirmText) {
        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(context);
        mBuilder.setTitle(context.getString(title));
        mBuilder.setMessage(message);
        mBuilder.setPositiveButton(confirmText, confirmListener);
        mBuilder.show();
    }

    /**
     * The cancel button has the fixed label btn_cancel and ends the screen, while the confirm
     * button only runs the caller's listener and leaves the activity open. Context is cast to
     * BaseActivity only when cancel is clicked, so passing any other Context shows fine but throws
     * ClassCastException at that click.
     */
    public static void createDialogViewWithFinish(final Context context, String message,
            DialogInterface.OnClickListener confirmListener, @StringRes int confirmText) {
        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(context);
        mBuilder.setMessage(message);
        mBuilder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // overridePendingTransition is called after finish so the left_in/right_out pair
                // applies to this exit instead of the default one.
                dialog.dismiss();
                ((BaseActivity) context).finish();
                ((BaseActivity) context).overridePendingTransition(R.anim.left_in,
                        R.anim.right_out);
            }
        });
        mBuilder.setPositiveButton(confirmText, confirmListener);
        mBuilder.show();
    }

    /**
     * Every way out finishes the activity: the fixed confirm button, a cancel by back key or
     * outside touch, and on newer platforms any dismiss. The caller gets no button of its own,
     * since the confirm button here always uses the built-in finishing handler.
     */
    public static void createDialogViewWithFinish(final Context context, @StringRes int title,
            String message, DialogInterface.OnClickListener confirmListener) {
        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(context);
        mBuilder.setTitle(context.getString(title));
        mBuilder.setMessage(message);
        // The dismiss hook is registered only on API level 17 and above, where the platform
        // AlertDialog.Builder gained setOnDismissListener; below that, only the cancel listener
        // and the confirm button lead to finish.
        if (Build.VERSION.SDK_INT >= 17) {
            mBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                    ((BaseActivity) context).finish();
                    ((BaseActivity) context).overridePendingTransition(R.anim.left_in,
                            R.anim.right_out);
                }
            });
        }
        // Covers closes where no button is pressed, such as the back key, which fire onCancel
        // instead of any click listener.
        mBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                ((BaseActivity) context).finish();
                ((BaseActivity) context).overridePendingTransition(R.anim.left_in,
                        R.anim.right_out);
            }
        });
        // The label is fixed to btn_confirm, and the handler ignores which, so it behaves the same
        // as the cancel and dismiss paths.
        mBuilder.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((BaseActivity) context).finish();
                ((BaseActivity) context).overridePendingTransition(R.anim.left_in,
                        R.anim.right_out);
            }
        });

        mBuilder.show();
    }

    /**
     * Unlike the other titled overloads, the title ID goes straight to setTitle without getString;
     * the cancel button finishes the activity exactly as in the String-message variant above.
     */
    public static void createDialogViewWithFinish(final Context context, @StringRes int title,
            @StringRes int message, DialogInterface.OnClickListener confirmListener,
            @StringRes int confirmText) {
        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(context);
        mBuilder.setTitle(title);
        mBuilder.setMessage(message);
        mBuilder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((BaseActivity) context).finish();
                ((BaseActivity) context).overridePendingTransition(R.anim.left_in,
                        R.anim.right_out);
            }
        });
        mBuilder.setPositiveButton(confirmText, confirmListener);
        mBuilder.show();
    }

    /**
     * 带标题的双按钮自定义对话框
     */
    public static void createDialogViewWithFinish(final Context context, @StringRes int title,
            @StringRes int cancelText, @StringRes int confirmText, @StringRes int message,
            CustomDialog.OnPositiveListener cancelListener,
            CustomDialog.OnNegativeListener confirmListener) {

        // The cancel text and its OnPositiveListener go into the CustomDialog's positive slot, and
        // the confirm text with its OnNegativeListener into the negative slot; both buttons use
        // the same color resource.
        CustomDialog customDialog = new CustomDialog(context, R.style.Dialog);
        customDialog.setTitleText(context.getString(title));
        customDialog.setContentText(context.getString(message));
        customDialog.setPositiveListener(R.color.color_cba162, context.getString(cancelText),
                cancelListener);
        customDialog
                .setNegativeListener(R.color.color_cba162, context.getString(confirmText), confirmListener)
                .show();
    }

    /**
     * 无标题的双按钮自定义对话框
     */
    public static void createDialogViewWithClose(final Context context, @StringRes int title,
            @StringRes int cancelText, @StringRes int confirmText, @StringRes int message,
            CustomDialog.OnPositiveListener cancelListener,
            CustomDialog.OnNegativeListener confirmListener) {

        // Only the message is set, so the title argument has no effect on what is shown; the
        // cancel side uses color_7f7f7f and the confirm side color_cba162.
        CustomDialog customDialog = new CustomDialog(context, R.style.Dialog);
        customDialog.setContentText(context.getString(message));
        customDialog.setPositiveListener(R.color.color_7f7f7f, context.getString(cancelText),
                cancelListener);
        customDialog
                .setNegativeListener(R.color.color_cba162, context.getString(confirmText), confirmListener)
                .show();
    }

    /**
     * The cancel button only dismisses, so the activity stays open; only confirmListener decides
     * what the confirm press does.
     */
    public static void createDialogViewWithCancel(final Context context, @StringRes int title,
            @StringRes int message, DialogInterface.OnClickListener confirmListener,
            @StringRes int confirmText) {
        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(context);
        mBuilder.setTitle(context.getString(title));
        mBuilder.setMessage(message);
        mBuilder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mBuilder.setPositiveButton(confirmText, confirmListener);
        mBuilder.show();
    }

    /**
     * The message is parsed by Html.fromHtml, so markup such as <b>text</b> renders as bold, and a
     * plain string passes through unchanged.
     */
    public static void createDialogViewWithCancel(final Context context, @StringRes int title,
            String message, DialogInterface.OnClickListener confirmListener,
            @StringRes int confirmText) {
        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(context);
        mBuilder.setTitle(context.getString(title));
        mBuilder.setMessage(Html.fromHtml(message));
        mBuilder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mBuilder.setPositiveButton(confirmText, confirmListener);
        mBuilder.show();
    }

    /**
     * Untitled form with a resource message and the same dismiss-only cancel button.
     */
    public static void createDialogViewWithCancel(final Context context, @StringRes int message,
            DialogInterface.OnClickListener confirmListener, @StringRes int confirmText) {
        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(context);
        mBuilder.setMessage(message);
        mBuilder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mBuilder.setPositiveButton(confirmText, confirmListener);
        mBuilder.show();
    }

    /**
     * Untitled form with a String message set verbatim, without the HTML parsing of the titled
     * String variant.
     */
    public static void createDialogViewWithCancel(final Context context, String message,
            DialogInterface.OnClickListener confirmListener, @StringRes int confirmText) {
        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(context);
        mBuilder.setMessage(message);
        mBuilder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mBuilder.setPositiveButton(confirmText, confirmListener);
        mBuilder.show();
    }

    /**
     * The given view replaces the message area; following the Android view rules, a view that
     * already has a parent cannot be added again here.
     */
    public static void createDialogView(final Context context, @StringRes int title, View view,
            DialogInterface.OnClickListener confirmListener, @StringRes int confirmText) {
        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(context);
        mBuilder.setTitle(context.getString(title));
        mBuilder.setView(view);
        mBuilder.setPositiveButton(confirmText, confirmListener);
        mBuilder.show();
    }

    /**
     * No buttons are added, so the dialog closes only through the builder's default cancel
     * behaviour or through code inside the view.
     */
    public static void createDialogView(final Context context, @StringRes int title,
            View view) {
        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(context);
        mBuilder.setTitle(context.getString(title));
        mBuilder.setView(view);
        mBuilder.show();
    }

    /**
     * Bare container for a caller-built view, with no title and no buttons.
     */
    public static void createDialogView(final Context context, View view) {
        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(context);
        mBuilder.setView(view);
        mBuilder.show();
    }
    
    /**
     * Two buttons below an untitled custom view, negative added before positive.
     */
    public static void createDialogView(final Context context, View view,
            DialogInterface.OnClickListener cancelListener, @StringRes int cancelText,
            DialogInterface.OnClickListener confirmListener, @StringRes int confirmText) {
        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(context);
        mBuilder.setView(view);
        mBuilder.setNegativeButton(cancelText, cancelListener);
        mBuilder.setPositiveButton(confirmText, confirmListener);
        mBuilder.show();
    }

    /**
     * Same as the untitled form, with the title resolved from a resource through getString.
     */
    public static void createDialogView(final Context context, @StringRes int title,
            View view, DialogInterface.OnClickListener cancelListener, @StringRes int cancelText,
            DialogInterface.OnClickListener confirmListener, @StringRes int confirmText) {
        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(context);
        mBuilder.setTitle(context.getString(title));
        mBuilder.setView(view);
        mBuilder.setNegativeButton(cancelText, cancelListener);
        mBuilder.setPositiveButton(confirmText, confirmListener);
        mBuilder.show();
    }

    /**
     * Takes the title as a ready String, for text built at runtime.
     */
    public static void createDialogView(final Context context, String title,
            View view, DialogInterface.OnClickListener cancelListener, @StringRes int cancelText,
            DialogInterface.OnClickListener confirmListener, @StringRes int confirmText) {
        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(context);
        mBuilder.setTitle(title);
        mBuilder.setView(view);
        mBuilder.setNegativeButton(cancelText, cancelListener);
        mBuilder.setPositiveButton(confirmText, confirmListener);
        mBuilder.show();
    }

    /**
     * The message is resolved through getString first, the dialog is cancelable so back or an
     * outside touch also closes it, and the confirm button only dismisses.
     */
    public static void createDialogView(final Context context, @StringRes int message,
            @StringRes int confirmText) {
        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(context);
        mBuilder.setMessage(context.getString(message));
        mBuilder.setCancelable(true);
        mBuilder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Any exception thrown by show is caught and dropped, so the caller gets no signal and no
        // dialog in that case.
        try {
            mBuilder.show();
        } catch (Exception ex) {
        }
    }

    /**
     * The message goes through Html.fromHtml; create and show both sit inside the try, so a
     * failure in either ends the call silently.
     */
    public static void createDialogView(final Context context, String message, @StringRes int confirmText) {
        AlertDialogWrapper.Builder mBuilder = new AlertDialogWrapper.Builder(context);
        mBuilder.setMessage(Html.fromHtml(message));
        mBuilder.setCancelable(true);
        mBuilder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        try {
            Dialog dialog = mBuilder.create();
            dialog.show();
        } catch (Exception ex) {
        }
    }

    /**
     * Uses btn_confirm as the label; the (Context, String, int) signature resolves to the
     * HTML-parsing overload above.
     */
    public static void createDialogView(final Context context, String message) {
        DialogUtil.createDialogView(context, message, R.string.btn_confirm);
    }

    /**
     * The (Context, int, int) call resolves to the overload that resolves the message through
     * getString and catches show failures.
     */
    public static void createDialogView(final Context context, @StringRes int message) {
        DialogUtil.createDialogView(context, message, R.string.btn_confirm);
    }
    /**
     * progress(true, 0) makes the spinner indeterminate, so the 0 maximum is unused; the dialog is
     * already shown, and the returned reference is the only way to dismiss it.
     */
    @CheckResult
    public static MaterialDialog createProgressDialog(Context context, String content,boolean cancelable){
        return new MaterialDialog.Builder(context)
                .content(content)
                .cancelable(cancelable)
                .progress(true, 0)
                .show();
    }

    /**
     * Same indeterminate progress dialog with the content taken from a string resource.
     */
    public static MaterialDialog createProgressDialog(Context context, @StringRes int res,boolean cancelable){
        return new MaterialDialog.Builder(context)
                .content(res)
                .cancelable(cancelable)
                .progress(true, 0)
                .show();
    }

    /***
     * 点击对话框外和按下返回键不消失的对话框
     */
    public static MaterialDialog createConfirmAndCancelDialog(Context context, String content, View.OnClickListener confirmListener,
                                                             View.OnClickListener cancelListener){
        // Inflated with a null parent and attachToRoot false, so the view is free to become the
        // dialog's custom content.
        View  customView=LayoutInflater.from(context).inflate(R.layout.confirm_cancel_dialog,null,false);
        TextView txt_title=(TextView) customView.findViewById(R.id.txt_title);
        TextView txt_confirm=(TextView) customView.findViewById(R.id.txt_positive);
        TextView txt_cancel=(TextView) customView.findViewById(R.id.txt_cancel);
        txt_title.setText(content);
        // The caller's listeners receive the clicks, but nothing here dismisses the dialog, so
        // they must close it through the returned MaterialDialog.
        txt_confirm.setOnClickListener(confirmListener);
        txt_cancel.setOnClickListener(cancelListener);
        // With cancelable(false), neither the back key nor an outside touch closes it; the true
        // flag on customView asks for the layout to be wrapped in a scroll view.
        return new MaterialDialog.Builder(context)
                .customView(customView, true)
                .cancelable(false)
                .show();
    }

    @CheckResult
    public static MaterialDialog createSureCancelDialog(Context context,String title,
                                                        Action1<Boolean> action){
        View  customView=LayoutInflater.from(context).inflate(R.layout.confirm_cancel_dialog,null,false);
        TextView txt_title=(TextView) customView.findViewById(R.id.txt_title);
        TextView txt_confirm=(TextView) customView.findViewById(R.id.txt_positive);
        TextView txt_cancel=(TextView) customView.findViewById(R.id.txt_cancel);
        // The dialog is built, not shown, before the listeners are set, because the lambdas below
        // capture it; the caller must call show() on the result.
        MaterialDialog dialog =  new MaterialDialog.Builder(context)
                .customView(customView, true)
                .cancelable(false)
                .build();

        txt_title.setText(title);
        // Confirm dismisses first, then Observable.just(true).subscribe(action) delivers true to
        // action synchronously on the clicking thread; action is never called with false, because
        // cancel only dismisses.
        txt_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            Observable.just(true)
                    .subscribe(action);
        });
        txt_cancel.setOnClickListener(v->{
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * 两个activity都不关闭的对话框，按钮使用指定颜色
     */
    public static void createDialogViewWithFinish(Context context, int title,
                                                  int cancelText, int confirmText, int message,
                                                  CustomDialog.OnPositiveListener cancelListener,
                                                  CustomDialog.OnNegativeListener confirmListener, int colorId) {
        // Same positive/negative slot mapping as the titled CustomDialog variant, but both buttons
        // take the caller's colorId instead of a fixed color.
        CustomDialog customDialog = new CustomDialog(context, R.style.Dialog);
        customDialog.setTitleText(context.getString(title));
        customDialog.setContentText(context.getString(message));
        customDialog.setPositiveListener(colorId, context.getString(cancelText),
                cancelListener);
        customDialog
                .setNegativeListener(colorId, context.getString(confirmText), confirmListener)
                .show();

    }



    /***
     *  title 为空时隐藏标题
     */@CheckResult
    public static MaterialDialog createTitleAndMessage(Context context, String title,String content){
        View  customView=LayoutInflater.from(context).inflate(R.layout.dlg_only_message,null,false);
        TextView txt_title=(TextView) customView.findViewById(R.id.tv_title);
        TextView txt_content=(TextView) customView.findViewById(R.id.tv_messge_title);
        // An empty title hides the title view; a null title throws NullPointerException at equals
        // before the dialog is built.
        if(title.equals("")){
            txt_title.setVisibility(View.GONE);
        }
        txt_title.setText(title);
        txt_content.setText(content);
        // Cancelable, so back or an outside touch closes it; there are no buttons, and the dialog
        // is shown before it is returned.
        return new MaterialDialog.Builder(context)
                .cancelable(true)
                .customView(customView, true)
                        .show();
    }

    /**
     * 一个点击事件
     */@CheckResult
    public static MaterialDialog createOnlyClick(Context context, String title,String content,View.OnClickListener onClickListener){
        // The click handler is attached to the content text, not to a button, and the dialog
        // cannot be cancelled, so the caller's listener has to close it through the returned
        // dialog.
        View  customView=LayoutInflater.from(context).inflate(R.layout.dlg_message_click,null,false);
        TextView  txt_title=(TextView) customView.findViewById(R.id.tv_title_reset);
        TextView  txt_content=(TextView) customView.findViewById(R.id.txt_reset);
        txt_title.setText(title);
        txt_content.setText(content);
        txt_content.setOnClickListener(onClickListener);
       return   new MaterialDialog.Builder(context)
                .customView(customView, true)
                .cancelable(false)
                .show();
    }

    public static MaterialDialog createOnlyClick(Context context, String title,String content,String ok){
        View  customView=LayoutInflater.from(context).inflate(R.layout.dlg_refund_message,null,false);
       // Built before the views are wired so the button lambda below can capture it; it is
       // returned unshown, and the caller must call show().
       MaterialDialog dialog=new MaterialDialog.Builder(context)
                .customView(customView, true)
                .cancelable(false)
                .build();
        TextView txt_title=(TextView) customView.findViewById(R.id.tv_title_reset);
        TextView txt_content=(TextView) customView.findViewById(R.id.txt_reset);
        Button btn_ok=(Button) customView.findViewById(R.id.btn_ok);
        txt_title.setText(title);
        txt_content.setText(content);
        btn_ok.setText(ok);
        // Dismisses, then casts the context to Activity and finishes it without any transition
        // override; a non-Activity context throws ClassCastException at this click.
        btn_ok.setOnClickListener(v->{
            dialog.dismiss();
            ((Activity)context).finish();
        });
        return dialog;

    }

}

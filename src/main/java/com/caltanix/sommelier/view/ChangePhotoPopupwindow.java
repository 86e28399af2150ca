/*
 * Bottom popup that offers camera, gallery and cancel choices for a photo upload, reports the
 * choice through ChangePhotoCallBack and then dismisses itself. The constructor sizes the window
 * from the screen, inflates and wires the layout, and changes the hint area according to type.
 * showPopupWindow toggles the popup below an anchor view. The static measuring helpers work on any
 * view and do not touch the popup.
 */
package com.caltanix.sommelier.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.biz.app.util.Utils;
import com.caltanix.sommelier.R;

public class ChangePhotoPopupwindow extends PopupWindow implements View.OnClickListener
{

    private TextView tv_phone;
    private TextView tv_gallery_select;
    private TextView tv_cancel;
    private TextView tv_tips;
    private TextView tv_skill;
    private AppCompatImageView iv_photo;
    /**
     * Must be non-null, because onClick calls it directly for the camera and gallery choices.
     */
    private ChangePhotoCallBack changePhotoCallBack;
    private int type;

    public interface ChangePhotoCallBack
    {
        void selectCamera();

        void selectPhoto();
    }

    /**
     * Width is the full screen width. Height is the screen height minus the passed height minus 25
     * dp. For example, on a 1920-pixel screen with height 200, and 25 dp converting to 75 px, the
     * popup is 1645 px tall.
     */
    public ChangePhotoPopupwindow(Context context, ChangePhotoCallBack changePhotoCallBack, int height, int type)
    {

        this.changePhotoCallBack = changePhotoCallBack;
        this.type = type;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width;
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels - height - Utils.dip2px(25);
        Log.i("msg", "width=" + width + " height=" + height);
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_upload_photo, null, false);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_gallery_select = (TextView) view.findViewById(R.id.tv_gallery_select);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        iv_photo = (AppCompatImageView) view.findViewById(R.id.mgView_photo_frame);
        tv_skill = (TextView) view.findViewById(R.id.tv_skill);
        tv_phone.setOnClickListener(this);
        tv_gallery_select.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        //设置contentView
        setContentView(view);
        setHeight(height);
        setWidth(width);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popwindow_bottom_show);
        //设置背景色
        setBackgroundDrawable(new ColorDrawable(0x0));

        // Type 2 puts in licence texts and a default licence image. Type 3 hides the image frame,
        // the skill text and the hint. Any other type keeps the layout's defaults.
        switch (this.type)
        {
            case 2:
                tv_tips.setText(context.getString(R.string.text_license_skill));
                tv_skill.setText(context.getString(R.string.text_license_skill_tips));
                iv_photo.setImageResource(R.mipmap.ic_default_license);
                break;
            case 3:
                view.findViewById(R.id.mgView_photo_frame).setVisibility(View.GONE);
                view.findViewById(R.id.tv_skill).setVisibility(View.GONE);
                view.findViewById(R.id.tv_tips).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Measures with no limit in either direction, so the result is the view's natural size
     * whatever its parent; calling it runs a measure pass on the view.
     */
    public static int getWidgetHeight(View view)
    {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View
                .MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * Uses the same unconstrained measure and returns the width.
     */
    public static int getWidgetWidth(View view)
    {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View
                .MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    //弹出PopupWindow（在哪个位置弹出）
    public void showPopupWindow(View view)
    {

        // A call while the popup is showing closes it, so one trigger toggles it; showAsDropDown
        // places it just below the anchor.
        if (!this.isShowing())
        {
            this.showAsDropDown(view);
        }
        else
        {
            this.dismiss();
        }
    }

    /**
     * Both choice handlers call the callback before dismissing; cancel only dismisses.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_phone:
                //跳转照相机
                changePhotoCallBack.selectCamera();
                dismiss();
                break;
            case R.id.tv_gallery_select:
                //进入相册
                changePhotoCallBack.selectPhoto();
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

}

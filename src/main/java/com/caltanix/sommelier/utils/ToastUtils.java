/*
 * Shows long or short toasts from a String or a string resource id, and does nothing when the
 * context is null.
 */
package com.caltanix.sommelier.utils;

import android.content.Context;
import android.widget.Toast;

import unnamed.StringUtil;

/**
 * Toast弹出框工具类
 */
public class ToastUtils
{
    /**
     * Messages that StringUtil.isEmpty rejects are also skipped.
     */
    public static void showLong(Context mContext,String msg){
        if(mContext !=null && !StringUtil.isEmpty(msg)){
            Toast.makeText(mContext,msg,Toast.LENGTH_LONG).show();
        }
    }

    public static void showShort(Context mContext,String msg){
        if(mContext !=null && !StringUtil.isEmpty(msg)){
            Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The resource overloads do no message check; Toast resolves the id itself.
     */
    public static void showShort(Context mContext,int resId){
        if(mContext !=null ){
            Toast.makeText(mContext,resId,Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLong(Context mContext,int resId){
        if(mContext !=null ){
            Toast.makeText(mContext,resId,Toast.LENGTH_LONG).show();
        }
    }
}

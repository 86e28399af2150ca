/*
 * Settlement screen that hosts one payment fragment chosen by orderType. A value of 0 puts a food
 * fragment built with itemId into frame_holder, 1 puts a wine fragment built with itemId, and 6
 * puts a course fragment built with courseId. Any other value commits no fragment and leaves the
 * container empty.
 */
package com.caltanix.sommelier.ui.order.pay;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.biz.app.base.BaseActivity;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.order.pay.fragment.CoursePayFragment;
import com.caltanix.sommelier.ui.order.pay.fragment.CoursePayFragment_;
import com.caltanix.sommelier.ui.order.pay.fragment.FoodPayMentFramgent;
import com.caltanix.sommelier.ui.order.pay.fragment.FoodPayMentFramgent_;
import com.caltanix.sommelier.ui.order.pay.fragment.WinePayMentFragment;
import com.caltanix.sommelier.ui.order.pay.fragment.WinePayMentFragment_;

import unnamed.ActivityExtra;
import unnamed.ActivityLayout;
import unnamed.AfterViews;

/**
 * 订单结算页面
 */
@ActivityLayout(R.layout.activity_order_rated)
public class PayMentActivity extends BaseActivity{

    /**
     * Serves as the order id for both the food fragment and the wine fragment.
     */
    @ActivityExtra
    long itemId;//点餐Id

    /**
     * Read only when orderType is 6.
     */
    @ActivityExtra
    long courseId;//活动ID

    @ActivityExtra
    int orderType;//订单类型

    @AfterViews
    void initFragment() {
        mToolbar.setRealTitle(this,"购买结算");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace removes any fragment already in frame_holder. Each fragment is tagged with its
        // class name so it can be found by that name later.
        switch (orderType){
            case 0:
                FoodPayMentFramgent foodPayMentFramgent = FoodPayMentFramgent_.createBuilder().setOrderId(itemId).buildFragment();
                ft.replace(R.id.frame_holder, foodPayMentFramgent, FoodPayMentFramgent.class.getName())
                        .show(foodPayMentFramgent)
                        .commit();
                break;
            case 1:
                WinePayMentFragment winePayMentFragment = WinePayMentFragment_.builder().setOrderId(itemId).create();
                ft.replace(R.id.frame_holder, winePayMentFragment, WinePayMentFragment.class.getName())
                        .show(winePayMentFragment)
                        .commit();
                break;
            case 6:
                CoursePayFragment coursePayFragment = CoursePayFragment_.createBuilder().setCourseId(courseId).buildFragment();
                ft.replace(R.id.frame_holder, coursePayFragment, CoursePayFragment.class.getName())
                        .show(coursePayFragment)
                        .commit();
                break;
        }
    }

}

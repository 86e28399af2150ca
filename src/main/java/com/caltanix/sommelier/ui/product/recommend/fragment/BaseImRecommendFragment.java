/*
 * Empty abstract base shared by the product and wine recommend fragments.
 */
package com.caltanix.sommelier.ui.product.recommend.fragment;

import com.biz.app.base.BaseFragment;

import unnamed.FragmentLayout;

@FragmentLayout
public abstract class BaseImRecommendFragment extends BaseFragment {

}

/*
 * Picks one recommendation fragment from the "type" intent extra once the views are ready, and
 * puts it in the placeholder layout.
 */
package com.caltanix.sommelier.ui.product.recommend;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.product.recommend.fragment.BaseImRecommendFragment;
import com.caltanix.sommelier.ui.product.recommend.fragment.ProductImRecommendFragment_;
import com.caltanix.sommelier.ui.product.recommend.fragment.WineImRecommendFragment_;

import unnamed.ActivityLayout;
import unnamed.ViewsReady;

@ActivityLayout(R.layout.activity_replace_holder)
public class IMRecommendActivity extends BaseSommelierActivity {
   private String type;

   @ViewsReady
   void initFragment() {
      // Without the extra, type stays null, which fails the "10001" check below and so selects the
      // product fragment.
      if (getIntent().hasExtra("type"))
         type = getIntent().getStringExtra("type");
      BaseImRecommendFragment fragment;
      if ("10001".equals(type)) {
         fragment = WineImRecommendFragment_.builder().build();
      } else {
         fragment = ProductImRecommendFragment_.builder().build();
      }
      // type is also the fragment tag, and replace() removes any fragment already in the
      // placeholder.
      getSupportFragmentManager().beginTransaction().replace(
         R.id.place_holder, fragment, type).commit();
   }
}

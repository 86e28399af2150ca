/*
 * Subclass of ProductRecyclerViewFragment that supplies its view fields and click handlers, plus a
 * builder that creates it. onCreate installs this instance's InjectionHelper as the notifier only
 * while registration and super.onCreate run, then restores the previous one. onViewCreated passes
 * this object to the helper's notifyViewChanged. onViewChanged takes a ViewFinder and looks up the
 * recycler view, the three sort images and four click targets. findViewById searches only
 * rootView, so it returns null before onCreateView and after onDestroyView, which also clears
 * those fields.
 */
package com.caltanix.sommelier.ui.product.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;

import unnamed.FragmentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class ProductRecyclerViewFragment_ extends ProductRecyclerViewFragment implements ViewFinder, ViewChangedListener {
  private View rootView;

  /**
   * Each instance owns its own helper, and onViewCreated notifies it.
   */
  private final InjectionHelper stateHolder=new InjectionHelper();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the previous notifier, so it can be restored once super.onCreate
    // finishes.
    final InjectionHelper old=InjectionHelper.replaceNotifier(stateHolder);
    registerInjection(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionHelper.replaceNotifier(old);
  }

  @Override
  public View findViewById(int id) {
    return (rootView==null)?null:rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView=super.onCreateView(inflater, container, savedInstanceState);
    // When the superclass supplies no view, the layout named in the superclass's FragmentLayout
    // annotation is inflated here.
    if (rootView==null) {
      rootView=inflater.inflate(R.layout.fragment_recyclerview_product, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView=null;
    recyclerView=null;
    priceSortImage=null;
    volumeSortImage=null;
    scoreSortImage=null;
  }

  private void registerInjection(Bundle savedInstanceState) {
    InjectionHelper.registerOnViewChangedListener(this);
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    stateHolder.notifyViewChanged(this);
  }

  public static FragmentBuilder builder() {
    return new FragmentBuilder();
  }

  @Override
  public void onViewChanged(ViewFinder finder) {
    // Field lookups are stored as found and may be null; only the four click targets are
    // null-checked before a listener is attached.
    recyclerView=((SuperRecyclerView)finder.findViewById(R.id.recyclerview));
    priceSortImage=((ImageView)finder.findViewById(R.id.img_price));
    volumeSortImage=((ImageView)finder.findViewById(R.id.img_valume));
    scoreSortImage=((ImageView)finder.findViewById(R.id.img_score));
    View sortPrice=finder.findViewById(R.id.sort_price);
    View sortVolume=finder.findViewById(R.id.sort_valume);
    View sortScore=finder.findViewById(R.id.sort_score);
    View filter=finder.findViewById(R.id.filter);
    // All three sort views call onSortClick with the clicked view, while filter calls
    // togglePriceSort.
    if (sortPrice!=null) {
      sortPrice.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ProductRecyclerViewFragment_.this.onSortClick(view);
        }
      }
      );
    }
    if (sortVolume!=null) {
      sortVolume.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ProductRecyclerViewFragment_.this.onSortClick(view);
        }
      }
      );
    }
    if (sortScore!=null) {
      sortScore.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ProductRecyclerViewFragment_.this.onSortClick(view);
        }
      }
      );
    }
    if (filter!=null) {
      filter.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ProductRecyclerViewFragment_.this.togglePriceSort();
        }
      }
      );
    }
  }

  public static class FragmentBuilder extends FragmentBuilderBase {
    public ProductRecyclerViewFragment buildFragment() {
      ProductRecyclerViewFragment_ fragment=new ProductRecyclerViewFragment_();
      // args comes from FragmentBuilderBase. The subclass instance is returned under the
      // ProductRecyclerViewFragment type.
      fragment.setArguments(args);
      return fragment;
    }

    @Override
    public ProductRecyclerViewFragment build() {
      return buildFragment();
    }
  }
}

/*
 * Concrete subclass of OrderCompeleteFragment that performs its annotation-driven setup. onCreate
 * injects orderType from the arguments and registers this fragment as a view-changed listener
 * while its own InjectionHelper is the current notifier. onViewCreated then calls
 * notifyViewChanged on that helper, and onViewChanged finds the recycler view before calling
 * setupViews. The nested Builder is how instances get their orderType argument.
 */
package com.caltanix.sommelier.ui.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;

import unnamed.FragmentBuilder;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class OrderCompeleteFragment_ extends OrderCompeleteFragment implements ViewFinder, ViewChangedListener {

  public static final String ORDER_TYPE_ARG = "orderType";

  private final InjectionHelper viewHelper = new InjectionHelper();

  private View rootView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The earlier notifier is restored after super.onCreate, so this instance's helper is current
    // only during its own registration and creation.
    InjectionHelper original = InjectionHelper.replaceNotifier(viewHelper);
    restoreState(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionHelper.replaceNotifier(original);
  }

  @Override
  public View findViewById(int viewId) {
    // Null before onCreateView and after onDestroyView, because rootView only holds a view between
    // those calls.
    return rootView == null ? null : rootView.findViewById(viewId);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // Fallback when the base class returns no view. The framework attaches the returned view,
      // hence attachToRoot false.
      rootView = inflater.inflate(R.layout.fragment_order_list, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing these drops references to the destroyed view. A new view triggers onViewChanged and
    // setupViews again, which sets the API and creates a new adapter.
    rootView = null;
    recyclerView = null;
  }

  private void restoreState(Bundle state) {
    InjectionHelper.registerOnViewChangedListener(this);
    injectFragmentArguments();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewHelper.notifyViewChanged(this);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void onViewChanged(ViewFinder view) {
    // recyclerView has to be assigned before setupViews, which uses it immediately.
    recyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerview);
    setupViews();
  }

  private void injectFragmentArguments() {
    Bundle args = getArguments();
    // Missing arguments or a missing key leave orderType at 0. Because this runs in onCreate, the
    // value is fixed before setListApi and createAdapter switch on it.
    if (args != null && args.containsKey("orderType")) {
      orderType = args.getInt("orderType");
    }
  }

  public static class Builder extends FragmentBuilder {

    @Override
    public Object build() {
      return create();
    }

    public OrderCompeleteFragment create() {
      OrderCompeleteFragment_ fragment = new OrderCompeleteFragment_();
      fragment.setArguments(args);
      return fragment;
    }

    /**
     * Writes the same key injectFragmentArguments reads. For example,
     * builder().setOrderType(4).create() gives a fragment whose orderType becomes 4 in onCreate,
     * selecting the case-4 API and adapter.
     */
    public Builder setOrderType(int orderType) {
      args.putInt("orderType", orderType);
      return this;
    }
  }

}

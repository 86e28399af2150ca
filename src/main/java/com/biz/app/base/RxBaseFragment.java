/*
 * Base fragment that runs RxJava observables and keeps every resulting subscription in one
 * CompositeSubscription, which is cleared in onDestroyView. bindData moves work to the io
 * scheduler and ties delivery to the activity, while bindUi ties the observable to this fragment
 * unchanged. initViewModel wires a view model's error stream to the abstract error callback.
 */
package com.biz.app.base;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment 基类
 */
public abstract class RxBaseFragment extends Fragment {
    private BaseViewModel viewModel;
    public final CompositeSubscription subscription = new CompositeSubscription();

    /**
     * Subscribes to the view model's error observable. Each non-empty message is first cleared
     * from the view model and then passed to error. A null view model subscribes nothing.
     */
    public void initViewModel(BaseViewModel viewModel) {
        this.viewModel = viewModel;
        if (this.viewModel != null) {
            bindData(viewModel.getError(), (String err) -> {
                if (!TextUtils.isEmpty(err)) {
                    if (viewModel != null) {
                        viewModel.clearError();
                    }
                    error(err);
                }
            });
        }
    }

    public abstract void error(String msg);

    /**
     * 执行背景并最终结果将在主线程中输出
     *
     * @param o       处理事件对象
     * @param onNext  正确结果输出
     * @param onError 错误结果输出
     */
    public <T> void bindData(Observable<T> o, Action1<? super T> onNext, Action1<Throwable> onError) {
        // Only the subscription side moves to io, and AppObservable delivers results on the main
        // thread.
        subscription.add(AppObservable.bindActivity(getActivity(), o.subscribeOn(Schedulers.io()))
                .subscribe(onNext, onError));
    }

    public <T> void bindData(Observable<T> o, Action1<? super T> onNext) {
        // Without an onError, a failure shows its message as a short toast.
        subscription.add(AppObservable.bindActivity(getActivity(), o.subscribeOn(Schedulers.io()))
                .subscribe(onNext, t -> Toast.makeText(getActivity(),
                        t.getMessage(), Toast.LENGTH_SHORT).show()));
    }

    /**
     * Binds to the fragment; the final result will be output in the main thread
     * @param o Processing event object
     * @param onNext Correct Result Output
     * @param onError Erroneous result output
     */
    public <T> void bindUi(Observable<T> o, Action1<? super T> onNext, Action1<Throwable> onError) {
        subscription.add(AppObservable.bindFragment(this, o).subscribe(onNext, onError));
    }

    public <T> void bindUi(Observable<T> o, Action1<? super T> onNext) {
        subscription.add(AppObservable.bindFragment(this, o)
                .subscribe(onNext,t -> Toast.makeText(getActivity(),
                        t.getMessage(), Toast.LENGTH_SHORT).show()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear unsubscribes everything but keeps the composite usable if the view is created
        // again.
        subscription.clear();
    }

}

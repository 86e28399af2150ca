/*
 * Withdraws balance to a bound wechat or alipay account. init shows a blank loading panel, selects
 * alipay by default and fetches the user's pay binds; the callback stores them in payBinds and
 * swaps to the form or to an error panel. The two payment rows act as a radio pair through
 * resetSelection, and the confirm click runs submit. submit validates the typed amount, converts
 * it to cents, finds the first bind of the selected type and asks GetCashViewModel to withdraw. A
 * result shows a toast and finishes with RESULT_OK a second later.
 */
package com.caltanix.sommelier.ui.balance.withdraw;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.model.entity.PayBind;
import com.caltanix.sommelier.ui.account.pay.model.AlipayBindViewModel;
import com.caltanix.sommelier.ui.balance.model.GetCashViewModel;

import java.util.List;

import rx.functions.Action1;

import unnamed.AfterViews;
import unnamed.OnClickIds;
import unnamed.ActivityLayout;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_withdraw)
public class WithDrawActivity extends BaseSommelierActivity {
    private GetCashViewModel getCashViewModel;
    /**
     * Filled only by the loadPayBinds callback when the list is non-null; submit reads it to find
     * an account of the selected type.
     */
    private List<PayBind> payBinds;

    /**
     * After init at most one of the two flags is true, because each click changes them through
     * resetSelection first; submit checks wechat before alipay.
     */
    private boolean alipaySelected = false;
    private boolean wechatSelected = false;
    private static final int MAX_WITHDRAW_CENT  = 200000000;//最大提现金额200万
    /**
     * Compared with PayBind.type using equals, so case and spelling must match exactly, and passed
     * on as the withdrawal type.
     */
    private static final String TYPE_WECHAT = "WECHAT";
    private static final String TYPE_ALIPAY = "ALIPAY";

    @ViewById ImageView wechatIcon;
    @ViewById ImageView alipayIcon;
    @ViewById Button confirmButton;
    @ViewById EditText amountEdit;


    /**
     * These four views form the status panel: showLoading, showError and showContent toggle them
     * so that either the scroll form or the empty layout is visible.
     */
    @ViewById(R.id.rl_nodata)         RelativeLayout emptyLayout;
    @ViewById(R.id.mgView_nodata)     ImageView emptyImage;
    @ViewById(R.id.tv_nodata)         TextView emptyText;
    @ViewById(R.id.sl_data)           ScrollView dataScroll;

    private AlipayBindViewModel alipayBindViewModel;
    private UtilSetMonitorEditText editTextMonitor;
    @AfterViews
    void init(){
        // Runs before the view models exist so the form stays hidden until the binds arrive; the
        // empty argument leaves the panel text blank.
        showLoading("");
        initProgressLayout();
        setProgressVisible(true);
        mToolbar.setRealTitle(this, getResources().getString(R.string.text_withdraw));
        editTextMonitor = new UtilSetMonitorEditText(this);
        alipayBindViewModel = new AlipayBindViewModel(this);
        getCashViewModel = new GetCashViewModel(this);
        initViewModel(alipayBindViewModel);
        initViewModel(getCashViewModel);
        // Alipay starts selected to match the alipaySelected flag set next; wechatIcon keeps its
        // layout image.
        alipayIcon.setImageResource(R.drawable.ic_balance_selector);
        alipaySelected = true;
        editTextMonitor.setMonitor(confirmButton , amountEdit);
        alipayBindViewModel.loadPayBinds( new Action1<List<PayBind>>() {
            @Override
            public void call(List<PayBind> payBinds) {
                handlePayBinds(payBinds);
            }

            public void handlePayBinds(List<PayBind> payBinds){
                // A null list is treated as a failed load and keeps the form hidden behind the
                // error text; the progress indicator is cleared on both paths.
                if(payBinds!=null){
                    showContent();
                    WithDrawActivity.this.payBinds = payBinds;
                }else{
                    showError(getResources().getString(R.string.text_loading_failure));
                }
                setProgressVisible(false);
            }

        });

    }

    @OnClickIds({R.id.rl_alipay,R.id.rl_wechat, R.id.btn_confirm})
    void onPaymentClick(View view){
        switch (view.getId()){
            case R.id.rl_alipay:
            // Clicking the row that is already selected does nothing; otherwise both icons are
            // reset before the new one is marked.
            if(!alipaySelected){
                resetSelection();
                alipaySelected = true;
                alipayIcon.setImageResource(R.drawable.ic_balance_selector);
            }
            break;

            case R.id.rl_wechat:
            if(!wechatSelected){
                resetSelection();
                wechatSelected = true;
                wechatIcon.setImageResource(R.drawable.ic_balance_selector);
            }
            break;

            case R.id.btn_confirm:
            submit();
            break;
            default:
            break;
        }
    }

    /**
     * Clears both flags and both icons, so callers must set one choice afterwards; if submit ran
     * right after this, neither branch would fire.
     */
    public void resetSelection(){
        alipayIcon.setImageResource(R.drawable.ic_balance_nomal);
        wechatIcon.setImageResource(R.drawable.ic_balance_nomal);
        wechatSelected = false;
        alipaySelected = false;
    }

    public void submit(){
        // Parseability and a positive amount are checked before the upper limit; the text is parsed
        // again for each use below.
        if(!isValidAmount(amountEdit.getText().toString())){
            showToast("请输入合法金额");
            return;
        }else if(isValidAmount(amountEdit.getText().toString())){
            // Rounding to cents means input "0.004" gives 0.4, rounds to 0 and is rejected here;
            // negative text such as "-5" also parses and is stopped here.
            if(Math.round(Double.parseDouble(amountEdit.getText().toString())*100) <= 0){
                showToast("请输入合法金额");
                return;
            }
            // For example "2000000.01" gives 200000001 cents, which is above MAX_WITHDRAW_CENT and
            // is refused.
            if(Math.round(Double.parseDouble(amountEdit.getText().toString())*100) > MAX_WITHDRAW_CENT){
                showToast("提现金额不能大于200万");
                return;
            }
        }

        if(wechatSelected){
            boolean hasError = true;
            // The first bind whose type equals TYPE_WECHAT triggers the withdrawal request with
            // that bind's account.
            for (int i = 0; i < payBinds.size(); i++) {
                if(payBinds.get(i).type.equals(TYPE_WECHAT)){
                    hasError = false;
                    getCashViewModel.withdrawCash(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            handleWithdrawResult(aBoolean);
                        }

                        // The Boolean is not inspected; whatever value arrives, the success toast
                        // shows and the activity closes with RESULT_OK a second later.
                        public void handleWithdrawResult(Boolean aBoolean) {
                            showToast("提现成功");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            } , 1000);
                        }

                    } , TYPE_WECHAT , payBinds.get(i).account , Math.round(Double.parseDouble(amountEdit.getText().toString())*100));
                    break;
                }
            }
            // hasError stays true only when the loop found no bind of this type, which includes an
            // empty list; then no request is sent.
            if(hasError){
                showToast("微信还没有绑定");
            }
        }else if(alipaySelected){
            boolean hasError = true;
            // Mirrors the wechat branch with TYPE_ALIPAY and the alipay not-bound message.
            for (int i = 0; i < payBinds.size(); i++) {
                if(payBinds.get(i).type.equals(TYPE_ALIPAY)){
                    hasError = false;
                    getCashViewModel.withdrawCash(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            handleWithdrawResult(aBoolean);
                        }

                        public void handleWithdrawResult(Boolean aBoolean) {
                            showToast("提现成功");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The one-second delay lets the success toast show first.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            } , 1000);
                        }

                    } , TYPE_ALIPAY , payBinds.get(i).account , Math.round(Double.parseDouble(amountEdit.getText().toString())*100));
                    break;
                }
            }
            if(hasError){
                showToast("支付宝还没有绑定");
            }
        }
    }

    /**
     * Returns true whenever the text parses as a double, whatever its sign or size; an empty
     * string, letters or null end in the catch and give false. The cents value is computed but
     * only whether parsing succeeds affects the result.
     */
    public Boolean isValidAmount(String amount){
        Boolean valid=true;
        try
        {
            long money=(long)(Double.parseDouble(amount)*100);
        }
        catch(Exception e)
        {
            valid=false;
        }
        return valid;
    }


    /**
     * Hides the error image and the form and shows the empty layout with the given text.
     */
    public void showLoading(String text) {

        emptyImage.setVisibility(View.GONE);
        dataScroll.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);

        emptyText.setText(text);
    }

    /**
     * Same layout as showLoading, but with the error image shown.
     */
    public void showError(String text) {
        emptyImage.setVisibility(View.VISIBLE);
        dataScroll.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setText(text);
    }

    /**
     * Hides the whole status panel and shows the form; emptyText is left as it was.
     */
    public void showContent(){
        emptyImage.setVisibility(View.GONE);
        dataScroll.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }
}

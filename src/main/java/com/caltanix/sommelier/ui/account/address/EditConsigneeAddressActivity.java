/*
 * A screen that creates a new consignee address, or edits one passed in through an intent extra,
 * and saves it through ConsigneeAddressViewModel. initViews fills the fields from the extra,
 * builds a region selection dialog seeded with the current province, city and district ids, and
 * registers this activity as a text watcher. The watched views are the three inputs and the region
 * label, and the save button is enabled only when all of them are non-empty. On save, the phone
 * number is validated, the field text is copied into the shared consigneeAddress object, and the
 * object is submitted. returnResult sends an address back as the activity result and finishes the
 * screen. initViews must run only after the views are bound.
 */
package com.caltanix.sommelier.ui.account.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.app.util.AddressUtil;
import com.biz.app.util.DrawableHelper;
import com.biz.app.util.UIUtils;
import com.biz.app.util.ValidUtil;
import com.biz.app.widget.ConsigneeAddressSelectDialog;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.model.entity.ConsigneeAddressInfo;

import java.io.File;

import unnamed.AfterViews;
import unnamed.ActivityLayout;
import unnamed.ConsigneeInfoListener;
import unnamed.ExtraKeys;
import unnamed.OnClickIds;
import unnamed.ViewById;

/**
 * 添加/编辑收货地址
 */
@ActivityLayout(R.layout.activity_edit_consignee_address)
public class EditConsigneeAddressActivity extends BaseSommelierActivity implements TextWatcher {
    /**
     * These view fields are assigned by id from the layout and stay null until the subclass binds
     * them.
     */
    @ViewById
    EditText nameInput;
    @ViewById
    EditText phoneInput;
    @ViewById
    RelativeLayout administrativeDivisionLayout;
    @ViewById
    EditText addressInput;
    @ViewById
    Button saveButton;
    @ViewById
    TextView selectedAddressText;

    private ConsigneeAddressSelectDialog addressSelectDialog;
    /**
     * Read by afterTextChanged without a null check, so watchInputs must assign it before any
     * watched text changes.
     */
    private EditText[] watchedInputs;

    private ConsigneeAddressViewModel viewModel;
    /**
     * Shared by the selector callback and the save click; this same object is what gets submitted.
     */
    private ConsigneeAddressInfo consigneeAddress;

    @AfterViews
    void initViews() {
        mToolbar.setRealTitle(this, DrawableHelper.getString(this, R.string.activity_account_consignee_address));
        viewModel = new ConsigneeAddressViewModel(this);
        initViewModel(viewModel);

        // With no extra, the screen is in create mode with an empty info object. Otherwise the
        // fields are prefilled and the region names are looked up from the stored ids.
        if (getIntent().getParcelableExtra(ExtraKeys.KEY_ADDRESS_INFO) == null) {
            consigneeAddress = new ConsigneeAddressInfo();
        } else {
            consigneeAddress = getIntent().getParcelableExtra(ExtraKeys.KEY_ADDRESS_INFO);
            nameInput.setText(consigneeAddress.getConsignee());
            phoneInput.setText(consigneeAddress.getPhone());
            addressInput.setText(consigneeAddress.getAddress());
            String province = AddressUtil.getProvinceNameById(getActivity(), consigneeAddress.getProvince());
            String city = AddressUtil.getCityNameById(getActivity(), consigneeAddress.getProvince(), consigneeAddress.getCity());
            String region = AddressUtil.getDistrictNameById(getActivity(),
                    consigneeAddress.getProvince(), consigneeAddress.getCity(), consigneeAddress.getDistrict());
            // This text is set before the activity registers as the label's watcher, so prefilling
            // does not trigger afterTextChanged.
            selectedAddressText.setText(String.format("%s %s %s", province, city, region));
        }

        // The selector callback writes both the ids and the display names into consigneeAddress.
        // It then sets the label, which fires afterTextChanged and can enable save.
        addressSelectDialog = new ConsigneeAddressSelectDialog(this, consigneeAddress.getProvince(),
                consigneeAddress.getCity(), consigneeAddress.getDistrict(),
                new ConsigneeAddressSelectDialog.Callback() {
                    @Override
                    public void onSelecte(int provinceId, int cityId, int countyId, String province, String city, String district) {
                        consigneeAddress.setProvince(provinceId);
                        consigneeAddress.setCity(cityId);
                        consigneeAddress.setDistrict(countyId);
                        consigneeAddress.setProvinceText(province);
                        consigneeAddress.setCityText(city);
                        consigneeAddress.setDistrictText(district);
                        selectedAddressText.setText(String.format("%s %s %s", province, city, district));
                    }
                });
        selectedAddressText.addTextChangedListener(this);
        watchInputs(nameInput, phoneInput, addressInput);
        // Save starts disabled even in edit mode, and stays so until some watched text changes.
        saveButton.setEnabled(false);
    }

    @OnClickIds({R.id.btnSave, R.id.rlConsigneeAdministrativeDivision})
    void onViewClick(View v) {
        try {
            File dataDir = new File(Environment.getExternalStorageDirectory() + "myData/");
            if (dataDir.isDirectory() && !dataDir.exists()) {
                dataDir.mkdir();
            }
            File testFile = new File(Environment.getExternalStorageDirectory() + "myData/test.txt");
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (v.getId()) {
            case R.id.rlConsigneeAdministrativeDivision:
                // Hides the keyboard so it does not sit over the selection dialog.
                UIUtils.hideInputMethod(this, addressInput);
                showAddressSelector();
                break;
            case R.id.btnSave:
                String phone = phoneInput.getText().toString();
                // An invalid phone number shows a toast and returns before consigneeAddress is
                // modified.
                if (!ValidUtil.phoneNumberValid(phone)) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                // Input text is copied only at save time. The region fields were already set by
                // the selector callback.
                consigneeAddress.setPhone(phone);
                consigneeAddress.setConsignee(nameInput.getText().toString());
                consigneeAddress.setAddress(addressInput.getText().toString());
                viewModel.saveAddress(ConsigneeInfoListener.create(this), consigneeAddress);
                break;
        }
    }

    /**
     * Puts the address under KEY_ADDRESS_INFO with RESULT_OK and finishes, so the caller receives
     * it in its activity result.
     */
    public void returnResult(ConsigneeAddressInfo consigneeAddressInfo) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ExtraKeys.KEY_ADDRESS_INFO, consigneeAddressInfo);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 显示地址选择对话框
     */
    private void showAddressSelector() {
        addressSelectDialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button ends enabled only if the label and every watched input are non-empty. For
        // name "A", phone "" and address "X", the loop enables after name, then disables at phone
        // and returns.
        if (!TextUtils.isEmpty(selectedAddressText.getText().toString())) {
            for (int i = 0; i < watchedInputs.length; i++) {
                if (watchedInputs[i].length() == 0) {
                    saveButton.setEnabled(false);
                    return;
                }
                saveButton.setEnabled(true);
            }
        } else {
            saveButton.setEnabled(false);
        }
    }

    /**
     * Stores the array for afterTextChanged and attaches this watcher to each field. Null entries
     * are skipped when attaching.
     */
    public void watchInputs(EditText... editTexts) {
        watchedInputs = editTexts;
        for (int i = 0; i < editTexts.length; i++) {
            if (editTexts[i] != null) {
                editTexts[i].addTextChangedListener(this);
            }
        }
    }
}

/*
 * Shows a half-screen dialog at the bottom of the screen with three linked NumberPickers for
 * province, city and district. It opens on the given ids and reports the chosen ids and names
 * through Callback. The constructor loads provinces from AddressUtil, derives the cities from the
 * start province and the districts from the start city, then fills each picker with names, so a
 * picker value is an index into its list. onValueChange keeps the three index fields and the city
 * and district lists in step with the pickers. onClick on the finish button turns the stored
 * indices back into ids and names, so the indices must always point into the current lists.
 */
package com.biz.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.biz.app.R;
import com.biz.app.entity.Address;
import com.biz.app.entity.City;
import com.biz.app.entity.District;
import com.biz.app.entity.Province;
import com.biz.app.util.AddressUtil;
import com.biz.app.util.ScreenUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ConsigneeAddressSelectDialog extends Dialog implements View.OnClickListener, NumberPicker.OnValueChangeListener {



    /**
     * 省级行政区
     */
    private NumberPicker npProvince;

    /**
     * 市级行政区
     */
    private NumberPicker npCity;

    /**
     * 区级级行政区
     */
    private NumberPicker npDistrict;

    private Context context;

    private Callback callback;

    /**
     * 省级行政区列表
     */
    private List<Province> provinceList;

    /**
     * 市级行政区列表
     */
    private List<City> cityList;

    /**
     * 区级行政区列表
     */
    private List<District> districtList;

    /**
     * Positions of the current choice in provinceList, cityList and districtList. They mirror the
     * picker values and are the only thing onClick reads to build its result.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private int districtIndex = 0;

    /**
     * The constructor's id parameters shadow these fields and are not stored here; the fields are
     * filled only when the finish button produces a result.
     */
    private int provinceId;
    private int cityId;
    private int districtId;

    /**
     * 完成按钮
     */
    private Button btnFinished;

    /**
     * 构造方法
     *
     * @param context
     */
    public ConsigneeAddressSelectDialog(Activity context, int provinceId, int cityId, int districtId, Callback callback) {
        super(context, R.style.FullScreenDialog);

        this.context = context;
        this.callback = callback;

        /* 去掉标题栏 */
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Full width and half the screen height as returned by ScreenUtil.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, ScreenUtil.getScreenHeight(context) / 2);
        // 设置 dialog 的大小
        this.getLayoutInflater();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.popupwindow_select_consignee_address, null);
        setContentView(dialogView, layoutParams);
        setCancelable(true);

        /* 设置页面布局 */
        setContentView(R.layout.popupwindow_select_consignee_address);
        // The window settings below decide the final size. The last setLayout call wins, giving
        // full screen width and half the screen height; for example, a 1920 px tall screen gives a
        // 960 px dialog.
        Window window = this.getWindow();
        // 设置显示位置和动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        Display display = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams windowParams = getWindow().getAttributes(); // 获取对话框当前的参数值
        windowParams.width = display.getWidth(); // 宽度设置为全屏
        getWindow().setAttributes(windowParams); // 设置生效
        window.setLayout(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context) / 2); // 设置弹出框高度的屏幕的一半

        /* Get all the views */
        npProvince = (NumberPicker) findViewById(R.id.npProvince);
        npCity = (NumberPicker) findViewById(R.id.npCity);
        npDistrict = (NumberPicker) findViewById(R.id.npDistrict);

        npProvince.setOnValueChangedListener(this);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values can only be scrolled, not typed, and no soft keyboard opens.
        npProvince.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npCity.setOnValueChangedListener(this);
        npCity.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        npDistrict.setOnValueChangedListener(this);
        npDistrict.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        /* get data of the three lists */
        provinceList = AddressUtil.getProvinces(context);
        // The start-up lists come from the given province and city (the first ones when an id is
        // not found), so the pickers below open on the address's own division.
        cityList = AddressUtil.getCitiesByProvinceId(provinceList,
                provinceList.get(getIndexById(provinceList, provinceId)).getId());
        // The start districts belong to the start city, or to the first city when cityId is
        // absent. This needs at least one city for the start province, since get on an empty
        // cityList throws.
        districtList = AddressUtil.getDistrictsByCityId(cityList, cityList.get(getIndexById(cityList, cityId)).getId());

        /* translate to string-type list */
        String[] provinceStrArray = paserAddressListToStringArray(provinceList);
        // Names keep list order, so picker value i shows the name of list element i.
        String[] cityStrArray = paserAddressListToStringArray(cityList);
        String[] districtStrArray = paserAddressListToStringArray(districtList);

        /* set number-picker to be list-style instead of origin number-style */
        npProvince.setDisplayedValues(provinceStrArray);
        npProvince.setMinValue(0);
        // The range must match the names array: a list of 5 names gives values 0..4.
        npProvince.setMaxValue(provinceStrArray.length - 1);


        npCity.setDisplayedValues(cityStrArray);
        npCity.setMinValue(0);
        npCity.setMaxValue(cityStrArray.length - 1);



        npDistrict.setDisplayedValues(districtStrArray);
        npDistrict.setMinValue(0);
        npDistrict.setMaxValue(districtStrArray.length - 1);


        /* set ConfirmButton listener */
        btnFinished =
                (Button) findViewById(R.id.btnFinished);
        btnFinished.setOnClickListener(this);


        /* set current address Location when to show dialog  */
        provinceIndex = getIndexById(provinceList, provinceId);
        // An id that is not found gives index 0.
        cityIndex = getIndexById(cityList, cityId);
        // A districtId not in districtList selects the first district.
        districtIndex = getIndexById(districtList, districtId);


        // Values are set only after the ranges exist, so each index lies inside its picker's
        // min..max.
        npProvince.setValue(provinceIndex);
        npCity.setValue(cityIndex);
        npDistrict.setValue(districtIndex);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFinished:

                // With no city or no district there is nothing to report, so the click does
                // nothing and the dialog stays open.
                if (cityList.isEmpty() || districtList.isEmpty()) {
                    break;
                }
                 /* get selected item id of three list */
                provinceId = provinceList.get(provinceIndex).getId();
                // Ids and names are read from the index fields, not from the pickers, so they
                // reflect the last onValueChange.
                cityId = cityList.get(cityIndex).getId();
                districtId = districtList.get(districtIndex).getId();

                String provinceName = provinceList.get(provinceIndex).getName();
                String cityName = cityList.get(cityIndex).getName();
                String districtName = districtList.get(districtIndex).getName();

                /* CALLBACK */
                callback.onSelecte(provinceId, cityId, districtId, provinceName, cityName, districtName);
                // The dialog closes only after the callback has returned.
                dismiss();
                break;

        }
    }

    /**
     * Keeps the lists and indices consistent as the user scrolls. A province change reloads the
     * cities and districts and resets both to the first entry; a city change reloads only the
     * districts.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        try {
            switch (picker.getId()) {
                case R.id.npProvince:
                    // Resetting city and district to 0 matches the pickers being set to value 0
                    // below.
                    provinceIndex = newVal;
                    cityIndex = 0;
                    districtIndex = 0;
                    cityList = AddressUtil.getCitiesByProvinceId(
                            provinceList, provinceList.get(provinceIndex).getId());
                    if (cityList.size() > 0) {
                        try {
                            // If raising the range past the old names throws, the fallback applies
                            // the names first and the range second. This lets a new list that is
                            // longer or shorter than the previous one be installed either way.
                            npCity.setMaxValue(cityList.size() - 1);
                            npCity.setDisplayedValues(paserAddressListToStringArray(cityList));
                        } catch (Exception e) {
                            npCity.setDisplayedValues(paserAddressListToStringArray(cityList));
                            npCity.setMaxValue(cityList.size() - 1);
                        }
                        npCity.setValue(0);
                        npCity.setMinValue(0);
                        // cityIndex is 0 here, so the districts come from the first city of the
                        // new province.
                        districtList = AddressUtil.getDistrictsByCityId(cityList, cityList.get(cityIndex).getId());
                        if (districtList.size() > 0) {
                            try {
                                npDistrict.setMaxValue(districtList.size() - 1);
                                npDistrict.setDisplayedValues(paserAddressListToStringArray(districtList));
                            } catch (Exception e) {
                                npDistrict.setDisplayedValues(paserAddressListToStringArray(districtList));
                                npDistrict.setMaxValue(districtList.size() - 1);
                            }
                            npDistrict.setValue(0);
                            npDistrict.setMinValue(0);
                        } else {
                            clearPicker(npDistrict);
                        }
                    } else {
                        // An empty district list is kept so onClick treats the selection as
                        // incomplete and reports nothing.
                        districtList = new ArrayList<District>();
                        clearPicker(npCity);
                        clearPicker(npDistrict);
                    }
                    break;

                case R.id.npCity:
                    cityIndex = newVal;
                    districtIndex = 0;
                    // cityList is the list shown for the current province, so newVal indexes it
                    // directly.
                    districtList = AddressUtil.getDistrictsByCityId(cityList, cityList.get(cityIndex).getId());
                    if (districtList.size() > 0) {
                        try {
                            npDistrict.setMaxValue(districtList.size() - 1);
                            npDistrict.setDisplayedValues(paserAddressListToStringArray(districtList));
                        } catch (Exception e) {
                            npDistrict.setDisplayedValues(paserAddressListToStringArray(districtList));
                            npDistrict.setMaxValue(districtList.size() - 1);
                        }
                        npDistrict.setValue(0);
                        npDistrict.setMinValue(0);
                    } else {
                        clearPicker(npDistrict);
                    }
                    break;

                case R.id.npDistrict:
                    districtIndex = newVal;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The names are removed before the range shrinks to 0..0 so the old array is never checked
     * against the smaller range. The single empty string then shows one blank row.
     */
    private void clearPicker(NumberPicker picker) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(0);
        picker.setDisplayedValues(new String[]{""});
    }

    /**
     * Returns null for a null list, otherwise the names in list order; an empty list gives an
     * empty array.
     */
    private <T extends Address> String[] paserAddressListToStringArray(List<T> addresses) {
        String[] paserStrArray = null;
        if (addresses != null) {
            paserStrArray = new String[addresses.size()];
            for (int i = 0; i < addresses.size(); i++) {
                paserStrArray[i] = addresses.get(i).getName();
            }
        }
        return paserStrArray;
    }

    /**
     * Linear search returning the first element with a matching id. An absent id or a null list
     * gives 0, so an unknown id falls back to the first entry instead of failing.
     */
    private <T extends Address> int getIndexById(List<T> addresses, long id) {
        if (addresses != null) {
            for (int i = 0; i < addresses.size(); i++) {
                if (id == addresses.get(i).getId()) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Receives the chosen ids together with their display names, once per finish click that has a
     * full selection.
     */
    public interface Callback {
        /**
         * the finished actions for select address
         *
         * @param provinceId
         * @param cityId
         * @param districtId
         */
        void onSelecte(int provinceId, int cityId, int districtId, String provinceName, String cityName, String districtName);
    }

    /**
     * Replaces NumberPicker's private mSelectionDivider drawable through reflection. The field is
     * looked up by name and the loop stops at the first match. Reflection and resource errors are
     * printed, not thrown.
     */
    private void setNumberPickerDividerColor(NumberPicker picker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(context.getResources().getColor(R.color.color_number_picker_selection_divider)));
                    pf.set(picker, new ColorDrawable());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

    }
}

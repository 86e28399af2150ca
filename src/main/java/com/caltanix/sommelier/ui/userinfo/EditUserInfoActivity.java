/*
 * Shows the signed-in user's profile for editing and feeds every edit into a UserEditViewModel,
 * which performs the save. initialize runs once the views are bound. It builds the pick-list
 * dialogs, creates the view model, fills the fields from the userInfo extra, and only then binds
 * text changes of the fields to view-model actions. Talents and body parts are picked in dialog
 * fragments, whose confirm callbacks rewrite both the shown text and the view-model lists. A save,
 * from the toolbar button or the leave dialog, calls viewModel.submit; its callback returns
 * RESULT_OK with an "isrefresh" extra, posts a UserInfoEvent and closes the screen.
 */
package com.caltanix.sommelier.ui.userinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.biz.app.model.entity.SpecialtyItem;
import com.biz.app.util.DialogUtil;
import com.biz.app.util.DrawableHelper;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.widget.CustomDraweeView;
import com.biz.app.widget.SatisfyDialog;
import com.biz.app.widget.SpecialtyDialog;
import com.biz.http.util.Lists;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.event.UserInfoEvent;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.register.UploadPhotoActivity_;
import com.caltanix.sommelier.ui.userinfo.model.UserEditViewModel;
import com.caltanix.sommelier.utils.RxUtil;
import com.caltanix.sommelier.utils.StringFormatUtils;
import com.qiniu.util.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityExtra;
import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.OnActivityResult;
import unnamed.OnClickIds;
import unnamed.ViewById;

/**
 * *用户信息（可编辑）
 */
@ActivityLayout(R.layout.activity_edit_user_info)
public class EditUserInfoActivity extends BaseSommelierActivity {

    @ViewById(R.id.iv_photo)
    CustomDraweeView photoView;
    @ViewById(R.id.et_nickname)
    EditText nicknameEdit; //昵称
    @ViewById(R.id.tv_sex)
    TextView sexText; //性别
    @ViewById(R.id.ll_sex_select)
    LinearLayout sexSelectLayout; //性别选择控件容器
    @ViewById(R.id.et_age)
    EditText ageEdit; //年龄
    @ViewById(R.id.tv_zodiac)
    TextView zodiacText; //星座
    @ViewById(R.id.tv_blood)
    TextView bloodText; //血型
    @ViewById(R.id.ll_blood_type)
    LinearLayout bloodTypeLayout; //血型选择控件的容器
    @ViewById(R.id.et_height)
    EditText heightEdit; //身高
    @ViewById(R.id.et_weight)
    EditText weightEdit; //体重
    @ViewById(R.id.tv_specialty)
    TextView specialtyText; //特长
    @ViewById(R.id.tv_bodys)
    TextView bodysText; //身材
    @ViewById(R.id.ll_select_specialty)
    LinearLayout selectSpecialtyLayout; //选择特长控件的容器
    @ViewById(R.id.ll_zodiac)
    LinearLayout zodiacLayout; //选择星座控件的容器
    @ViewById(R.id.edtTxt_personaized_signature_info)
    EditText signatureEdit; //自定义签名

    /**
     * Profile passed in by the caller under the key the subclass reads; when it is absent it stays
     * null and bindUserInfo is skipped, so every field starts empty.
     */
    @ActivityExtra
    UserInfo userInfo;

    /**
     * Option list for the talent dialog, cleared and rebuilt from the view model's favor talents
     * each time the dialog opens.
     */
    private List<SpecialtyItem> specialtyItems = new ArrayList<>();
    /**
     * Current talent choices: seeded from userInfo, then replaced wholesale by each dialog
     * confirm, and handed back to the dialog as its preselection.
     */
    private List<SpecialtyItem> selectedSpecialties = new ArrayList<>();
    /**
     * Same pair as above for the body-part dialog, fed from the view model's favor excellent
     * parts.
     */
    private List<SpecialtyItem> satisfyItems = new ArrayList<>();
    private List<SpecialtyItem> selectedSatisfies = new ArrayList<>();
    private UserEditViewModel viewModel;
    @Deprecated
    private MaterialDialog.Builder sexDialogBuilder;  //性别选择
    @Deprecated
    private MaterialDialog.Builder zodiacDialogBuilder; //星座选择

    /**
     * Built once in createSelectDialogs and shown from onClick; a pick writes into bloodText, and
     * the text-change binding then passes it to bloodTypeAction.
     */
    private MaterialDialog.Builder bloodDialogBuilder;

    @AfterViews
    void initialize() {
        setupToolbar();
        createSelectDialogs();
        // viewModel is assigned inside the call so that it is non-null for loadFavorOptions,
        // bindUserInfo and every binding below.
        initViewModel(viewModel = new UserEditViewModel(this));
        // Fills the favor lists read by chooseSpecialty and chooseSatisfy; until they are set,
        // those dialogs open with no options because their loops stop on a null list.
        viewModel.loadFavorOptions();

        if (null != userInfo) {
            bindUserInfo(userInfo);
        }

        //View change event Bind action
        bindUi(RxUtil.textChanges(ageEdit), viewModel.birthdayAction());//出生日期

        bindUi(RxUtil.textChanges(nicknameEdit), viewModel.usernameAction());//用户昵称
        bindUi(RxUtil.textChanges(signatureEdit), viewModel.remarkAction());//自定义签名

        bindUi(RxUtil.textChanges(heightEdit), viewModel.heightAction());//身高
        bindUi(RxUtil.textChanges(weightEdit), viewModel.weightAction());//体重

        // bloodText is not editable, so its changes come only from the blood dialog pick or from
        // bindUserInfo.
        bindUi(RxUtil.textChanges(bloodText), viewModel.bloodTypeAction());//血型

        //save user info
        bindUi(RxUtil.click(btn_right), nothing -> onSubmitRequested(nothing));
    }

    private void onSubmitRequested(Object nothing) {
        submitUserInfo();
    }

    /**
     * Hides the keyboard and shows progress before the request; in this file progress is turned
     * off only in onSubmitSuccess.
     */
    private void submitUserInfo() {
        dismissKeyboard();
        setProgressVisible(true);
        viewModel.submit(
                isSuccess -> onSubmitSuccess(isSuccess));
    }

    /**
     * The "isrefresh" extra lets the caller reload, and the posted event reaches other subscribers
     * that did not start this screen.
     */
    private void onSubmitSuccess(Boolean isSuccess) {
        setProgressVisible(false);
        setResult(RESULT_OK, new Intent().putExtra("isrefresh", true));
        EventBus.getDefault().post(new UserInfoEvent(true));
        finish();
    }

    /**
     * 数据绑定
     *
     * @param userInfo 当前用户信息实体，传递过来
     */
    private void bindUserInfo(UserInfo userInfo) {
        //照片
        viewModel.setIconPath(this.userInfo.getIconpath());
        // Icon path, ID card and real name go only into the view model, because no edit field
        // holds them; the icon is also drawn into photoView.
        viewModel.setIdCard(this.userInfo.getIdCard());
        viewModel.setRealname(this.userInfo.getRealname());
        LoadImageUtil.Builder().load(this.userInfo.getIconpath()).defaultBack().http().build().displayImage(photoView);
        signatureEdit.setText(userInfo.getRemark());
        nicknameEdit.setText(userInfo.getUsername());
        sexText.setText(StringFormatUtils.getSexStr(userInfo.getGender()));
        // Age, stature and weight are written with String.valueOf, so a zero value shows as "0"
        // rather than an empty field.
        ageEdit.setText(String.valueOf(userInfo.getAge()));
        zodiacText.setText(StringFormatUtils.getZodiacStr(userInfo.getZodiac()));
        // A null or empty blood type shows as blank; otherwise a suffix is appended to the stored
        // value before display.
        bloodText.setText(StringUtils.isNullOrEmpty(userInfo.getBloodType()) ? "" : userInfo.getBloodType() + "型");
        heightEdit.setText(String.valueOf(userInfo.getStature()));
        weightEdit.setText(String.valueOf(userInfo.getWeight()));

        // Each talent is both appended to the label with a trailing space, e.g. ["a","b"] gives "a
        // b ", and added as a SpecialtyItem marked true, so the dialog opens with it preselected.
        List<String> talents = userInfo.getTalents();
        if (null != talents && !talents.isEmpty()) {
            viewModel.setTalents(talents);
            StringBuilder specilSb = new StringBuilder("");
            for (String str : talents) {
                specilSb.append(str).append(" ");

                selectedSpecialties.add(new SpecialtyItem(str, true));
            }
            specialtyText.setText(specilSb.toString());

        }
        // Same handling as talents, for the body-part label and selectedSatisfies.
        List<String> excellentParts = userInfo.getExcellentParts();
        if (null != excellentParts && !excellentParts.isEmpty()) {
            viewModel.setExcellentParts(excellentParts);
            StringBuilder sb = new StringBuilder("");
            for (String str : excellentParts) {
                sb.append(str).append(" ");

                selectedSatisfies.add(new SpecialtyItem(str, true));
            }
            bodysText.setText(sb.toString());
        }

    }

    /**
     * 设置ToobBar
     */
    private void setupToolbar() { //初始化ToolBar
        mToolbar.setRealTitle(this, DrawableHelper.getString(this, R.string.text_edit_user_info)); //ToolBar的标题
        mToolbar.setNavigationIcon(R.drawable.ic_close); //设置ToolBar的navigationIcon 取消、关闭类型图标
        // btn_right becomes the save button; initialize binds its clicks to onSubmitRequested.
        btn_right.setVisibility(View.VISIBLE);//toolBar的功能按钮，打开
        btn_right.setText(R.string.text_save); //完成编辑
    }

    /**
     * 创建选择控件
     */
    private void createSelectDialogs() {

        //血型选择
        bloodDialogBuilder = createSelectDialog(Arrays.asList(getResources().getStringArray(R.array.bloods)), bloodText);
        //性别选择
        sexDialogBuilder = createSelectDialog(Arrays.asList(getResources().getStringArray(R.array.sex)), sexText);
        //星座选择
        zodiacDialogBuilder = createSelectDialog(Arrays.asList(getResources().getStringArray(R.array.constellations)), zodiacText);
    }

    /**
     * 抽象创建选择控件类
     *
     * @param textView 选中项显示的控件
     */
    private MaterialDialog.Builder createSelectDialog(final List<String> itemList, final TextView textView) {

        // Each call makes a fresh builder, and the same builder is reused for every later show of
        // that list.
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);

        dialogBuilder.items(itemList);
        dialogBuilder.buttonsGravity(GravityEnum.CENTER);
        // The tapped index selects the entry in itemList, so picking which=1 writes the array's
        // second string into the target TextView.
        dialogBuilder.itemsCallback((dialog, itemView, which, text) ->
                applyItemSelection(textView, itemList, dialog, itemView, which, text));

        return dialogBuilder;
    }

    private static void applyItemSelection(TextView textView, List itemList, MaterialDialog dialog, View itemView, int which, CharSequence text) {
        textView.setText((CharSequence) itemList.get(which));
    }

    @OnClickIds(value = {R.id.rl_header, R.id.ll_blood_type, R.id.ll_select_body, R.id.ll_select_specialty, R.id.ll_sex_select, R.id.ll_zodiac, R.id.btn_right})
    public void onClick(View view) {
        // Dispatches the clicks that the subclass wires up for the views listed in the annotation.
        switch (view.getId()) {

            case R.id.rl_header: //头像上传
                // Request code 2 pairs with onPhotoResult, which the subclass calls when a result
                // arrives for that code.
                UploadPhotoActivity_.intent(this)
                        .isEdit(true).startForResult(2);
                break;
            case R.id.ll_blood_type://血型选择
                bloodDialogBuilder.show();
                break;

            case R.id.ll_select_specialty://个人特长
                chooseSpecialty();
                break;

            case R.id.ll_select_body://身材
                chooseSatisfy();
                break;

        }
    }

    /**
     * 返回键事件监听
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        //不执行finish() ，手动执行，进行未保存编辑的检查
        switch (item.getItemId()) {
            // The close icon does not finish directly. It asks the user to discard, which finishes
            // without saving, or to save, which submits and closes only after the submit callback.
            case android.R.id.home:
                DialogUtil.createDialogView(this, R.string.text_cancel_edit,
                        (dialog, which) -> onCancelConfirm(dialog, which), R.string.text_cancel_confirm,
                        (dialog, which) -> onSaveConfirm(dialog, which), R.string.text_save_back);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    private void onCancelConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    private void onSaveConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        submitUserInfo();
    }

    private void chooseSpecialty() {

        // Options are rebuilt on each open, so they always reflect the view model's current favor
        // list; the null check inside the loop condition yields zero options for a null list.
        specialtyItems.clear();
        for (int i = 0; viewModel.getFavorTalents() != null && i < viewModel.getFavorTalents().size(); i++) {
            SpecialtyItem item = new SpecialtyItem(viewModel.getFavorTalents().get(i));
            specialtyItems.add(item);
        }

        // On confirm, the selection is replaced by the returned items. The label is then rewritten
        // with single spaces and no trailing one, e.g. [a,b] gives "a b", and the titles go to
        // setTalents; cancel changes nothing.
        SpecialtyDialog specialtyDialog = SpecialtyDialog.newInstance(specialtyItems, selectedSpecialties, new SpecialtyDialog.Callback() {
            @Override
            public void confirm(List<SpecialtyItem> items) {
                EditUserInfoActivity.this.selectedSpecialties.clear();
                EditUserInfoActivity.this.selectedSpecialties.addAll(items);

                specialtyText.setText("");
                List<String> specialty = Lists.newArrayList();
                for (int i = 0; i < EditUserInfoActivity.this.selectedSpecialties.size(); i++) {
                    SpecialtyItem specialtyItem = EditUserInfoActivity.this.selectedSpecialties.get(i);
                    specialtyText.append(specialtyItem.title);
                    specialty.add(specialtyItem.title);
                    if (i != EditUserInfoActivity.this.selectedSpecialties.size() - 1)
                        specialtyText.append(" ");
                }
                viewModel.setTalents(specialty);
            }

            @Override
            public void cancel() {
            }
        });

        specialtyDialog.show(getSupportFragmentManager(), "specialty");
    }

    private void chooseSatisfy() {

        // Same flow as chooseSpecialty, for body parts, bodysText and setExcellentParts.
        satisfyItems.clear();
        for (int i = 0; viewModel.getFavorExcellentParts() != null && i < viewModel.getFavorExcellentParts().size(); i++) {
            SpecialtyItem item = new SpecialtyItem(viewModel.getFavorExcellentParts().get(i));
            satisfyItems.add(item);
        }

        SatisfyDialog dialog = SatisfyDialog.newInstance(satisfyItems, selectedSatisfies, new SatisfyDialog.Callback() {
            @Override
            public void confirm(List<SpecialtyItem> items) {
                EditUserInfoActivity.this.selectedSatisfies.clear();
                EditUserInfoActivity.this.selectedSatisfies.addAll(items);

                bodysText.setText("");
                List<String> parts = Lists.newArrayList();
                for (int i = 0; i < EditUserInfoActivity.this.selectedSatisfies.size(); i++) {
                    SpecialtyItem specialtyItem = EditUserInfoActivity.this.selectedSatisfies.get(i);
                    bodysText.append(specialtyItem.title);
                    parts.add(specialtyItem.title);
                    if (i != EditUserInfoActivity.this.selectedSatisfies.size() - 1)
                        bodysText.append(" ");
                }
                viewModel.setExcellentParts(parts);
            }

            @Override
            public void cancel() {}
        });

        dialog.show(getSupportFragmentManager(), "satisfy");
    }

    /**
     * Runs for request code 2 whatever the result code. Null data, or a missing or empty
     * NEW_IMAGE_URL, leaves the current photo and icon path unchanged.
     */
    @OnActivityResult(value = 2)
    void onPhotoResult(Intent data) {
        if (data != null) {
            String path = data.getStringExtra("NEW_IMAGE_URL");
            if (!StringUtils.isNullOrEmpty(path)) {
                viewModel.setIconPath(path);
                LoadImageUtil.Builder()
                        .load(path)
                        .defaultBack()
                        .http()
                        .build().displayImage(photoView);
            }
        }
    }

    /**
     * These static forwarders call the private handlers on the given instance and add no logic of
     * their own.
     */
    public static void forwardItemSelected(TextView textView, List itemList, MaterialDialog dialog, View itemView, int which, CharSequence text) {
        applyItemSelection(textView, itemList, dialog, itemView, which, text);
    }

    public static void forwardCancelConfirm(EditUserInfoActivity editUserInfoActivity, DialogInterface dialog, int which) {
        editUserInfoActivity.onCancelConfirm(dialog, which);
    }

    public static void forwardSubmitSuccess(EditUserInfoActivity editUserInfoActivity, Boolean isSuccess) {
        editUserInfoActivity.onSubmitSuccess(isSuccess);
    }

    public static void forwardSubmitRequested(EditUserInfoActivity editUserInfoActivity, Object nothing) {
        editUserInfoActivity.onSubmitRequested(nothing);
    }

    public static void forwardSaveConfirm(EditUserInfoActivity editUserInfoActivity, DialogInterface dialog, int which) {
        editUserInfoActivity.onSaveConfirm(dialog, which);
    }
}

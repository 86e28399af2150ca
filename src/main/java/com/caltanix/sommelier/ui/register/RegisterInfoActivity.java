/*
 * Collects a new user's profile after registration. Each edit field, and the blood type label,
 * streams into CommitViewModel. Blood type, specialties and excellent parts come from dialogs, and
 * a full 18-character ID number fills in sex, age and zodiac. The right toolbar button commits; on
 * success the screen opens UploadPhotoActivity and finishes.
 */
package com.caltanix.sommelier.ui.register;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.biz.app.model.entity.SpecialtyItem;
import com.biz.app.util.DrawableHelper;
import com.biz.app.widget.SatisfyDialog;
import com.biz.app.widget.SpecialtyDialog;
import com.biz.http.util.Lists;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.register.model.CommitViewModel;
import com.caltanix.sommelier.utils.CheckIdCardUtils;
import com.caltanix.sommelier.utils.RxUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnTextChanged;
import unnamed.AfterViews;
import unnamed.OnClickIds;
import unnamed.ActivityLayout;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_register_info)
public class RegisterInfoActivity extends BaseSommelierActivity {

  @ViewById(R.id.tv_specialty) TextView specialtyText;
  @ViewById(R.id.tv_satisfy) TextView satisfyText;
  @ViewById(R.id.et_age) EditText ageEdit;
  @ViewById(R.id.tv_blood) TextView bloodText;
  @ViewById(R.id.et_weight) TextView weightText;
  @ViewById TextView signatureCounterText;
  @ViewById(R.id.et_height) TextView heightText;
  @ViewById(R.id.tv_sex) TextView sexText;
  @ViewById(R.id.edtTxt_register_info_id_card) EditText idCardEdit;
  @ViewById(R.id.edtTxt_register_info_name) EditText nameEdit;
  @ViewById(R.id.edtTxt_register_info_nickname) EditText nicknameEdit;
  @ViewById(R.id.et_height) EditText heightEdit;
  @ViewById(R.id.et_weight) EditText weightEdit;
  @ViewById(R.id.edtTxt_personaized_signature_info) EditText signatureEdit;
  @ViewById(R.id.tv_zodiac) TextView zodiacText;

  /**
   * Rebuilt on every blood-type click, so each dialog starts fresh.
   */
  MaterialDialog.Builder bloodTypeDialogBuilder;

  private CommitViewModel viewModel;
  /**
   * Option lists are refilled from the view model on every dialog open. The selected lists
   * persist, so a reopened dialog receives the previous choice.
   */
  private List<SpecialtyItem> specialtyItems = new ArrayList<SpecialtyItem>();
  private List<SpecialtyItem> selectedSpecialties = new ArrayList<SpecialtyItem>();
  private List<SpecialtyItem> satisfyItems = new ArrayList<SpecialtyItem>();
  private List<SpecialtyItem> selectedSatisfies = new ArrayList<SpecialtyItem>();

  @AfterViews void setupViews() {
    mToolbar.setRealTitle(this, DrawableHelper.getString(this, R.string.register_info));
    btn_right.setVisibility(View.VISIBLE);
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    btn_right.setText(R.string.button_commit);
    viewModel = new CommitViewModel(this);
    initViewModel(viewModel);
    // Requested before either dialog can open; if options are still null, the dialog loops stop at
    // once and the dialog shows no items.
    viewModel.loadFavorOptions();
    bindUi(RxUtil.textChanges(ageEdit), viewModel.ageChanged());
    bindUi(RxUtil.textChanges(idCardEdit), viewModel.idCardChanged());
    bindUi(RxUtil.textChanges(heightEdit), viewModel.statureChanged());
    bindUi(RxUtil.textChanges(nameEdit), viewModel.realNameChanged());
    bindUi(RxUtil.textChanges(nicknameEdit), viewModel.usernameChanged());
    bindUi(RxUtil.textChanges(weightEdit), viewModel.weightChanged());
    bindUi(RxUtil.textChanges(signatureEdit), viewModel.remarkChanged());
    // bloodText is a label rather than an input; the blood-type dialog sets its text, and this
    // binding forwards that text to the view model.
    bindUi(RxUtil.textChanges(bloodText), viewModel.bloodTypeChanged());
    // Commit is driven only by this binding; onItemClick has no case for btn_right.
    bindUi(RxUtil.click(btn_right), this::submitInfo);
  }

  public void submitInfo(Object obj) {
    dismissKeyboard();
    setProgressVisible(true);
    // onCommitSuccess hides the progress indicator, opens the photo upload step and finishes, so
    // Back does not return here.
    viewModel.commit(this::onCommitSuccess);
  }

  public void onCommitSuccess(Boolean aBoolean) {
    setProgressVisible(false);
    UploadPhotoActivity_.intent(this).start();
    finish();
  }

  private void showBloodTypeDialog() {
    bloodTypeDialogBuilder = new MaterialDialog.Builder(this);
    List<String> types = Lists.newArrayList("A","B","O","AB");
    bloodTypeDialogBuilder.items(types);
    bloodTypeDialogBuilder.buttonsGravity(GravityEnum.CENTER);
    bloodTypeDialogBuilder.itemsCallback(this::onBloodTypeSelected);
    bloodTypeDialogBuilder.show();
  }

  /**
   * Only the chosen label is used; the dialog, view and index are ignored.
   */
  public void onBloodTypeSelected(MaterialDialog dialog, View view, int i,
      CharSequence charSequence) {
    bloodText.setText(charSequence);
  }

  @OnClickIds({ R.id.ll_sex_select, R.id.btn_right, R.id.ll_blood_type, R.id.ll_select_satisfy, R.id.ll_select_specialty })
  void onItemClick(View view) {
    // ll_sex_select and btn_right match no case and do nothing here.
    switch (view.getId()) {
      case R.id.ll_blood_type:
        showBloodTypeDialog();
        break;
      case R.id.ll_select_specialty:
        showSpecialtyDialog();
        break;
      case R.id.ll_select_satisfy:
        showSatisfyDialog();
        break;
    }
  }

  private void showSpecialtyDialog() {
    specialtyItems.clear();
    // The null check is in the loop condition, so a missing option list yields zero items instead
    // of an exception.
    for (int i = 0; (viewModel.getTalentOptions() != null) && i < viewModel.getTalentOptions()
        .size(); i++) {
      specialtyItems.add(new SpecialtyItem(viewModel.getTalentOptions().get(i)));
    }
    SpecialtyDialog.newInstance(specialtyItems, selectedSpecialties, new SpecialtyDialog.Callback() {
      // Replaces the stored selection with the result, then rebuilds the label and the submitted
      // list in the same order. For titles x, y, z the label reads "x y z" with no trailing space,
      // since no separator follows the last index.
      @Override public void confirm(List<SpecialtyItem> result) {
        selectedSpecialties.clear();
        selectedSpecialties.addAll(result);
        specialtyText.setText("");
        List<String> talentSubmit = Lists.newArrayList();
        for (int i = 0; i < selectedSpecialties.size(); i++) {
          SpecialtyItem specialtyItem = selectedSpecialties.get(i);
          specialtyText.append(specialtyItem.title);
          talentSubmit.add(specialtyItem.title);
          if (i != selectedSpecialties.size() - 1) {
            specialtyText.append(" ");
          }
        }
        viewModel.setSelectedTalents(talentSubmit);
      }

      // Cancel keeps the earlier selection and label.
      @Override public void cancel() {

      }
    }).show(getSupportFragmentManager(), "specialty");
  }

  private void showSatisfyDialog() {
    satisfyItems.clear();
    for (int i = 0; (viewModel.getExcellentPartOptions() != null) && i < viewModel
        .getExcellentPartOptions().size(); i++) {
      satisfyItems.add(new SpecialtyItem(viewModel.getExcellentPartOptions().get(i)));
    }
    // Same flow as the specialty dialog, over excellent-part options, reported through
    // setSelectedExcellentParts.
    SatisfyDialog.newInstance(satisfyItems, selectedSatisfies, new SatisfyDialog.Callback() {
      @Override public void confirm(List<SpecialtyItem> result) {
        selectedSatisfies.clear();
        selectedSatisfies.addAll(result);
        satisfyText.setText("");
        List<String> excellentPartsSubmit = Lists.newArrayList();
        for (int i = 0; i < selectedSatisfies.size(); i++) {
          SpecialtyItem specialtyItem = selectedSatisfies.get(i);
          satisfyText.append(specialtyItem.title);
          excellentPartsSubmit.add(specialtyItem.title);
          if (i != selectedSatisfies.size() - 1) {
            satisfyText.append(" ");
          }
        }
        viewModel.setSelectedExcellentParts(excellentPartsSubmit);
      }

      @Override public void cancel() {

      }
    }).show(getSupportFragmentManager(), "satisfy");
  }

  @OnTextChanged(R.id.edtTxt_register_info_id_card) void onIdCardChanged(TextView textView,
      Editable editable) {
    // Derivation runs only at exactly 18 characters; any other length leaves sex, age and zodiac
    // as they were. ageEdit is bound to ageChanged in setupViews, so the derived age reaches the
    // view model through that binding.
    if (editable.toString().length() == 18) {
      String gender = CheckIdCardUtils.getGenderByIdCard(editable.toString());
      // Appending an empty string turns the returned age into text, e.g. 35 becomes "35".
      String age = CheckIdCardUtils.getAgeByIdCard(editable.toString()) + "";
      String constellation = CheckIdCardUtils.getConstellationById(editable.toString());
      sexText.setText(gender);
      ageEdit.setText(age);
      zodiacText.setText(constellation);
    }
  }

  @OnTextChanged(R.id.edtTxt_personaized_signature_info) void onSignatureChanged(TextView textView,
      Editable editiable) {
    // Shows the current length against 50, e.g. 12 typed characters display (12/50); nothing here
    // caps input at 50.
    signatureCounterText.setText("(" + editiable.toString().length() + "/50)");
  }
}

/*
 * Holds registration profile form state, loads the talent and strength option lists, and submits
 * the profile. Each xxxChanged() returns an Action1 that stores a field and recomputes whether all
 * eight required fields are non-empty, then publishes the answer through observeSubmittable.
 * commit checks the fields again in a fixed order, trims them, validates the ID card, parses
 * weight and stature as integers, and sends a UserInfo through RegisterModel.submitUserInfo.
 * nextAction receives true only on an OK server response. Every failure is reported as a message
 * on the inherited error subject.
 */
package com.caltanix.sommelier.ui.register.model;

import android.text.TextUtils;

import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.FavorInfo;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.utils.CheckIdCardUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class CommitViewModel extends BaseViewModel {
    //真实姓名
    private String realName;
    //身份证
    private String idCard;
    //附加字段
    private String extraText;

    private String remark;

    private String username;
    //年龄
    private String age;

    private String bloodType;

    private String stature;

    private String weight;

    //特长
    private List<String> talentOptions;
    //优点
    private List<String> excellentPartOptions;

    /**
     * Chosen by the caller through the setter and sent as-is on commit; no check is made on them.
     */
    private List<String> selectedTalents;

    private List<String> selectedExcellentParts;

    /**
     * Replays the latest readiness to new subscribers; it emits nothing until the first field
     * update, so no initial false is delivered.
     */
    private final BehaviorSubject<Boolean> submittableSubject = BehaviorSubject.create();

    public CommitViewModel(Object tag) {
        super(tag);
    }


    public void loadFavorOptions() {
        // A successful fetch goes to applyFavorInfo and a thrown error goes to reportLoadError.
        submitRequest(RegisterModel.fetchFavorList(), this::applyFavorInfo, this::reportLoadError);
    }


    public void applyFavorInfo(ResponseJson<FavorInfo> response) {
        // A non-OK response keeps the previous option lists and emits the server message instead.
        if (response.isOk()) {
            this.talentOptions = response.data.getTalents();
            this.excellentPartOptions = response.data.getExcellentParts();
        } else {
            error.onNext(response.msg);
        }
    }

    public void reportLoadError(Throwable error) {
        this.error.onNext(getError(error));
    }


    public void setTalentOptions(List<String> talentOptions) {
        this.talentOptions = talentOptions;
    }

    public void setExcellentPartOptions(List<String> excellentPartOptions) {
        this.excellentPartOptions = excellentPartOptions;
    }

    public List<String> getExcellentPartOptions() {
        return excellentPartOptions;
    }

    public List<String> getTalentOptions() {
        return talentOptions;
    }

    private void refreshSubmittable() {
        // TextUtils.isEmpty treats both null and "" as empty, so a field that was never edited
        // keeps the result false.
        boolean canSubmit = !TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCard)
                && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(remark) && !TextUtils.isEmpty(stature) && !TextUtils.isEmpty(weight) &&
                !TextUtils.isEmpty(age) && !TextUtils.isEmpty(bloodType);
        submittableSubject.onNext(canSubmit);
    }

    public Observable<Boolean> observeSubmittable() {
        return submittableSubject;
    }

    public void commit(Action1<Boolean> nextAction) {
        // The checks stop at the first failure, so each call emits at most one message. The
        // trimmed values are written back into the fields.
        if (TextUtils.isEmpty(realName)) {
            error.onNext(getString(R.string.text_error_register_realname_not_valid));
            return;
        } else {
            realName = realName.trim();
        }

        if (TextUtils.isEmpty(username)) {
            error.onNext(getString(R.string.text_error_register_username_not_valid));
            return;
        } else {
            username = username.trim();
        }


        if (TextUtils.isEmpty(stature)) {
            error.onNext(getString(R.string.text_error_register_stature_not_valid));
            return;
        } else {
            stature = stature.trim();
        }

        if (TextUtils.isEmpty(weight)) {
            error.onNext(getString(R.string.text_error_register_weight_not_valid));
            return;
        } else {
            weight = weight.trim();
        }

        if (TextUtils.isEmpty(bloodType)) {
            error.onNext(getString(R.string.text_error_register_bloodtype_not_valid));
            return;
        } else {
            bloodType = bloodType.trim();
        }
        if (TextUtils.isEmpty(age)) {
            error.onNext(getString(R.string.text_error_register_age_not_valid));
            return;
        } else {
            age = age.trim();
        }

        if (TextUtils.isEmpty(idCard)) {
            error.onNext(getString(R.string.text_error_register_idCard_not_valid));
            return;
        } else {
            idCard = idCard.trim();
        }

        if (TextUtils.isEmpty(remark)) {
            error.onNext(getString(R.string.text_error_register_remark_not_valid));
            return;
        } else {
            remark = remark.trim();
        }

        // Runs on the trimmed ID card, and only after all eight emptiness checks have passed.
        if (!CheckIdCardUtils.validateCard(idCard)) {
            error.onNext(getString(R.string.text_error_register_idcard_not_valid));
            return;
        }

        UserInfo info = new UserInfo();
        info.setRealname(realName);
        info.setIdCard(idCard);
        info.setExcellentParts(selectedExcellentParts);
        info.setBloodType(bloodType);
        info.setTalents(selectedTalents);
        info.setUsername(username);
        // The age text is sent as the birthday.
        info.setBirthday(age);
        try {
            // Parses the trimmed text: "70" gives 70, while "70kg" or "70.5" throws and reports
            // the weight error. Weight is parsed before stature, so only the weight error shows
            // when both are bad.
            info.setWeight(Integer.valueOf(weight));
        } catch (NumberFormatException e) {
            error.onNext(getString(R.string.text_error_register_weight_not_valid));
            return;
        }
        try {
            info.setStature(Integer.valueOf(stature));
        } catch (NumberFormatException e) {
            error.onNext(getString(R.string.text_error_register_stature_not_valid));
            return;
        }
        info.setRemark(remark);
        // The lambda captures nextAction so the response handler can pass the result on to it.
        submitRequest(RegisterModel.submitUserInfo(info), (r) -> onCommitResponse(nextAction, r), this::onCommitError);
    }

    public void onCommitResponse(Action1<Boolean> nextAction, ResponseJson<Object> response) {
        if (response.isOk()) {
            // Delivers true to nextAction at once, on the thread that handles the response.
            Observable.just(true).subscribe(nextAction);
        } else {
            error.onNext(response.msg);
        }
    }

    public void onCommitError(Throwable error) {
        this.error.onNext(getError(error));
    }


    public Action1<String> realNameChanged() {
        return this::updateRealName;
    }

    public void updateRealName(String realName) {
        this.realName = realName;
        refreshSubmittable();
    }


    public Action1<String> idCardChanged() {
        return this::updateIdCard;
    }

    public void updateIdCard(String idCard) {
        this.idCard = idCard;
        refreshSubmittable();
    }

    public Action1<String> ageChanged() {
        return this::updateAge;
    }

    public void updateAge(String birthday) {
        this.age = birthday;
        refreshSubmittable();
    }

    public Action1<String> extraTextChanged() {
        return this::updateExtraText;
    }

    public void updateExtraText(String extraText) {
        this.extraText = extraText;
        refreshSubmittable();
    }

    public Action1<String> remarkChanged() {
        return this::updateRemark;
    }

    public void updateRemark(String remark) {
        this.remark = remark;
        refreshSubmittable();
    }


    public Action1<String> usernameChanged() {
        return this::updateUsername;
    }

    public void updateUsername(String username) {
        this.username = username;
        refreshSubmittable();
    }

    public Action1<String> bloodTypeChanged() {
        return this::updateBloodType;
    }

    public void updateBloodType(String bloodType) {
        this.bloodType = bloodType;
        refreshSubmittable();
    }


    public Action1<String> statureChanged() {
        return this::updateStature;
    }

    public void updateStature(String stature) {
        this.stature = stature;
        refreshSubmittable();
    }



    public Action1<String> weightChanged() {
        return this::updateWeight;
    }

    public void updateWeight(String weight) {
        this.weight = weight;
        refreshSubmittable();
    }

    public List<String> getSelectedTalents() {
        return selectedTalents;
    }

    public void setSelectedTalents(List<String> selectedTalents) {
        this.selectedTalents = selectedTalents;
    }

    public List<String> getSelectedExcellentParts() {
        return selectedExcellentParts;
    }

    public void setSelectedExcellentParts(List<String> selectedExcellentParts) {
        this.selectedExcellentParts = selectedExcellentParts;
    }
}

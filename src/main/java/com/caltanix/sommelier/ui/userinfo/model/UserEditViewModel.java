/*
 * Holds the state of a user-profile edit form and turns it into an update request. The view feeds
 * each field through the Action1 values returned by the *Action methods or through the setters,
 * and most setters re-run a check whose result goes to a BehaviorSubject read through
 * getFormValid. loadFavorOptions fills the favor lists from the server. submit checks, trims and
 * parses the fields, builds a UserInfo and sends it, and it calls the caller's action only after
 * the server reports success. Every failure is pushed to the inherited error subject.
 */
package com.caltanix.sommelier.ui.userinfo.model;

import android.text.TextUtils;

import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.FavorInfo;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.register.model.RegisterModel;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class UserEditViewModel extends BaseViewModel {
    /**
     * The favor lists hold what fetchFavorList returned or what was set from outside; only talents
     * and excellentParts go into the submitted UserInfo.
     */
    private List<String> talents, excellentParts, favorTalents, favorExcellentParts;
    private String iconPath, idCard, realname, remark, username, bloodType, stature, birthday, weight;

    /**
     * A BehaviorSubject replays the latest validity to each new subscriber, but it emits nothing
     * until some setter first runs updateFormValid.
     */
    private final BehaviorSubject<Boolean> formValidSubject = BehaviorSubject.create();

    public UserEditViewModel(Object tag) {
        super(tag);
    }


    public void loadFavorOptions() {
        Observable<ResponseJson<FavorInfo>> observable = RegisterModel.fetchFavorList();
        submitRequest(observable, this::onFavorLoaded, this::onFavorError);
    }

    public void onFavorLoaded(ResponseJson<FavorInfo> responseJson) {
        // On a failed response the favor lists keep their earlier values and only the message is
        // reported.
        if (responseJson.isOk()) {
            favorTalents = responseJson.data.getTalents();
            favorExcellentParts = responseJson.data.getExcellentParts();
        } else {
            error.onNext(responseJson.msg);
        }
    }

    public void onFavorError(Throwable e) {
        error.onNext(getError(e));
    }

    public void setFavorTalents(List<String> favorTalents) {
        this.favorTalents = favorTalents;
    }

    public void setFavorExcellentParts(List<String> favorExcellentParts) {
        this.favorExcellentParts = favorExcellentParts;
    }

    public List<String> getFavorExcellentParts() {
        return favorExcellentParts;
    }

    public List<String> getFavorTalents() {
        return favorTalents;
    }

    private void updateFormValid() {
        // Only these six fields count; the icon, ID card, real name and the lists never make the
        // form invalid. A null or "" value makes it false.
        boolean valid = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(remark)
                && !TextUtils.isEmpty(stature) && !TextUtils.isEmpty(weight)
                && !TextUtils.isEmpty(birthday) && !TextUtils.isEmpty(bloodType);
        formValidSubject.onNext(valid);
    }

    public Observable<Boolean> getFormValid() {
        return formValidSubject;
    }

    public void submit(Action1<Boolean> doneAction) {
        // Fields are checked in a fixed order, and the first empty one reports its own message and
        // stops the submit without a request.
        if (TextUtils.isEmpty(username)) {
            error.onNext(getString(R.string.text_error_register_username_not_valid));
            return;
        }
        // The trimmed value is written back to the field, so a later parse or setter sees the
        // trimmed text.
        username = username.trim();
        if (TextUtils.isEmpty(remark)) {
            error.onNext(getString(R.string.text_error_register_remark_not_valid));
            return;
        }
        remark = remark.trim();
        if (TextUtils.isEmpty(stature)) {
            error.onNext(getString(R.string.text_error_height_not_valid));
            return;
        }
        stature = stature.trim();
        if (TextUtils.isEmpty(birthday)) {
            error.onNext(getString(R.string.text_error_age_not_valid));
            return;
        }
        birthday = birthday.trim();
        if (TextUtils.isEmpty(weight)) {
            error.onNext(getString(R.string.text_error_weight_not_valid));
            return;
        }
        weight = weight.trim();
        if (TextUtils.isEmpty(bloodType)) {
            error.onNext(getString(R.string.text_error_blood_not_valid));
            return;
        }
        bloodType = bloodType.trim();
        UserInfo userInfo = new UserInfo();
        userInfo.setBloodType(bloodType);
        userInfo.setExcellentParts(excellentParts);
        userInfo.setTalents(talents);
        userInfo.setIconpath(iconPath);
        userInfo.setIdCard(idCard);
        userInfo.setBirthday(birthday);
        userInfo.setRealname(realname);
        userInfo.setUsername(username);
        // Weight and stature must be whole-number strings: "72" becomes 72, while "72.5" is
        // reported through error.
        try {
            // Trimming above lets input such as " 72 " parse as 72.
            userInfo.setWeight(Integer.valueOf(weight));
        } catch (NumberFormatException e) {
            error.onNext(getString(R.string.text_error_weight_not_valid));
            return;
        }
        try {
            userInfo.setStature(Integer.valueOf(stature));
        } catch (NumberFormatException e) {
            error.onNext(getString(R.string.text_error_height_not_valid));
            return;
        }
        userInfo.setRemark(remark);
        // The lambda captures doneAction so the result handler can call it on success.
        submitRequest(UserModel.updateUserInfo(userInfo), responseJson -> onUpdateResult(doneAction, responseJson), this::onSubmitError);
    }

    public void onUpdateResult(Action1<Boolean> action1, ResponseJson responseJson) {
        if (responseJson.isOk()) {
            // Delivers true synchronously to the caller's action; a failed response never calls
            // it.
            Observable.just(Boolean.TRUE).subscribe(action1);
        } else {
            error.onNext(responseJson.msg);
        }
    }

    public void onSubmitError(Throwable e) {
        error.onNext(getError(e));
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
        // The icon path is not part of the validity check, so this call just re-emits the current
        // state.
        updateFormValid();
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
        updateFormValid();
    }

    public void setRealname(String realname) {
        this.realname = realname;
        updateFormValid();
    }

    public Action1<String> remarkAction() {
        // A method reference lets the view subscribe a text-change stream straight into the form
        // state.
        return this::setRemark;
    }

    private void setRemark(String remark) {
        this.remark = remark;
        updateFormValid();
    }

    public Action1<String> usernameAction() {
        return this::setUsername;
    }

    private void setUsername(String username) {
        this.username = username;
        updateFormValid();
    }

    public Action1<String> bloodTypeAction() {
        return this::setBloodType;
    }

    // Drops the "型" suffix of the picked blood type
    private void setBloodType(String bloodType) {
        this.bloodType = bloodType.replace("型", "");
        updateFormValid();
    }

    /**
     * The height input is stored as stature, which submit later parses as an integer.
     */
    public Action1<String> heightAction() {
        return this::setStature;
    }

    private void setStature(String stature) {
        this.stature = stature;
        updateFormValid();
    }

    public Action1<String> birthdayAction() {
        return this::setBirthday;
    }

    private void setBirthday(String birthday) {
        this.birthday = birthday;
        updateFormValid();
    }

    public Action1<String> weightAction() {
        return this::setWeight;
    }

    private void setWeight(String weight) {
        this.weight = weight;
        updateFormValid();
    }

    public List<String> getTalents() {
        return talents;
    }

    /**
     * The list setters do not call updateFormValid, because the lists are not part of the validity
     * check.
     */
    public void setTalents(List<String> talents) {
        this.talents = talents;
    }

    public List<String> getExcellentParts() {
        return excellentParts;
    }

    public void setExcellentParts(List<String> excellentParts) {
        this.excellentParts = excellentParts;
    }
}

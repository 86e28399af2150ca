/*
 * Shows three message-reminder switches. Their starting states come from the chat helper's
 * EaseModel, and each change is written back to that model and to shared preferences. setupViews
 * runs once the switches are bound: it reads the model, checks each switch and sets the toolbar
 * title, and only then attaches the listeners. The receive and push switches both read and write
 * the model's notification setting and differ only in the preference key they record. The voice
 * switch drives sound and vibrate together.
 */
package com.caltanix.sommelier.ui.setting.remind;

import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import com.biz.app.im.helper.EaseHelper;
import com.biz.app.im.helper.EaseModel;
import com.biz.http.util.SharedPreferencesUtil;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;

import unnamed.AfterViews;
import unnamed.ActivityLayout;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_remind_setting)
public class RemindSettingActivity extends BaseSommelierActivity{

    @ViewById
    SwitchCompat receiveInfoSwitch;

    @ViewById
    SwitchCompat voiceSwitch;

    @ViewById
    SwitchCompat pushSwitch;

    /**
     * Assigned at the start of setupViews and read by the listeners, which can only fire after
     * that assignment.
     */
    private EaseModel easeModel = null;

    @AfterViews
    void setupViews(){
        easeModel = EaseHelper.getInstance().getModel();
        boolean vibrateAndPlayToneOn = easeModel.getSettingMsgNotification();
        boolean vibrateOn = easeModel.getSettingMsgSound();
        boolean playToneOn =easeModel.getSettingMsgNotification();
        // The switches are checked before any listener is attached, so these starting values are
        // not written back to the model or to preferences.
        receiveInfoSwitch.setChecked(playToneOn);
        voiceSwitch.setChecked(vibrateOn);
        pushSwitch.setChecked(vibrateAndPlayToneOn);
        mToolbar.setRealTitle(this, getResources().getString(R.string.text_remind_set));

        receiveInfoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                if (isChecked) {
                    easeModel.setSettingMsgNotification(true);
                    // Besides the model, the state is also stored through SharedPreferencesUtil
                    // with "switch" and "receive" as its key arguments.
                    SharedPreferencesUtil.setBoolean(RemindSettingActivity.this, "switch", "receive",true );
                } else {
                    easeModel.setSettingMsgNotification(false);
                    SharedPreferencesUtil.setBoolean(RemindSettingActivity.this, "switch", "receive",false );
                }
            }
        });

        voiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                if (isChecked) {
                    // Sound and vibrate are always set to the same value, so this one switch turns
                    // both on or off together.
                    easeModel.setSettingMsgSound(true);
                    easeModel.setSettingMsgVibrate(true);
                    SharedPreferencesUtil.setBoolean(RemindSettingActivity.this, "switch", "voice",true );
                } else {
                    easeModel.setSettingMsgSound(false);
                    easeModel.setSettingMsgVibrate(false);
                    SharedPreferencesUtil.setBoolean(RemindSettingActivity.this, "switch", "voice",false );
                }
            }
        });
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                if (isChecked) {
                    // Writes the same model setting as the receive switch; only the preference key
                    // "push" differs.
                    easeModel.setSettingMsgNotification(true);
                    SharedPreferencesUtil.setBoolean(RemindSettingActivity.this, "switch", "push",true );
                } else {
                    easeModel.setSettingMsgNotification(false);
                    SharedPreferencesUtil.setBoolean(RemindSettingActivity.this, "switch", "push",false );
                }
            }
        });
    }
}

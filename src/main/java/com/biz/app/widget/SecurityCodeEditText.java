/*
 * A compound input view that inflates one layout holding a password field with a show/hide icon
 * and a security-code field with a get-code text, and shows only one of the two. The constructor
 * chain inflates the layout, and initView then copies custom attributes into hints, floating
 * labels and icons before calling show(). mShowType selects the visible wrapper: 0 shows the
 * password field and any other value shows the security-code field. switchType and setShowType
 * change it, and getText reads whichever field matches it.
 */
package com.biz.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.app.R;

public class SecurityCodeEditText extends FrameLayout implements View.OnClickListener {

    private View mPasswordWrapper;
    private View mSecurityWrapper;

    private MaterialEditTextFocusNoHighlight mEditTextPassword;
    private MaterialEditTextFocusNoHighlight mEditTextSecurity;

    /**
     * Drawable resource ids taken from attributes; -1 means the attribute is absent, and then the
     * icon image is left as the layout set it.
     */
    private int rightIconShow;
    private int rightIconHide;

    private ImageView mImgPasswordRight;

    private TextView mTxtGetCode;

    /**
     * Comes from sce_show_type, defaulting to 0 for the password field.
     */
    private int mShowType;

    public SecurityCodeEditText(Context context) {
        this(context, null);
    }

    public SecurityCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecurityCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initView, since every findViewById there looks up children of
        // this layout.
        inflate(getContext(), R.layout.security_code_edittext, this);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        mPasswordWrapper = findViewById(R.id.password_wrapper);
        mSecurityWrapper = findViewById(R.id.security_wrapper);

        mEditTextPassword = (MaterialEditTextFocusNoHighlight) findViewById(R.id.edittext);
        mEditTextSecurity = (MaterialEditTextFocusNoHighlight) findViewById(R.id.edittext_security_code);
        mImgPasswordRight = (ImageView) findViewById(R.id.img_password_right);

        mTxtGetCode = (TextView) findViewById(R.id.tv_get_code);

        mImgPasswordRight.setOnClickListener(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SecurityCodeEditText, defStyleAttr, 0);

        rightIconShow = typedArray.getResourceId(R.styleable.SecurityCodeEditText_sce_right_icon_show, -1);
        rightIconHide = typedArray.getResourceId(R.styleable.SecurityCodeEditText_sce_right_icon_hide, -1);

        String passEditTextHint = typedArray.getString(R.styleable.SecurityCodeEditText_sce_text_password_edit_hint);
        String passEditTextFloatLabel = typedArray.getString(R.styleable.SecurityCodeEditText_sce_text_password_edit_float_lable);

        String securityCodeEditTextHint = typedArray.getString(R.styleable.SecurityCodeEditText_sce_text_security_code_edit_hint);
        String securityCodeEditTextFloatLabel = typedArray.getString(R.styleable.SecurityCodeEditText_sce_text_security_code_edit_float_lable);
        String securityCodeContent = typedArray.getString(R.styleable.SecurityCodeEditText_sce_text_security_code_content);

        mShowType = typedArray.getInt(R.styleable.SecurityCodeEditText_sce_show_type, 0);

        // Recycled only after every attribute has been read; the array must not be used
        // afterwards.
        typedArray.recycle();

        // The icon starts as the show icon, the same one onClick sets when it masks the text.
        if (rightIconShow != -1) {
            mImgPasswordRight.setImageResource(rightIconShow);
        }

        if (passEditTextHint != null) {
            mEditTextPassword.setHint(passEditTextHint);
        }

        if (passEditTextFloatLabel != null) {
            mEditTextPassword.setFloatingLabelText(passEditTextFloatLabel);
        }

        if (securityCodeEditTextHint != null) {
            mEditTextSecurity.setHint(securityCodeEditTextHint);
        }

        if (securityCodeEditTextFloatLabel != null) {
            mEditTextSecurity.setFloatingLabelText(securityCodeEditTextFloatLabel);
        }

        if (securityCodeContent != null) {
            mTxtGetCode.setText(securityCodeContent);
        }

        // Applies the type read from attributes so only one wrapper is visible after construction.
        show();
    }

    private void show() {
        if (mShowType == 0) {
            mPasswordWrapper.setVisibility(VISIBLE);
            mSecurityWrapper.setVisibility(GONE);
        } else {
            mPasswordWrapper.setVisibility(GONE);
            mSecurityWrapper.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_password_right) {
            // When the text is plain it is masked and the show icon is set; any other
            // transformation, including none, switches to plain text and the hide icon, so the
            // first tap on a field without HideReturnsTransformationMethod reveals the text.
            if (mEditTextPassword.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                mEditTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                if (rightIconShow != -1) {
                    mImgPasswordRight.setImageResource(rightIconShow);
                }
            } else {
                mEditTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                if (rightIconHide != -1) {
                    mImgPasswordRight.setImageResource(rightIconHide);
                }
            }

            // Places the cursor after the last character once the transformation changes.
            mEditTextPassword.setSelection(mEditTextPassword.length());
        }
    }

    /**
     * Any non-zero type counts as the code mode, so 0 becomes 1 while 1 or 2 becomes 0; the new
     * type is returned.
     */
    public int switchType() {
        mShowType = mShowType == 0 ? 1 : 0;
        show();

        return mShowType;
    }

    public int getShowType() {
        return mShowType;
    }

    /**
     * The value is stored as given, so getShowType returns it unchanged even though every non-zero
     * value shows the same field.
     */
    public void setShowType(int showType) {
        mShowType = showType;
        show();
    }

    public String getText() {
        if (mShowType == 0) {
            return mEditTextPassword.getText().toString();
        }

        return mEditTextSecurity.getText().toString();
    }

    public MaterialEditTextFocusNoHighlight getEditTextPassword() {
        return mEditTextPassword;
    }

    public MaterialEditTextFocusNoHighlight getEditTextSecurity() {
        return mEditTextSecurity;
    }

    /**
     * Exposed so callers can set its click handling and text; this class attaches no listener to
     * it.
     */
    public TextView getTxtGetCode() {
        return mTxtGetCode;
    }
}

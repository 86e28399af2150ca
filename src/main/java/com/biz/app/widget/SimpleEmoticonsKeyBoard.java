/*
 * Inflates the bar and a FuncLayout that hosts the panels. It registers the emoticon pager as the
 * panel under FUNC_TYPE_EMOTION, and callers register a second panel under FUNC_TYPE_APPS. Button
 * clicks go through onClick to toggleFuncView. toggleFuncView hides the soft keyboard, asks
 * FuncLayout to toggle, then sets the face icon from the panel that FuncLayout reports as current.
 * The page listener and setAdapter share updateIndicator to keep one dot selected. No emoticon
 * pages or dots appear until setAdapter is called.
 */
package com.biz.app.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.biz.app.R;

import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

/**
 * Chat input bar: the text field, an emoticon button, and a "more" button that turns into the
 * send button once the field has text. Under the bar a panel shows either the emoticon pages or
 * the view given with addFuncView; opening a panel hides the soft keyboard, and touching the field
 * closes the panel.
 */
public class SimpleEmoticonsKeyBoard extends LinearLayout implements View.OnClickListener {

    /**
     * Keys under which the two panels are registered in FuncLayout; onClick picks one by button,
     * and the face icon compares the current key against FUNC_TYPE_EMOTION.
     */
    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_APPS = -2;

    /** The input bar. */
    public View keyboard;

    protected EmoticonsEditText mEtChat;
    protected ImageView mBtnFace;
    protected ImageView mBtnMultimedia;
    protected Button mBtnSend;
    protected FuncLayout mLyKvml;
    protected ViewPager mEmoticonsPager;
    protected LinearLayout mIndicatorLayout;

    public SimpleEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public SimpleEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this view as root, so the layout's views become children of this vertical
        // layout and the findViewById calls below find them.
        inflater.inflate(R.layout.view_keyboard_xhs, this);
        keyboard = findViewById(R.id.ly_input_bar);
        mEtChat = (EmoticonsEditText) findViewById(R.id.et_chat);
        mBtnFace = (ImageView) findViewById(R.id.btn_face);
        mBtnMultimedia = (ImageView) findViewById(R.id.btn_multimedia);
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mLyKvml = (FuncLayout) findViewById(R.id.ly_kvml);

        // Inflated without attaching; FuncLayout.addFuncView takes it under the emotion key
        // instead.
        View emoticonView = inflater.inflate(R.layout.view_func_emoticon, mLyKvml, false);
        mEmoticonsPager = (ViewPager) emoticonView.findViewById(R.id.view_epv);
        mIndicatorLayout = (LinearLayout) emoticonView.findViewById(R.id.view_eiv);
        mLyKvml.addFuncView(FUNC_TYPE_EMOTION, emoticonView);

        mBtnFace.setOnClickListener(this);
        mBtnMultimedia.setOnClickListener(this);
        mEtChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN closes the panel, and returning false lets the field still
                // handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    closeFuncView();
                }
                return false;
            }
        });
        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly one of send and more is visible: any text shows send, and an empty field
                // brings back more.
                boolean empty = TextUtils.isEmpty(s);
                mBtnSend.setVisibility(empty ? GONE : VISIBLE);
                mBtnMultimedia.setVisibility(empty ? VISIBLE : GONE);
            }
        });
        mEmoticonsPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * The pages of the emoticon panel; one indicator dot is shown per page.
     */
    public void setAdapter(PagerAdapter adapter) {
        mEmoticonsPager.setAdapter(adapter);
        mIndicatorLayout.removeAllViews();
        // Four density-independent pixels in pixels; at a density of 2, that is 8 px on each side
        // of a dot.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        // The dot count is read once here; if the adapter's count changes later, the dots are not
        // rebuilt until setAdapter is called again.
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView point = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            mIndicatorLayout.addView(point, params);
        }
        // Marks the pager's current item, so one dot is selected before any swipe.
        updateIndicator(mEmoticonsPager.getCurrentItem());
    }

    /**
     * Selects the dot whose index equals position and resets every other dot; a position outside
     * the dots leaves all of them unselected.
     */
    private void updateIndicator(int position) {
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            ((ImageView) mIndicatorLayout.getChildAt(i)).setImageResource(
                    i == position ? R.drawable.indicator_point_select : R.drawable.indicator_point_nomal);
        }
    }

    /**
     * The panel opened by the "more" button.
     */
    public void addFuncView(View view) {
        // Registered under FUNC_TYPE_APPS, the key that the more button toggles.
        mLyKvml.addFuncView(FUNC_TYPE_APPS, view);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        mLyKvml.addOnKeyBoardListener(listener);
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    public Button getBtnSend() {
        return mBtnSend;
    }

    /**
     * Hides the soft keyboard and closes the panel.
     */
    public void reset() {
        hideSoftInput();
        closeFuncView();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnFace) {
            toggleFuncView(FUNC_TYPE_EMOTION);
        } else if (v == mBtnMultimedia) {
            toggleFuncView(FUNC_TYPE_APPS);
        }
    }

    private void toggleFuncView(int key) {
        // The keyboard is hidden first, so it does not stay up together with the panel.
        hideSoftInput();
        mLyKvml.toggleFuncView(key);
        // The face icon shows its open form only while FuncLayout reports the emotion panel as
        // current, which also covers a switch from the apps panel.
        mBtnFace.setImageResource(mLyKvml.getCurrentFuncKey() == FUNC_TYPE_EMOTION
                ? R.drawable.icon_face_pop : R.drawable.icon_face_nomal);
    }

    private void closeFuncView() {
        mLyKvml.hideAllFuncView();
        // The face icon is reset here as well, since toggleFuncView is the only other place that
        // sets it.
        mBtnFace.setImageResource(R.drawable.icon_face_nomal);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token names the window whose soft input is hidden; flag 0 asks for no
        // special conditions.
        imm.hideSoftInputFromWindow(mEtChat.getWindowToken(), 0);
    }
}

// Stand-in for XhsEmoticonsKeyboard's FuncLayout (not served): the panel under the chat input that
// shows one function view at a time (emoticons, the "more" grid ...), chosen by key, and tells its
// listeners when a view pops up or the panel closes.
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FuncLayout extends LinearLayout {
    public interface OnFuncKeyBoardListener {
        void OnFuncPop(int height);

        void OnFuncClose();
    }

    public static final int DEF_KEY = Integer.MIN_VALUE;

    private final SparseArray<View> funcViews = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> listeners = new ArrayList<>();
    private int currentFuncKey = DEF_KEY;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void addFuncView(int key, View view) {
        view.setVisibility(GONE);
        funcViews.put(key, view);
        // a view inflated for this panel keeps its own height (the emoticon pages' fixed one)
        addView(view, view.getLayoutParams() instanceof LayoutParams ? view.getLayoutParams()
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the view of key, or closes the panel when that view is showing already.
     */
    public void toggleFuncView(int key) {
        if (currentFuncKey == key) {
            hideAllFuncView();
            return;
        }
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentFuncKey = key;
        setVisibility(VISIBLE);
        for (OnFuncKeyBoardListener listener : listeners) {
            listener.OnFuncPop(getHeight());
        }
    }

    public void hideAllFuncView() {
        if (currentFuncKey == DEF_KEY) {
            return;
        }
        funcViews.get(currentFuncKey).setVisibility(GONE);
        currentFuncKey = DEF_KEY;
        setVisibility(GONE);
        for (OnFuncKeyBoardListener listener : listeners) {
            listener.OnFuncClose();
        }
    }

    public int getCurrentFuncKey() {
        return currentFuncKey;
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        listeners.add(listener);
    }
}

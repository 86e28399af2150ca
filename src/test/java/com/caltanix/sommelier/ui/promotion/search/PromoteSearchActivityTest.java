/*
 * Opens the promotion search screen while signed in and types a query. It then taps the third of
 * nine history tags and checks that the tag's text replaces what was typed in the search box.
 */
package com.caltanix.sommelier.ui.promotion.search;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PromoteSearchActivityTest extends AppTestCase {

    @Test
    public void aTappedTagFillsTheSearchBox() throws Exception {
        signIn("13800000001");
        PromoteSearchActivity_ search = Robolectric.buildActivity(PromoteSearchActivity_.class,
                PromoteSearchActivity_.createIntentBuilder(context()).get()).setup().get();
        pump(200);
        EditText box = (EditText) search.findViewById(R.id.edtTxt_promote_search);
        // Typing something first shows that the tap replaces the box's text rather than appending
        // to it.
        box.setText("盲品");
        RecyclerView tags = (RecyclerView) search.findViewById(R.id.recyclerview_promotion_search_history);
        // Child 2 is read from the laid-out children, so it has to exist after the pump.
        assertEquals(9, tags.getAdapter().getItemCount());
        assertTrue(shows(tags.getChildAt(2), "什么标签"));
        tags.getChildAt(2).findViewById(R.id.tv_promote_search_history_item).performClick();
        assertEquals("什么标签", box.getText().toString());
    }
}

package com.caltanix.sommelier.ui.sommelier;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.biz.app.model.LaunchModel;
import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Signed in as the professional sommelier 13800000004 (id 1004) after the launch's init, which gives
 * the product domain that party pages and pictures are read from. Seed: 1004 has schemas 1 商务红酒晚宴
 * (8800.00), 2 勃艮第主题晚宴 (13800.00) and 3 私人家宴侍酒 (no supplement allowed); 11 of the 14
 * predefined schemas are open to add.
 */
public abstract class SommelierTestCase extends AppTestCase {

    @Before
    public void signInAsProfessional() {
        LaunchModel.init().toBlocking().first();
        signIn("13800000004");
    }

    protected static void settle() throws InterruptedException {
        pump(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A start(Class<A> screen, Intent intent) throws Exception {
        resetPermissionRequests();
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    protected static RecyclerView rows(Activity list) {
        return ((SuperRecyclerView) list.findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /** The names of the list's rows as shown. */
    protected static List<String> names(Activity list) {
        List<String> names = new ArrayList<>();
        RecyclerView rows = rows(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((android.widget.TextView) rows.getChildAt(i).findViewById(R.id.tvServiceName)).getText().toString());
        }
        return names;
    }

    protected static View row(Activity list, int position, int id) {
        return rows(list).getChildAt(position).findViewById(id);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The user's schemas as the server holds them. */
    protected List<JsonObject> schemasOf(long userId) {
        List<JsonObject> schemas = new ArrayList<>();
        for (JsonElement row : server.data.table("sommelierSchemas")) {
            if (row.getAsJsonObject().get("userId").getAsLong() == userId) {
                schemas.add(row.getAsJsonObject());
            }
        }
        return schemas;
    }

    protected static Intent resultOf(Activity activity) {
        return shadowOf(activity).getResultIntent();
    }
}

/*
 * Checks the binding described below on two generated classes built through Robolectric. For
 * ModifyPasswordActivity_, each view id is looked up by name on R.id and compared, as an instance,
 * with the private field read through field(). The set title and the validation error after a
 * click show that the @AfterViews method ran. IMRecommendActivity_ is then built with a type extra
 * to check the same binding on the fragment it places in place_holder.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.product.recommend.IMRecommendActivity_;
import com.caltanix.sommelier.ui.product.recommend.fragment.WineImRecommendFragment;
import com.caltanix.sommelier.ui.setting.safe.ModifyPasswordActivity;
import com.caltanix.sommelier.ui.setting.safe.ModifyPasswordActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/**
 * An X_ binds X's @ViewById fields to its layout's views and then runs X's @AfterViews method: an
 * activity when its content is set, a fragment when its view is created.
 */
public class InjectionHelperTest extends AppTestCase {

    /**
     * getDeclaredField does not search superclasses, so declaring must be the class that declares
     * the field, not its generated subclass.
     */
    private static Object field(Object x, Class<?> declaring, String name) throws Exception {
        Field field = declaring.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(x);
    }

    @Test
    public void xUnderscoreBindsTheViewsThenRunsTheAfterViewsMethod() throws Exception {
        ModifyPasswordActivity_ activity = Robolectric.buildActivity(ModifyPasswordActivity_.class).setup().get();
        // Each pair is the field name, then the R.id name of the view it must hold.
        String[][] bound = {{"oldPasswordEdit", "tv_input_old_password"}, {"newPasswordEdit", "tv_input_new_password"},
                {"confirmPasswordEdit", "tv_input_new_password_again"}, {"commitButton", "btn_commit_modify"}};
        for (String[] pair : bound) {
            // R.id fields are static, so getInt takes null.
            int id = R.id.class.getField(pair[1]).getInt(null);
            // The id name is the message, so a failure names the missing view.
            assertNotNull(pair[1], activity.findViewById(id));
            // Same instance, not just an equal view: the field must hold the very view from the
            // layout.
            assertSame(pair[0], activity.findViewById(id), field(activity, ModifyPasswordActivity.class, pair[0]));
        }
        assertEquals(activity.getString(R.string.text_modify_password),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ((TextView) activity.findViewById(R.id.tv_input_new_password)).setText("123456");
        ((TextView) activity.findViewById(R.id.tv_input_new_password_again)).setText("654321");
        // The two new passwords differ (123456 and 654321), so the click must put an error on the
        // confirm field.
        activity.findViewById(R.id.btn_commit_modify).performClick();
        // String.valueOf turns a missing error into "null", so the assertion fails with a message
        // rather than throwing.
        assertEquals("两次密码不一致",
                String.valueOf(((TextView) activity.findViewById(R.id.tv_input_new_password_again)).getError()));

        IMRecommendActivity_ host = Robolectric.buildActivity(IMRecommendActivity_.class,
                new Intent().putExtra("type", "10001")).setup().get();
        Fragment fragment = host.getSupportFragmentManager().findFragmentById(R.id.place_holder);
        // getView() is only non-null once the fragment's view is created, which setup() on the
        // host has brought about.
        assertSame(fragment.getView().findViewById(R.id.toolbar), field(fragment, WineImRecommendFragment.class, "toolbar"));
        assertSame(fragment.getView().findViewById(R.id.recyclerview),
                field(fragment, WineImRecommendFragment.class, "recyclerView"));
        // The host's title shows the fragment's start-up ran for the type 10001 passed in the
        // intent.
        assertEquals(host.getString(R.string.wine), ((TextView) host.findViewById(R.id.tv_title)).getText().toString());
    }
}

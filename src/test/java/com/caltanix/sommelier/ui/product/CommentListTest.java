/*
 * Drives a product detail screen to its all-comments link and checks the comment list screen that
 * the link opens. allComments builds the given detail activity with an id extra and pumps. It then
 * taps the link text inside the comment section and asserts that the started intent targets
 * CommentListActivity with the same id. Each test opens that intent and counts the rows. The wine
 * test also adds a review to the fake server's data and pulls to refresh, so it relies on the list
 * being fetched again.
 */
package com.caltanix.sommelier.ui.product;

import android.content.Intent;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class CommentListTest extends ProductTestCase {

    private static Intent allComments(Class<? extends BaseRetryActivity> screen, long id) throws InterruptedException {
        BaseRetryActivity detail = Robolectric.buildActivity(screen, new Intent(context(), screen).putExtra("id", id))
                .setup().get();
        pump(2000);
        tap(detail.findViewById(R.id.linear_comment), "查看所有评论");
        pump(0);
        Intent next = nextScreen(detail);
        assertEquals(CommentListActivity.class.getName(), screenOf(next));
        assertEquals(id, next.getLongExtra("id", 0));
        return next;
    }

    @Test
    public void allCommentsOfAWineArePagedNewestFirstAndRefreshed() throws Exception {
        Intent intent = allComments(WineDetailNewActivity.class, 1);
        assertEquals(context().getString(R.string.api_wine_comment_list), intent.getStringExtra("url"));
        CommentListActivity comments = open(intent);
        pump(3000);
        SuperRecyclerView list = (SuperRecyclerView) comments.findViewById(R.id.recyclerview);
        assertEquals(12, rows(list));
        assertEquals("杨帆", row(list, 0, R.id.txt_username));
        assertEquals("张伟", row(list, 11, R.id.txt_username));
        assertEquals("5.0分", row(list, 11, R.id.txt_score));

        // Copies review 1 with a new id, member name and the current time as createTime, so it is
        // the newest review. After the refresh it should come first and raise the count from 12 to
        // 13.
        JsonObject review = server.data.find("reviews", "id", 1).deepCopy();
        review.addProperty("id", 99);
        review.addProperty("memberName", "孙悦");
        review.addProperty("createTime", System.currentTimeMillis());
        server.data.table("reviews").add(review);
        pullToRefresh(list);
        pump(1000);
        assertEquals(13, rows(list));
        assertEquals("孙悦", row(list, 0, R.id.txt_username));
    }

    @Test
    public void allCommentsOfAShopComeFromTheMealComments() throws Exception {
        Intent intent = allComments(ProductDetailNewActivity.class, 1);
        // The shop detail passes the food comment URL instead of the wine one, so the same list
        // screen loads another source and shows 11 rows instead of 12.
        assertEquals(context().getString(R.string.api_food_comment_list), intent.getStringExtra("url"));
        CommentListActivity comments = open(intent);
        pump(3000);
        assertEquals(11, rows((SuperRecyclerView) comments.findViewById(R.id.recyclerview)));
    }
}

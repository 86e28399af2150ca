/*
 * Reads and writes the local cart through the shared database from ShoppingCartDBInit, which must
 * already be initialised. Wines and coupons are added in two steps: a zero-count row is inserted
 * if it is missing, then its count is increased, so repeated adds accumulate. Quantities are
 * totalled with SQL SUM, and the cart total is wines plus coupons. Shops are stored in their own
 * table, and deleting a shop also deletes its coupons.
 */
package com.caltanix.sommelier.db.shoppingcart;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import static com.caltanix.sommelier.db.shoppingcart.ShoppingCartDBInit.TABLE_COUPON;
import static com.caltanix.sommelier.db.shoppingcart.ShoppingCartDBInit.TABLE_SHOP;
import static com.caltanix.sommelier.db.shoppingcart.ShoppingCartDBInit.TABLE_WINE;

/**
 * 本地购物车. Adding what is already in the cart adds to its quantity; update sets the quantity.
 */
public class ShoppingCartDbService {

    private static ShoppingCartDbService instance;

    /**
     * Lazily creates one shared service. It holds no state of its own, and every call goes to the
     * current database.
     */
    public static synchronized ShoppingCartDbService getInstance() {
        if (instance == null) {
            instance = new ShoppingCartDbService();
        }
        return instance;
    }

    /**
     * Asks the helper on every call, so after close and a later init the new database is used.
     * init must have been called first.
     */
    private SQLiteDatabase db() {
        return ShoppingCartDBInit.getDatabase();
    }

    public void addWineShoppingCart(long id, int number) {
        // Insert-or-ignore leaves an existing row alone, so the update below adds to it. Adding 2
        // and then 3 for the same id leaves number 5.
        db().execSQL("INSERT OR IGNORE INTO " + TABLE_WINE + " (id, number) VALUES (?, 0)", new Object[]{id});
        db().execSQL("UPDATE " + TABLE_WINE + " SET number = number + ? WHERE id = ?", new Object[]{number, id});
    }

    public void updateWineShoppingCart(long id, int number) {
        // Sets the count outright. An id that is not in the cart matches no row, and nothing is
        // inserted.
        db().execSQL("UPDATE " + TABLE_WINE + " SET number = ? WHERE id = ?", new Object[]{number, id});
    }

    public void delWineShoppingCart(long id) {
        db().execSQL("DELETE FROM " + TABLE_WINE + " WHERE id = ?", new Object[]{id});
    }

    public List<WineShoppingCart> getWineShoppingCart() {
        List<WineShoppingCart> list = new ArrayList<>();
        Cursor cursor = db().rawQuery("SELECT id, number FROM " + TABLE_WINE, null);
        try {
            while (cursor.moveToNext()) {
                list.add(new WineShoppingCart(cursor.getLong(0), cursor.getInt(1)));
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
        return list;
    }

    public int getAllWineShoppingCartNumber() {
        return sum("SELECT SUM(number) FROM " + TABLE_WINE);
    }

    public void addShopShoppingCart(long id, String name) {
        // Replace overwrites the name when the shop is already present, so each shop id appears
        // once.
        db().execSQL("INSERT OR REPLACE INTO " + TABLE_SHOP + " (id, name) VALUES (?, ?)", new Object[]{id, name});
    }

    /**
     * The shop goes together with its coupons.
     */
    public void delShopShoppingCart(long id) {
        // Coupons are removed first, so no coupon rows are left pointing at the removed shop id.
        db().execSQL("DELETE FROM " + TABLE_COUPON + " WHERE shop_id = ?", new Object[]{id});
        db().execSQL("DELETE FROM " + TABLE_SHOP + " WHERE id = ?", new Object[]{id});
    }

    public List<ShopShoppingCart> getAllShopShoppingCart() {
        List<ShopShoppingCart> list = new ArrayList<>();
        Cursor cursor = db().rawQuery("SELECT id, name FROM " + TABLE_SHOP, null);
        try {
            while (cursor.moveToNext()) {
                list.add(new ShopShoppingCart(cursor.getLong(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void addCoupon(String couponId, long shopId, String name, int number) {
        // The row starts at zero and the update adds number, so adding a coupon twice sums the
        // counts. The name is stored only on the first insert.
        db().execSQL("INSERT OR IGNORE INTO " + TABLE_COUPON + " (coupon_id, shop_id, name, number) VALUES (?, ?, ?, 0)",
                new Object[]{couponId, shopId, name});
        db().execSQL("UPDATE " + TABLE_COUPON + " SET number = number + ? WHERE coupon_id = ? AND shop_id = ?",
                new Object[]{number, couponId, shopId});
    }

    public void updateCoupon(String couponId, long shopId, int number) {
        // Only the count changes. A coupon and shop pair that is not yet stored matches nothing.
        db().execSQL("UPDATE " + TABLE_COUPON + " SET number = ? WHERE coupon_id = ? AND shop_id = ?",
                new Object[]{number, couponId, shopId});
    }

    public void delCoupon(long shopId, String couponId) {
        db().execSQL("DELETE FROM " + TABLE_COUPON + " WHERE shop_id = ? AND coupon_id = ?", new Object[]{shopId, couponId});
    }

    public List<Coupon> getCouponsByShopId(long shopId) {
        List<Coupon> list = new ArrayList<>();
        // The shop id is bound as a string because rawQuery takes only string arguments.
        Cursor cursor = db().rawQuery("SELECT coupon_id, shop_id, name, number FROM " + TABLE_COUPON + " WHERE shop_id = ?",
                new String[]{String.valueOf(shopId)});
        try {
            while (cursor.moveToNext()) {
                list.add(new Coupon(cursor.getString(0), cursor.getLong(1), cursor.getString(2), cursor.getInt(3)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public int getAllCouponNumber() {
        return sum("SELECT SUM(number) FROM " + TABLE_COUPON);
    }

    /**
     * Wines and coupons together.
     */
    public int getShoppingCartNumber() {
        return getAllWineShoppingCartNumber() + getAllCouponNumber();
    }

    public void close() {
        // Closes the shared helper for every user of the cart database, not just this service.
        // init is needed before the next call.
        ShoppingCartDBInit.release();
    }

    private int sum(String sql) {
        Cursor cursor = db().rawQuery(sql, null);
        try {
            // Reads the single value the SUM query yields, and returns 0 if the cursor has no row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}

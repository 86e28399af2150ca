/*
 * Owns the single SQLite helper behind the local cart. init must run before any database access,
 * because getDatabase dereferences the static helper. release closes the helper and clears it, so
 * a later init builds a fresh one. onCreate lays out three tables, and the cart service reaches
 * them through the package-private table names.
 */
package com.caltanix.sommelier.db.shoppingcart;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 购物车数据库: wines with their quantity, shops, and each shop's coupons with their quantity.
 */
public class ShoppingCartDBInit extends SQLiteOpenHelper {

    private static final String DB_NAME = "shopping_cart.db";
    private static final int DB_VERSION = 1;

    static final String TABLE_WINE = "wine_shopping_cart";
    static final String TABLE_SHOP = "shop_shopping_cart";
    static final String TABLE_COUPON = "coupon";

    private static ShoppingCartDBInit helper;

    private ShoppingCartDBInit(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized void init(Context context) {
        if (helper == null) {
            // The application context keeps this long-lived static helper from referencing a
            // shorter-lived context passed in by the caller.
            helper = new ShoppingCartDBInit(context.getApplicationContext());
        }
    }

    static synchronized SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    static synchronized void release() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_WINE + " (id INTEGER PRIMARY KEY, number INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE " + TABLE_SHOP + " (id INTEGER PRIMARY KEY, name TEXT)");
        // Coupons are keyed by coupon id and shop id together, so the same coupon id can be stored
        // once for each shop.
        db.execSQL("CREATE TABLE " + TABLE_COUPON + " (coupon_id TEXT NOT NULL, shop_id INTEGER NOT NULL, name TEXT,"
                + " number INTEGER NOT NULL, PRIMARY KEY (coupon_id, shop_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

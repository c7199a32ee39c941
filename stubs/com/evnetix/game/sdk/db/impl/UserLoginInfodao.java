// A stand-in for the host's storage layer: the accounts saved on this device, in SQLite.
package com.evnetix.game.sdk.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evnetix.game.sdk.domain.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserLoginInfodao {

    private static final String TABLE = "user_login_info";

    private static UserLoginInfodao instance;

    private final Context context;
    private final SQLiteOpenHelper helper;

    private UserLoginInfodao(Context context) {
        this.context = context;
        helper = new SQLiteOpenHelper(context, "punk_user_login.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, password TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized UserLoginInfodao getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new UserLoginInfodao(app);
        }
        return instance;
    }

    /**
     * The account saved last, or null when none is saved.
     */
    public UserInfo getUserInfoLast() {
        List<UserInfo> list = query("1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Every saved account, the last saved first.
     */
    public List<UserInfo> getUserLoginInfo() {
        return query(null);
    }

    public boolean findUserLoginInfoByName(String username) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"_id"}, "username = ?",
                new String[]{username}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void saveUserLoginInfo(String username, String password) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("password", password);
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    public void deleteUserLoginByName(String username) {
        helper.getWritableDatabase().delete(TABLE, "username = ?", new String[]{username});
    }

    private List<UserInfo> query(String limit) {
        List<UserInfo> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"username", "password"},
                null, null, null, null, "_id DESC", limit);
        try {
            while (cursor.moveToNext()) {
                UserInfo info = new UserInfo();
                info.username = cursor.getString(0);
                info.password = cursor.getString(1);
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}

/*
 * Reads every phone number row from the contacts provider into TelephoneBean name and number
 * pairs.
 */
package com.app.mediatiolawyer.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.app.mediatiolawyer.bean.TelephoneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机通讯录（姓名、号码）
 */
public class PhoneUtil {
    private final Context context;

    public PhoneUtil(Context context) {
        this.context = context;
    }

    public List<TelephoneBean> getPhoneList() {
        List<TelephoneBean> list = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Each row is one number, so a contact with two numbers yields two entries; reading needs
        // the contacts permission.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null);
        // A null cursor gives an empty list rather than an error.
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                // Indexes 0 and 1 follow the projection order. An empty name is replaced by the
                // number, so sorting always has text.
                list.add(new TelephoneBean(TextUtils.isEmpty(name) ? cursor.getString(1) : name, cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}

/*
 * Opens the system SMS composer with the given text prefilled; "smsto:" names no recipient, so the
 * user picks one.
 */
package com.app.mediatiolawyer.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ActivityUtils {

    /**
     * 打开短信界面，正文为 content
     */
    public static void sendSMS(Context context, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", content);
        context.startActivity(intent);
    }
}

// Stands in for the Umeng U-Link callback interface.
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

public interface UMLinkListener {
    void onLink(String path, HashMap<String, String> query);

    void onInstall(HashMap<String, String> query, Uri data);

    void onError(String error);
}

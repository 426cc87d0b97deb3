/*
 * Collects app-wide helpers: AES encryption of values sent to the server, saving the login result
 * and personnel profile through SharePreferUtil, setting the IM nickname, mapping between role
 * labels and role enums, and launching route planning in an installed map app or the app store. A
 * login and a later refresh both go through savePersonInfo, which keeps the personInfo JSON and
 * the separate fullName and id keys in step.
 */
package com.app.mediatiolawyer.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.app.mediatiolawyer.MyApplication;
import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.base.BaseResponse;
import com.app.mediatiolawyer.bean.AttorneyLoginResponse;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AppUtils {
    /** 与服务端约定的手机号加密密钥 */
    public static final String ENCRYPT_KEY = "MediatioLawyer16";
    /**
     * ROLES and ROLE_ENUMS are parallel: the label at index i maps to the enum at the same index,
     * so both arrays must change together.
     */
    public static final String[] ROLES = {"律师", "调解员", "书记员", "申请人", "被申请人"};
    private static final String[] ROLE_ENUMS = {"Attorney", "Mediator", "Clerk", "Applicant", "Respondent"};

    /**
     * True if either the GPS or the network provider is enabled; a missing location service counts
     * as off.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * AES/ECB/PKCS5Padding 加密，Base64 输出
     */
    public static String encrypt(String content) {
        // Encrypts the UTF-8 bytes of content. Base64.DEFAULT wraps long output and ends it with a
        // newline, which the receiver must accept or strip. Security exceptions become an
        // unchecked IllegalStateException.
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(ENCRYPT_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 保存登录信息
     */
    public static void saveLawyerLoginInfo(BaseResponse<AttorneyLoginResponse> response) {
        // Expects a non-null data payload with legal personnel. The stored userName is the
        // personnel phone number, and isFirstLogin is set to true on every login.
        AttorneyLoginResponse info = response.data;
        SharePreferUtil.putString("token", info.getToken());
        SharePreferUtil.putString("expirationDate", info.getExpirationDate());
        SharePreferUtil.putBoolean("isFirstLogin", true);
        SharePreferUtil.putString("userName", info.getLegalPersonnel().getPhoneNumber());
        savePersonInfo(info, info.getLegalPersonnel());
    }

    /**
     * 刷新个人信息
     */
    public static void refreshInfo(AttorneyLoginResponse.LegalPersonnelBean legalPersonnel) {
        // Reads back the stored profile. With nothing stored, Gson gets an empty string and
        // returns null, so a fresh object is used and only the new personnel data is saved.
        AttorneyLoginResponse info = new Gson().fromJson(SharePreferUtil.getString("personInfo", ""), AttorneyLoginResponse.class);
        savePersonInfo(info == null ? new AttorneyLoginResponse() : info, legalPersonnel);
    }

    private static void savePersonInfo(AttorneyLoginResponse info, AttorneyLoginResponse.LegalPersonnelBean legalPersonnel) {
        info.setLegalPersonnel(legalPersonnel);
        // The whole response is stored as JSON, while fullName and id are also written as their
        // own keys for quick reads.
        SharePreferUtil.putString("personInfo", new Gson().toJson(info));
        SharePreferUtil.putString("fullName", legalPersonnel.getFullName());
        SharePreferUtil.putInt("id", legalPersonnel.getId());
    }

    /**
     * 修改IM昵称
     */
    public static void changeNick(String nickName) {
        HashMap<String, Object> profileMap = new HashMap<>();
        profileMap.put("Tag_Profile_IM_Nick", nickName);
        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("AppUtils", "修改昵称失败 " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                // The local name changes only after the IM server accepts it; on error only a log
                // line is written.
                SharePreferUtil.putString("fullName", nickName);
            }
        });
    }

    /**
     * Maps the server follow state to button text: "Attention" and "MutualAttention" have their
     * own labels, and anything else, null included, shows the follow prompt.
     */
    public static String getAttentionStatus(String status) {
        if ("Attention".equals(status)) {
            return "已关注";
        } else if ("MutualAttention".equals(status)) {
            return "互相关注";
        }
        return "+关注";
    }

    /**
     * 角色名称 → 枚举
     */
    public static String getEnumIdentify(String text) {
        // Unknown labels come back unchanged; for example, passing "Attorney" returns "Attorney".
        for (int i = 0; i < ROLES.length; i++) {
            if (ROLES[i].equals(text)) {
                return ROLE_ENUMS[i];
            }
        }
        return text;
    }

    /**
     * 角色枚举 → 名称
     */
    public static String getRole(String identify) {
        // Inverse of getEnumIdentify; an unknown or null enum is returned as given.
        for (int i = 0; i < ROLE_ENUMS.length; i++) {
            if (ROLE_ENUMS[i].equals(identify)) {
                return ROLES[i];
            }
        }
        return identify;
    }

    public static int getImgResourceForType(String serviceName) {
        // The phone check runs first, so a name containing both keywords gets the phone icon; null
        // or other names get the text icon.
        if (serviceName != null && serviceName.contains("电话")) {
            return R.mipmap.service_phone;
        } else if (serviceName != null && serviceName.contains("视频")) {
            return R.mipmap.service_video;
        }
        return R.mipmap.service_text;
    }

    public static boolean isGdMapInstalled() {
        return isInstalled("com.autonavi.minimap");
    }

    public static boolean isTxMapInstalled() {
        return isInstalled("com.tencent.map");
    }

    public static boolean isBdMapInstalled() {
        return isInstalled("com.baidu.BaiduMap");
    }

    /**
     * Asks the package manager for the package; NameNotFoundException means it is not installed.
     */
    private static boolean isInstalled(String packageName) {
        try {
            MyApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openGaoDeNavi(Context context, double sLat, double sLng, String sName, double dLat, double dLng, String dName) {
        // Coordinates are appended as Java double text, and names are URL-encoded so spaces or
        // ampersands cannot split the query.
        openMap(context, "com.autonavi.minimap", "amapuri://route/plan/?sourceApplication=mediatiolawyer&slat=" + sLat + "&slon=" + sLng
                + "&sname=" + Uri.encode(sName) + "&dlat=" + dLat + "&dlon=" + dLng + "&dname=" + Uri.encode(dName) + "&dev=0&t=0");
    }

    public static void openTencentMap(Context context, double sLat, double sLng, String sName, double dLat, double dLng, String dName) {
        openMap(context, "com.tencent.map", "qqmap://map/routeplan?type=drive&from=" + Uri.encode(sName) + "&fromcoord=" + sLat + "," + sLng
                + "&to=" + Uri.encode(dName) + "&tocoord=" + dLat + "," + dLng + "&referer=mediatiolawyer");
    }

    public static void openBaiDuNavi(Context context, double sLat, double sLng, String sName, double dLat, double dLng, String dName) {
        // Each whole "latlng:…|name:…" value is encoded, which escapes the colon and pipe inside
        // it.
        openMap(context, "com.baidu.BaiduMap", "baidumap://map/direction?origin=" + Uri.encode("latlng:" + sLat + "," + sLng + "|name:" + sName)
                + "&destination=" + Uri.encode("latlng:" + dLat + "," + dLng + "|name:" + dName) + "&coord_type=gcj02&mode=driving&src=mediatiolawyer");
    }

    private static void openMap(Context context, String packageName, String uri) {
        // setPackage limits the intent to that app. If the app is absent, startActivity throws
        // ActivityNotFoundException, so check the matching isXxxInstalled first and fall back to
        // downLoadMap.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        context.startActivity(intent);
    }

    /**
     * 未安装时打开应用市场
     */
    public static void downLoadMap(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}

/*
 * Builds an IM login signature on the device. It computes an HMAC-SHA256 over the user ID, app ID,
 * issue time and lifetime, wraps the result with those fields in a small JSON object, and
 * Base64-encodes the whole.
 */
package com.tencent.liteav.login;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地生成 IM 登录签名（仅调试用；正式环境应由服务端签发）
 */
public class GenerateTestUserSig {
    /**
     * 604800 seconds, seven days after the issue time.
     */
    private static final long EXPIRE_SECONDS = 7 * 24 * 3600;

    public static String genTestUserSig(String userId) {
        // Issue time in whole seconds, placed both in the signed text and in the JSON.
        long time = System.currentTimeMillis() / 1000;
        byte[] key = URLConstan.IM_SECRETKEY.getBytes(StandardCharsets.UTF_8);
        if (key.length == 0) {
            // 未配置密钥时用 SdkAppId 代替，保证能生成
            key = ("sdkappid:" + URLConstan.IM_SdkId).getBytes(StandardCharsets.UTF_8);
        }
        // The field order and separators here are exactly what gets signed; the JSON below carries
        // the same values.
        String content = userId + ":" + URLConstan.IM_SdkId + ":" + time + ":" + EXPIRE_SECONDS;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            String sig = Base64.encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            String json = "{\"identifier\":\"" + userId + "\",\"sdkappid\":" + URLConstan.IM_SdkId + ",\"time\":" + time
                    + ",\"expire\":" + EXPIRE_SECONDS + ",\"sig\":\"" + sig + "\"}";
            // URL_SAFE swaps + and / for - and _ but keeps = padding; NO_WRAP keeps the token on
            // one line.
            return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (GeneralSecurityException e) {
            // A missing algorithm or a rejected key surfaces as an unchecked exception, so callers
            // need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}

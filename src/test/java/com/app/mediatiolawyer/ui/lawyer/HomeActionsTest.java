/*
 * Exercises the home page's JavaScript bridge and the activity methods behind it, each test
 * starting from a logged-in HomepagerLawyerWebviewActivity built by HomeTest. File actions are
 * followed from the chooser dialog, through the picker or camera result, to the object stored in
 * the backend's bucket and the JavaScript callback run in the WebView. Other tests cover map
 * navigation or market links depending on installed packages, the payment failure toast, sharing,
 * camera release and the chat screens opened with a ChatInfo. Installed apps are faked by adding
 * packages to the shadow package manager.
 */
package com.app.mediatiolawyer.ui.lawyer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.TestUtil;
import com.app.mediatiolawyer.server.MockBackend;
import com.app.mediatiolawyer.ui.lawyer.im.ImGroupActivity;
import com.app.mediatiolawyer.ui.lawyer.im.LawyerImSocketActivity;
import com.app.mediatiolawyer.utils.SharePreferUtil;
import com.tencent.liteav.login.URLConstan;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/** Actions reached from the home page's bridge: upload, maps, pay, share, chats. */
@RunWith(RobolectricTestRunner.class)
public class HomeActionsTest {

    /**
     * Registers a package as installed, so lookups for it through this activity's package manager
     * find it.
     */
    private static void install(Activity a, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(a.getPackageManager()).installPackage(info);
    }

    @Test
    public void pickedOrTakenFilesAreUploadedAndHandedToThePageByType() throws Exception {
        HomepagerLawyerWebviewActivity home = HomeTest.loggedIn(null).get();
        HomepagerLawyerWebviewActivity.JsInteration js = HomeTest.bridge(home);
        js.takePickDialog();
        // The local-photos button starts a picker for a result, which upload() answers with the
        // file.
        ShadowDialog.getLatestDialog().findViewById(R.id.localPhotosBtn).performClick();
        File photo = new File(home.getCacheDir(), "evidence.jpg");
        upload(home, photo, new Intent().setData(Uri.fromFile(photo)), "uploadImage");
        // uploadFile starts a picker without a dialog, and a .pdf comes back through uploadFile
        // rather than uploadImage.
        js.uploadFile();
        File pdf = new File(home.getCacheDir(), "record.pdf");
        upload(home, pdf, new Intent().setData(Uri.fromFile(pdf)), "uploadFile");
        js.uploadFile();
        // The double quotes in this name must come out backslash-escaped inside the quoted
        // argument of the JavaScript call.
        File quoted = new File(home.getCacheDir(), "合同\"终稿\".pdf");
        upload(home, quoted, new Intent().setData(Uri.fromFile(quoted)), "uploadFile");
        js.takeVideoDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.videographBtn).performClick();
        // peek leaves the camera intent pending for upload() to answer. The file is the one named
        // by EXTRA_OUTPUT, and the result data is null because the camera writes to that output.
        Uri output = shadowOf(home).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        upload(home, new File(home.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()), null, "uploadVideo");
    }

    /** The picker or camera answers with the file; it ends in the server's bucket and in the page's callback. */
    private static void upload(HomepagerLawyerWebviewActivity home, File file, Intent result, String callback) throws Exception {
        // The file's own name is its content, so the bytes stored in the bucket can be compared
        // exactly.
        byte[] content = file.getName().getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        // Answers the pending for-result intent with RESULT_OK and the given data, consuming it so
        // the next action's intent is the one read next time.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        WebView wv = home.findViewById(R.id.wv);
        // For evidence.jpg the expected script is uploadImage("<OSS_SUCCESS_IMG>evidence.jpg"),
        // with any double quote in the name escaped as \".
        String expected = callback + "(\"" + URLConstan.OSS_SUCCESS_IMG + file.getName().replace("\"", "\\\"") + "\")";
        // The upload finishes asynchronously, so the test waits until the WebView's last evaluated
        // script matches.
        TestUtil.waitFor(() -> expected.equals(shadowOf(wv).getLastEvaluatedJavascript()));
        assertArrayEquals(content, MockBackend.start().objects.get(URLConstan.OSS_IMAGE_BUCKET + "/" + file.getName()));
    }

    @Test
    public void failedPolicyRequestHidesTheLoader() throws Exception {
        HomepagerLawyerWebviewActivity home = HomeTest.loggedIn(null).get();
        // An unknown token makes the policy request fail; onFinish shows the loading dialog first,
        // and the test waits for that failure to dismiss it.
        SharePreferUtil.putString("token", "expired");
        File photo = new File(home.getCacheDir(), "photo.jpg");
        home.onFinish(photo, Uri.fromFile(photo));
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        TestUtil.waitFor(() -> !loader.isShowing());
    }

    @Test
    public void photoDialogProbeReleasesTheCamera() {
        HomepagerLawyerWebviewActivity home = HomeTest.loggedIn(null).get();
        // One camera, id 0, is registered so the dialog has a camera to open.
        shadowOf(home.getSystemService(CameraManager.class)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        HomeTest.bridge(home).openPhotoDialog();
        TestUtil.waitFor(() -> true);
        // Reads the cameras opened through the shadow manager: exactly one is expected, with its
        // mClosing flag set, meaning it was closed after use.
        Set<CameraDevice> opened = ReflectionHelpers.getStaticField(ShadowCameraManager.class, "createdCameras");
        assertEquals(1, opened.size());
        for (CameraDevice camera : opened) assertTrue(ReflectionHelpers.<AtomicBoolean>getField(camera, "mClosing").get());
    }

    @Test
    public void mapChoiceNavigatesWhenInstalledElseOpensMarket() {
        HomepagerLawyerWebviewActivity home = HomeTest.loggedIn(null).get();
        String[] packages = {"com.autonavi.minimap", "com.tencent.map", "com.baidu.BaiduMap"};
        // The map dialog reuses the photo dialog's button ids, and the i-th button belongs to the
        // i-th package.
        int[] buttons = {R.id.photographBtn, R.id.localPhotosBtn, R.id.localVideosBtn};
        for (int i = 0; i < packages.length; i++) {
            // Each package is tried first absent and then installed; installs persist, so each
            // package's first round still sees earlier packages installed but not its own.
            for (int installed = 0; installed < 2; installed++) {
                if (installed == 1) install(home, packages[i]);
                HomeTest.bridge(home).showMapDialog("39.9", "116.4", "律所", "39.95", "116.45", "调解中心");
                TextView choice = ShadowDialog.getLatestDialog().findViewById(buttons[i]);
                // The label ends with the installed or not-installed mark, chosen by whether the
                // package is present.
                assertTrue(choice.getText().toString().endsWith(installed == 1 ? "（已安装）" : "（未安装）"));
                choice.performClick();
                Intent next = shadowOf(home).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, next.getAction());
                if (installed == 1) {
                    // When installed, an ACTION_VIEW intent aimed at the package carries the
                    // destination, whose latitude 39.95 appears in its data; when absent, the
                    // market page for that package is opened.
                    assertEquals(packages[i], next.getPackage());
                    assertTrue(next.getDataString().contains("39.95"));
                } else {
                    assertEquals("market://details?id=" + packages[i], next.getDataString());
                }
            }
        }
    }

    @Test
    public void alipayUnpaidEndsInFailureToast() {
        HomepagerLawyerWebviewActivity home = HomeTest.loggedIn(null).get();
        // A 0.01 order string that is not paid in the test, so the result ends in the failure
        // toast.
        HomeTest.bridge(home).payForAlipay("app_id=1&biz_content=%7B%22total_amount%22%3A%220.01%22%7D&method=alipay.trade.app.pay");
        TestUtil.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareStopsWithoutPlatformAppAndSharesWithIt() {
        HomepagerLawyerWebviewActivity home = HomeTest.loggedIn(null).get();
        // Without the package com.tencent.mm, the 微信 entry only shows the not-installed toast and
        // starts nothing.
        home.itemShareItemBroadClick("微信");
        assertTrue(ShadowToast.showedToast(home.getString(R.string.no_install_wx)));
        assertNull(shadowOf(home).getNextStartedActivity());
        install(home, "com.tencent.mm");
        // Once installed, an ACTION_SEND text intent goes to that package with the link in its
        // text, and a success toast prefixed with WEIXIN is shown.
        home.itemShareItemBroadClick("微信");
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.baidu.com/"));
        assertTrue(ShadowToast.showedToast("WEIXIN" + home.getString(R.string.share_success)));
    }

    @Test
    public void chatsStartedFromThePage() {
        HomepagerLawyerWebviewActivity home = HomeTest.loggedIn(null).get();
        HomepagerLawyerWebviewActivity.JsInteration js = HomeTest.bridge(home);
        String member = "{\"id\":\"13900000001\",\"title\":\"李明\",\"group\":false}";
        // A one-to-one target opens LawyerImSocketActivity with a type 1 ChatInfo; a second
        // argument is passed on as the communicationServiceId extra.
        js.startChatActivity(member);
        ChatInfo chat = chatInfo(home, LawyerImSocketActivity.class, null);
        assertEquals(1, chat.getType());
        assertEquals("13900000001", chat.getId());
        assertEquals("李明", chat.getChatName());
        js.startChatActivity(member, "1001");
        chatInfo(home, LawyerImSocketActivity.class, "1001");
        // A target with a groupId opens ImGroupActivity with a type 2 ChatInfo holding that group
        // id and the dispute resolution id.
        js.startGroupActivity("{\"groupId\":\"g-1\",\"serviceType\":\"mediate\",\"disputeResolutionId\":1}");
        chat = chatInfo(home, ImGroupActivity.class, null);
        assertEquals(2, chat.getType());
        assertEquals("g-1", chat.getId());
        assertEquals(1, chat.getDisputeResolutionId());

        // Mediation 1's group is cleared and no groupId is given, so a group is created from the
        // page's members. The new id ends up on the mediation and the screen opens, both
        // asynchronously, hence the two waits.
        MockBackend.start().mediations.get(1).groupId = null;
        js.startGroupActivity("{\"serviceType\":\"mediate\",\"disputeResolutionId\":1,\"groupMembers\":[" + member + "]}");
        TestUtil.waitFor(() -> MockBackend.start().mediations.get(1).groupId != null);
        TestUtil.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        chat = chatInfo(home, ImGroupActivity.class, null);
        assertEquals(MockBackend.start().mediations.get(1).groupId, chat.getId());
        // The chat name joins the lawyer's name and the member's title with 、.
        assertEquals("张律师、李明", chat.getChatName());
    }

    /**
     * Consumes the next started intent, checks its screen and its communicationServiceId extra
     * (null when none was passed), and returns its ChatInfo.
     */
    private static ChatInfo chatInfo(Activity home, Class<?> screen, String communicationServiceId) {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(communicationServiceId, next.getStringExtra("communicationServiceId"));
        return (ChatInfo) next.getSerializableExtra("chatInfo");
    }
}

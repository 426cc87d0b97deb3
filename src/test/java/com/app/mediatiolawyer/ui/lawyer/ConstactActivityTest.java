/*
 * Checks ConstactActivity against a fake contacts provider registered under the contacts
 * authority. With permissions granted, the activity's adapter is expected to list the thirteen
 * names in pinyin order, with Latin names placed by their initial and the all-digit name last.
 * Touching a side-bar letter then scrolls to the first name under it. With permissions denied, no
 * adapter is set on the list.
 */
package com.app.mediatiolawyer.ui.lawyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.adapter.ConstactItemAdapter;
import com.app.mediatiolawyer.bean.TelephoneBean;
import com.app.mediatiolawyer.view.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConstactActivityTest {
    /**
     * Chinese, Latin and digit names in mixed order, so the expected order can only come from the
     * activity's sorting.
     */
    private static final String[] NAMES = {"赵强", "lily", "10086", "黄蓉", "安娜", "王芳", "陈晨", "李明", "Bob",
            "张伟", "杜峰", "郭靖", "冯刚"};

    /** The phone's contacts, served as the contacts provider would serve them. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns. The number column gets 1390000
            // followed by 1000 plus the row index, so row 0 is 13900001000. Every other column
            // gets the name.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < NAMES.length; i++) {
                List<Object> row = new ArrayList<>();
                for (String column : projection) {
                    row.add(column.equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? "1390000" + (1000 + i)
                            : NAMES[i]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The remaining provider methods are inert stubs.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void listsContactsInPinyinOrderAndLettersScrollToTheirFirstName() {
        // The provider is registered and the permissions granted before the activity is built, so
        // its first setup can read the contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConstactActivity activity = Robolectric.buildActivity(ConstactActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rv = activity.findViewById(R.id.constact_rv);
        List<String> shown = new ArrayList<>();
        for (TelephoneBean bean : ((ConstactItemAdapter) rv.getAdapter()).getList()) {
            shown.add(bean.getName());
        }
        // 安娜 (An) through 赵强 (Zhao) follow pinyin initials, lily falls among the L names ahead of
        // 李明, and 10086, with no letter, comes last.
        assertEquals(Arrays.asList("安娜", "Bob", "陈晨", "杜峰", "冯刚", "郭靖", "黄蓉", "lily", "李明", "王芳",
                "张伟", "赵强", "10086"), shown);

        SideBar sideBar = activity.findViewById(R.id.constact_sidebar);
        LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
        // 张伟 at index 10 is the first Z name and is expected as the last visible row after the
        // touch; touching A brings index 0 back as the first visible row.
        touch(sideBar, "Z");
        assertEquals(10, manager.findLastVisibleItemPosition());
        touch(sideBar, "A");
        assertEquals(0, manager.findFirstVisibleItemPosition());
    }

    @Test
    public void deniedContactsAreNotRead() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ConstactActivity activity = Robolectric.buildActivity(ConstactActivity.class).setup().get();
        // Nothing is granted in this test, so the activity has asked for permissions, and the
        // request is answered with every permission denied.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        // With no contacts read, the list is left without an adapter.
        assertNull(((RecyclerView) activity.findViewById(R.id.constact_rv)).getAdapter());
    }

    private static void touch(SideBar sideBar, String letter) {
        // Aims at the middle of the letter's band: for the letter at index 2 of 26 letters on a
        // 520 px bar, y = 2.5 × 520 / 26 = 50.
        float y = (Arrays.asList(SideBar.LETTERS).indexOf(letter) + 0.5f) * sideBar.getHeight() / SideBar.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, followed by idling the main looper so the resulting
        // scroll is applied.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

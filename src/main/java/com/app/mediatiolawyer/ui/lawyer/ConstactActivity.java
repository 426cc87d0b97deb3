/*
 * Shows the device's phone contacts in a list sorted by pinyin, with a side letter bar for
 * jumping. initViewsAndEvents requests the contacts and storage permissions. Once READ_CONTACTS is
 * granted, it loads the contacts through PhoneUtil into mList and sorts them with
 * PinyinComparator; only then does it create the adapter and sidebar listener.
 * getPositionForSection matches a touched letter against the first letter of each name's spelling,
 * and MoveToPosition scrolls the RecyclerView so that row comes into view.
 */
package com.app.mediatiolawyer.ui.lawyer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.mediatiolawyer.R;
import com.app.mediatiolawyer.adapter.ConstactItemAdapter;
import com.app.mediatiolawyer.base.BaseActivity;
import com.app.mediatiolawyer.bean.TelephoneBean;
import com.app.mediatiolawyer.event.EventCenter;
import com.app.mediatiolawyer.utils.CharacterParser;
import com.app.mediatiolawyer.utils.PhoneUtil;
import com.app.mediatiolawyer.utils.PinyinComparator;
import com.app.mediatiolawyer.view.SideBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通讯录
 */
public class ConstactActivity extends BaseActivity {
    ImageView constact_back;
    RecyclerView constact_rv;
    SideBar constact_sidebar;

    ConstactItemAdapter contactAdapter;

    private CharacterParser characterParser;
    /**
     * Filled once in the permission callback and sorted before the adapter receives it;
     * getPositionForSection scans it in that order.
     */
    private List<TelephoneBean> mList;
    private PinyinComparator pinyinComparator;


    @Override
    protected void initViewsAndEvents() {
        setStatusWhite();
        mList = new ArrayList<TelephoneBean>();

        constact_back = findViewById(R.id.constact_back);
        constact_rv = findViewById(R.id.constact_rv);
        constact_sidebar = findViewById(R.id.constact_sidebar);

        characterParser = CharacterParser.getInstance();
        pinyinComparator = PinyinComparator.getInstance();

        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(permissionsConstacts)
                .subscribe(granted -> {
                    // Reading needs only the contacts permission; the storage ones may be refused.
                    if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    PhoneUtil pu = new PhoneUtil(mContext);
                    mList.addAll(pu.getPhoneList());

                    // Sorting before the adapter is built makes the first match found by
                    // getPositionForSection the topmost row for that letter.
                    Collections.sort(mList, pinyinComparator);

                    contactAdapter = new ConstactItemAdapter(mContext, mList);
                    LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);

                    constact_rv.setAdapter(contactAdapter);
                    constact_rv.setLayoutManager(manager);

                    constact_sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                        @Override
                        public void onTouchingLetterChanged(String s) {
                            // 该字母首次出现的位置
                            int position = getPositionForSection(s.toLowerCase().charAt(0));
                            // The touched letter is lowercased before matching; -1 means no
                            // contact's spelling starts with it, so the list stays where it is.
                            if (position != -1) {
                                MoveToPosition(manager, constact_rv, position);
                            }
                        }

                    });
                });


    }


    //RecyclerView移动到当前位置
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView list, int position) {
        // Three cases: the target is at or above the first visible row, on screen, or below the
        // last visible row.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            list.scrollToPosition(position);
        } else if (position <= lastItem) {
            // A visible row's child index is its adapter position minus firstItem. For example,
            // with first 10, last 18 and target 13 it uses child 3, and scrolling by that child's
            // top moves it to the top edge.
            int top = list.getChildAt(position - firstItem).getTop();
            list.scrollBy(0, top);
        } else {
            // Rows below the screen are only scrolled into view, so the target may not end at the
            // top.
            list.scrollToPosition(position);
        }
    }

    /**
     * 根据首字母获取位置
     */
    public int getPositionForSection(int section) {
        // Linear scan comparing the first char of each name's spelling with section, returning the
        // first matching index or -1. For example, section 'z' with spellings [an, zhang, zhou]
        // returns 1.
        for (int i = 0; i < mList.size(); i++) {
            String sortStr = characterParser.getInstance().getSpelling(mList.get(i).getName());
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }




    /**
     * READ_CONTACTS is the only one of these four permissions the callback requires before
     * loading.
     */
    private static final String[] permissionsConstacts = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,

            Manifest.permission.WRITE_CONTACTS};

    @Override
    protected void getExtras(Bundle extras) {

    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isNeedFullScreen() {
        return false;
    }

    @Override
    protected boolean isregiestRxBus() {
        return false;
    }

    @Override
    protected boolean isreceivedStickyEvent() {
        return false;
    }

    @Override
    protected void onReceivedEvent(EventCenter eventCenter) {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_constact;
    }

}

// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions): answers granted permissions at once and asks Android for the missing ones, answering those when the user has.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /** One Permission per name: the granted ones at once, the missing ones after the user's answer. */
    public Observable<Permission> requestEach(String... names) {
        List<Permission> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                granted.add(new Permission(name, true));
            } else {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            return Observable.fromIterable(granted);
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return Observable.fromIterable(granted).concatWith(fragment.request(missing.toArray(new String[0])));
    }

    /** true only when every permission is granted. */
    public Observable<Boolean> request(String... names) {
        return requestEach(names).all(permission -> permission.granted).toObservable();
    }

    /** Asks Android and hands each answer on. */
    public static class RequestFragment extends Fragment {
        private ReplaySubject<Permission> answers;
        private String[] asked;

        Observable<Permission> request(String[] names) {
            answers = ReplaySubject.create();
            asked = names;
            requestPermissions(names, 42);
            return answers;
        }

        /** An interrupted request (another one was still open) comes back empty: none granted. */
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (answers == null) {
                return;
            }
            for (int i = 0; i < asked.length; i++) {
                answers.onNext(new Permission(asked[i], i < results.length && results[i] == PackageManager.PERMISSION_GRANTED));
            }
            answers.onComplete();
        }
    }
}

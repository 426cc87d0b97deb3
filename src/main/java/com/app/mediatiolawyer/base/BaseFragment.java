/*
 * Base class for fragments whose layout comes from getLayoutID. In onCreate it can subscribe to
 * RxBus events of type T, sending each to onReceivedEvent, and it passes the host activity's
 * intent extras to getExtras. onCreateView inflates the layout once and reuses that view
 * afterwards, and onViewCreated then calls initViewsAndEvents. onDestroy ends the subscription.
 * Subclasses also get helpers for toasts, a loading dialog and starting activities.
 */
package com.app.mediatiolawyer.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.mediatiolawyer.dialog.LoadingDialog;
import com.app.mediatiolawyer.event.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class BaseFragment<T> extends Fragment {
    /**
     * Kept across onCreateView calls, so a rebuilt fragment view reuses the first inflated view
     * instead of inflating again.
     */
    protected View mView;
    /**
     * 上下文
     */
    protected Context mContext;
    protected ImageView left_iv, right_iv;
    protected TextView left_tv, right_tv, middle_tv;
    /**
     * Created in onCreateView, so showL and hideL do nothing until the view has been created once.
     */
    private LoadingDialog mLoadDialog;
    /**
     * Stays null when isregiestRxBus returns false, which is why onDestroy checks it before
     * disposing.
     */
    private Disposable mDisposable;


    /**
     * 获取layout 资源 id 需重写
     */
    public abstract int getLayoutID();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The RxBus subscription is made in onCreate, before getExtras runs and before mContext is
        // assigned below. The subscription is kept and disposed in onDestroy.
        if (isregiestRxBus()) {
            // Picks RxBus's sticky or plain observable for the class from GetReCeivedEventType;
            // both branches hand each event to onReceivedEvent unchanged.
            if (isreceivedStickyEvent()) {
                mDisposable = RxBus.getDefault().toObservableSticky(GetReCeivedEventType())
                        .subscribe(new Consumer<T>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull T t)
                                    throws Exception {
                                BaseFragment.this.onReceivedEvent(t);
                            }
                        });
            } else {
                mDisposable = RxBus.getDefault().toObservable(GetReCeivedEventType()).subscribe(new Consumer<T>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull T t)
                            throws Exception {
                        BaseFragment.this.onReceivedEvent(t);
                    }
                });

            }
        }
        // The extras belong to the hosting activity's intent, so every fragment in that activity
        // sees the same bundle; getExtras is skipped when the intent carries none.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            getExtras(extras);
        }

        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A subclass must return a real layout resource; 0 stops creation with a RuntimeException.
        if (getLayoutID() == 0) {
            throw new RuntimeException("View not be null");
        }
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. On a later call the stored view is first removed from its old parent, since a
        // view that still has a parent cannot be added to another.
        if (mView == null) {
            mView = inflater.inflate(getLayoutID(), container, false);
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        // A new dialog is built on every onCreateView call, using the context stored in onCreate.
        mLoadDialog = new LoadingDialog(mContext);
        return mView;
    }

    /**
     * Shows a short toast with mContext, so it needs onCreate to have run.
     */
    public void tip(String tip) {
        Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
    }

    public void showL() {
        if (mLoadDialog != null) {
            mLoadDialog.show();
        }
    }

    public void hideL() {
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
    }

    /**
     * Runs after onCreateView has returned mView, so initViewsAndEvents can look up views in the
     * inflated layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndEvents();
    }

    /**
     * Read only in onCreate, and only when isregiestRxBus returns true.
     */
    protected abstract boolean isreceivedStickyEvent();

    protected abstract boolean isregiestRxBus();

    /**
     * 初始化控件 和 事件方法
     */
    protected abstract void initViewsAndEvents();

    /**
     * The class passed to RxBus; it must match T, because received events are handed to
     * onReceivedEvent as T.
     */
    protected abstract Class<T> GetReCeivedEventType();

    protected abstract void onReceivedEvent(T event);

    /**
     * 获取其他activity传递过来的数据
     *
     * @param pBundle
     */
    protected abstract void getExtras(Bundle pBundle);


    /**
     * Starts the activity through mContext rather than through the fragment, with an intent that
     * carries no extras.
     */
    protected void GotoActivity(Class<T> clas) {
        Intent mIntent = new Intent(mContext, clas);
        mContext.startActivity(mIntent);
    }

    /**
     * The bundle is put into the intent's extras before starting through mContext.
     */
    protected void GotoActivityWithBundel(Class<T> clas, Bundle b) {
        Intent mIntent = new Intent(mContext, clas);

        mIntent.putExtras(b);
        mContext.startActivity(mIntent);

    }

    /**
     * Accepts any class and skips the extras when bundle is null. It launches through
     * Fragment.startActivity, so the fragment must be attached.
     */
    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Logs at error level under one fixed tag for all callers.
     */
    protected void Logger(String data) {
        Log.e("gjj", data);
    }

    /**
     * Disposing here means onReceivedEvent is not called by this subscription after the fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}

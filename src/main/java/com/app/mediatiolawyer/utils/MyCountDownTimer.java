/*
 * Drives a verification-code button: each tick disables it and shows the remaining seconds, and
 * the finish re-enables it with retry text.
 */
package com.app.mediatiolawyer.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时：倒计时期间显示剩余秒数且不可点击，结束后可再次点击重新获取。
 */
public class MyCountDownTimer extends CountDownTimer {
    private TextView textView;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Adding 999 rounds the seconds up, so 59001 ms shows 60 and 1 ms shows 1.
        textView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setClickable(true);
        textView.setText("重新获取验证码");
    }
}

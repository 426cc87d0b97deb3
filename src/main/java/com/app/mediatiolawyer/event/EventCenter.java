/*
 * Immutable pair of an int event code and a payload of any type; receivers branch on getCode and
 * cast getData themselves.
 */
package com.app.mediatiolawyer.event;

/**
 * RxBus 事件：code 区分事件种类（见 URLConstan），data 为携带的数据
 */
public class EventCenter<T> {
    private final int code;
    private final T data;

    public EventCenter(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}

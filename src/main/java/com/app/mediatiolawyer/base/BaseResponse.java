/*
 * Generic response envelope holding a status code, a message and a payload of type T.
 */
package com.app.mediatiolawyer.base;

public class BaseResponse<T> extends Sbean {
    public int code;
    public String message;
    public T data;
}

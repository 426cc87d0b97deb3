/*
 * Serializable response type that adds no fields to Sbean.
 */
package com.app.mediatiolawyer.base;

public class BaseResponseNoData extends Sbean {
}

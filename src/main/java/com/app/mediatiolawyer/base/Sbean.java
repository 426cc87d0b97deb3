/*
 * Serializable base for the app's data beans, with a fixed serialVersionUID.
 */
package com.app.mediatiolawyer.base;

import java.io.Serializable;

public class Sbean implements Serializable {
    /**
     * base bean  类
     */
    static final long serialVersionUID = 1L;
}

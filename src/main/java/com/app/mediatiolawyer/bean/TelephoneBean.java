/*
 * Name and phone pair set once in the constructor and read through getters only;
 * ConstactItemAdapter shows it.
 */
package com.app.mediatiolawyer.bean;

import com.app.mediatiolawyer.base.Sbean;

/**
 * 通讯录联系人：姓名和电话
 */
public class TelephoneBean extends Sbean {
    private String name;
    private String phone;

    public TelephoneBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}

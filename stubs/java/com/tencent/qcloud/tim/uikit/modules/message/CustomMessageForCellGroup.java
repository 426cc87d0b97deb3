// Stands in for the app's TUIKit custom message bean: the group case cell (parties and conflict).
package com.tencent.qcloud.tim.uikit.modules.message;

public class CustomMessageForCellGroup extends CustomMessageForCellData {
    private String name;
    private String accuser;
    private int gender;
    private String conflictType;
    private String conflictDesc;

    public void setName(String name) {
        this.name = name;
    }

    public void setAccuser(String accuser) {
        this.accuser = accuser;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setConflictType(String conflictType) {
        this.conflictType = conflictType;
    }

    public void setConflictDesc(String conflictDesc) {
        this.conflictDesc = conflictDesc;
    }
}

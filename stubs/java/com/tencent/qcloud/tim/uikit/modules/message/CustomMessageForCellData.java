// Stands in for the app's TUIKit custom message bean: the JSON payload of a custom cell, told apart by customType.
package com.tencent.qcloud.tim.uikit.modules.message;

public class CustomMessageForCellData {
    private int customType;

    public int getCustomType() {
        return customType;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }
}

// Stands in for the app's TUIKit custom message bean: the "ask" cell (lawyers' avatars and a hint text), customType 20.
package com.tencent.qcloud.tim.uikit.modules.message;

import java.util.List;

public class CustomMessageForCellAsk extends CustomMessageForCellData {
    private List<String> lawyerListUrls;
    private String textLiaoliaotv;

    public void setLawyerListUrls(List<String> lawyerListUrls) {
        this.lawyerListUrls = lawyerListUrls;
    }

    public void setTextLiaoliaotv(String textLiaoliaotv) {
        this.textLiaoliaotv = textLiaoliaotv;
    }
}

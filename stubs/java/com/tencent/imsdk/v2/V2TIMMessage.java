// Stands in for the Tencent IM SDK's V2TIMMessage: a text or custom message of the in-memory IM service.
package com.tencent.imsdk.v2;

import java.nio.charset.StandardCharsets;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    private final int elemType;
    private final String text;
    private final V2TIMCustomElem customElem;
    String sender;
    long timestamp;

    /** A text message, or with custom = true a custom message whose payload is the UTF-8 bytes of content. */
    public V2TIMMessage(String content, boolean custom) {
        elemType = custom ? V2TIM_ELEM_TYPE_CUSTOM : V2TIM_ELEM_TYPE_TEXT;
        text = custom ? null : content;
        customElem = custom ? new V2TIMCustomElem(content.getBytes(StandardCharsets.UTF_8)) : null;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    /** The text of a text message, null for a custom one. */
    public String getText() {
        return text;
    }

    public String getSender() {
        return sender;
    }

    /** Milliseconds since the epoch at sending. */
    public long getTimestamp() {
        return timestamp;
    }
}

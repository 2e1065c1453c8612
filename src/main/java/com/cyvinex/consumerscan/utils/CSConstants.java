package com.cyvinex.consumerscan.utils;

/**
 * Constants of the question screens.
 */
public final class CSConstants {

    /**
     * CheckboxId of the one checkbox the message screen shows (MessagePresenterImp compares it
     * ignoring case). The tree names no value for it; "1" is assumed.
     */
    public static final String MESSAGE_CHK_BOX_CODE_ID = "1";

    private CSConstants() {
    }
}

package com.cyvinex.consumerscan.model.hh;

import org.simpleframework.xml.Attribute;

/**
 * Reference from a user list to one answer of the "Answers" list, matched by AnswerId.
 */
public class AnswerReferenceResponseObject {

    @Attribute(name = "AnswerId")
    private String answerId = "";

    public String getAnswerId() {
        return answerId;
    }

}

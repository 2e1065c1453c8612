package com.cyvinex.consumerscan.model.hh;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;

/**
 * One "List" element under "Lists". Its AnswerReference children sit directly inside it; the list
 * is null, not empty, when there are none.
 */
public class ListResponseObject {

    @ElementList(entry = "AnswerReference", inline = true, required = false)
    private ArrayList<AnswerReferenceResponseObject> answerReferences;

    public ArrayList<AnswerReferenceResponseObject> getAnswerReferences() {
        return answerReferences;
    }

}

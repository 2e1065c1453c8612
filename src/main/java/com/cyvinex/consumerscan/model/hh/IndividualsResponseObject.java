/*
 * Groups the lists, answers and variables found under the Individuals element of the household
 * response. Each list is optional and stays null, not empty, when its XML element is missing.
 */
package com.cyvinex.consumerscan.model.hh;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;

public class IndividualsResponseObject {
    @ElementList(name = "Lists", required = false)
    private ArrayList<ListResponseObject> userLists;

    @ElementList(name = "Answers", required = false)
    private ArrayList<AnswerResponseObject> answers;

    @ElementList(name = "Variables", required = false)
    private ArrayList<VariableResponseObject> variables;


    public ArrayList<AnswerResponseObject> getAnswers() {
        return answers;
    }

    public ArrayList<ListResponseObject> getUserLists() {
        return userLists;
    }

    /**
     * Variables can only be read here, so this returns whatever the XML reader placed in the
     * field.
     */
    public ArrayList<VariableResponseObject> getVariables() {
        return variables;
    }

    public void setAnswers(ArrayList<AnswerResponseObject> answers) {
        this.answers = answers;
    }

    public void setUserLists(ArrayList<ListResponseObject> userLists) {
        this.userLists = userLists;
    }


}

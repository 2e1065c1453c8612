package com.cyvinex.consumerscan.model.hh;

import org.simpleframework.xml.Attribute;

/**
 * One name/value pair from a "Variables" list, e.g. Name="DashboardUrl".
 */
public class VariableResponseObject {

    @Attribute(name = "Name")
    private String name = "";

    @Attribute(name = "Value")
    private String value = "";

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}

/*
 * Maps the root of a household XML response through Simple XML annotations: optional Type and
 * Version attributes, an Individuals element and a Variables list. Each mapping is marked not
 * required, so any of these fields stays null when its part of the XML is absent.
 */
package com.cyvinex.consumerscan.model.hh;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Gfk")
public class HouseHoldXmlResponseModel {

    @Attribute(name = "Type", required = false)
    private String type;

    @Attribute(name = "Version", required = false)
    private String version;

    @Element(name = "Individuals", required = false)
    private IndividualsResponseObject individuals;

    /**
     * Simple XML fills this field directly from the annotation, and code here only reads it
     * through the getter.
     */
    @ElementList(name = "Variables", required = false)
    private ArrayList<VariableResponseObject> variables;

    public IndividualsResponseObject getIndividuals() {
        return individuals;
    }

    public String getType() {
        return type;
    }

    public ArrayList<VariableResponseObject> getVariables() {
        return variables;
    }

    public String getVersion() {
        return version;
    }

    public void setIndividuals(IndividualsResponseObject individuals) {
        this.individuals = individuals;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}

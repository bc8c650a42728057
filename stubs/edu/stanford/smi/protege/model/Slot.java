/*
 * Stand-in for Protege's slot: one rdf:Property with the classes of its domain and its value type.
 */
package edu.stanford.smi.protege.model;

import java.util.ArrayList;
import java.util.Collection;

public class Slot extends Frame {

    private final Collection<Cls> domain = new ArrayList<Cls>();
    private String valueType = "Any";

    Slot(String name) {
        super(name);
    }

    public Collection<Cls> getDirectDomain() {
        return domain;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }
}

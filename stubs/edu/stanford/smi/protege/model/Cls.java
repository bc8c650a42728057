/*
 * Stand-in for Protege's class: one rdfs:Class with its direct super- and subclasses and the
 * names of its instances.
 */
package edu.stanford.smi.protege.model;

import java.util.ArrayList;
import java.util.Collection;

public class Cls extends Frame {

    private final Collection<Cls> superclasses = new ArrayList<Cls>();
    private final Collection<Cls> subclasses = new ArrayList<Cls>();
    private final Collection<String> instances = new ArrayList<String>();

    Cls(String name) {
        super(name);
    }

    public void addDirectSuperclass(Cls superclass) {
        superclasses.add(superclass);
        superclass.subclasses.add(this);
    }

    public Collection<Cls> getDirectSuperclasses() {
        return superclasses;
    }

    public Collection<Cls> getDirectSubclasses() {
        return subclasses;
    }

    public Collection<String> getInstances() {
        return instances;
    }
}

/*
 * Stand-in for Protege's knowledge base: the classes and slots of a project by name, in the order
 * they were first named.
 */
package edu.stanford.smi.protege.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class KnowledgeBase {

    private final Map<String, Cls> clses = new LinkedHashMap<String, Cls>();
    private final Map<String, Slot> slots = new LinkedHashMap<String, Slot>();

    /** Returns the class of that name, creating it the first time it is named. */
    public Cls getCls(String name) {
        return clses.computeIfAbsent(name, Cls::new);
    }

    public Slot getSlot(String name) {
        return slots.computeIfAbsent(name, Slot::new);
    }

    public Collection<Cls> getClses() {
        return new ArrayList<Cls>(clses.values());
    }

    public Collection<Slot> getSlots() {
        return new ArrayList<Slot>(slots.values());
    }
}

/*
 * Stand-in for Protege's frame: the part that classes and slots share, a name shown as browser
 * text (prefix:local) and its documentation.
 */
package edu.stanford.smi.protege.model;

public class Frame implements Comparable<Frame> {

    private final String name;
    private String documentation;

    Frame(String name) {
        this.name = name;
    }

    public String getBrowserText() {
        return name;
    }

    public String getDocumentation() {
        return documentation;
    }

    public void setDocumentation(String documentation) {
        this.documentation = documentation;
    }

    public int compareTo(Frame other) {
        return name.compareTo(other.name);
    }
}

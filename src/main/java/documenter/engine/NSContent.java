/*
 * Collects the classes and properties of one RDF namespace and writes them out as an HTML index
 * page. setNamespace stores the namespace without a trailing ".rdf" and derives the prefix from
 * it. addClass and addProperty copy the current prefix into each new ResourceRecord, so
 * setNamespace must come first or those records keep an empty or older prefix. createHTML sorts
 * both lists in place by resource name and links each entry to a page under pdocs whose name is
 * built from the record's link and resource.
 */
package documenter.engine;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class NSContent {

    // The properties of the namespace
    private String namespace = "";
    private String prefix = "";
    /**
     * Both record lists start empty, and getClasses and getProperties hand out these same lists,
     * so changes made by callers and the sorting done in createHTML show up in both places.
     */
    private ArrayList<ResourceRecord> classes = new ArrayList<ResourceRecord>(0);
    private ArrayList<ResourceRecord> properties = new ArrayList<ResourceRecord>(0);

    public void setNamespace(String value) {
        // strip off ".rdf"
        if (value.endsWith(".rdf")) {
            // For "a/b/foo.rdf" this gives "a/b/foo"; the endsWith check guarantees that
            // lastIndexOf finds the suffix itself.
            value = value.substring(0, value.lastIndexOf(".rdf"));
        }

        namespace = value;

        // we need to provide a prefix
        setPrefix();
    }

    public String getNamespace() {
        return namespace;
    }

    public void addClass(String value) {
        ResourceRecord temp = new ResourceRecord();
        temp.setLink(prefix);
        temp.setResource(value);
        classes.add(temp);
    }

    public void setClasses(Collection<ResourceRecord> value) {
        // Replaces the current contents rather than appending to them; addClasses keeps the
        // existing entries.
        classes.clear();
        classes.addAll(value);
    }

    public void addClasses(ArrayList<ResourceRecord> value) {
        classes.addAll(value);
    }

    public ArrayList<ResourceRecord> getClasses() {
        return classes;
    }

    public void addProperty(String value) {
        ResourceRecord temp = new ResourceRecord();
        temp.setLink(prefix);
        temp.setResource(value);
        properties.add(temp);
    }

    public void setProperties(Collection<ResourceRecord> value) {
        properties.clear();
        properties.addAll(value);
    }

    public void addProperties(ArrayList<ResourceRecord> value) {
        properties.addAll(value);
    }

    public ArrayList<ResourceRecord> getProperties() {
        return properties;
    }

    private void setPrefix() {

        prefix = namespace;

        //  The prefix is the last item in the namespace
        //  that's after the last / (or entire thing, if not present)
        if (prefix.indexOf("/") >= 0) {
            // For "a/b/foo" the prefix becomes "foo", while a namespace ending in "/" yields an
            // empty prefix.
            prefix = prefix.substring(prefix.lastIndexOf("/") + 1);
        }
    }

    public String getPrefix() {
        return prefix;
    }

    public void print() {

        System.out.println("Namespace: " + namespace);
        // Only the class records are printed, not the properties.
        for (Iterator i = classes.iterator(); i.hasNext();) {
            System.out.println("    Class: " + ((ResourceRecord) i.next()).getResource());
        }
    }

    public void createHTML(String filename) throws IOException {

        // The argument is a path prefix, so "out/" with the prefix "foo" writes
        // "out/foo_resources.html".
        filename += getPrefix() + "_resources.html";

        // open the file to be written; the try closes it, which flushes the buffered writer
        try (BufferedWriter out = new BufferedWriter(new FileWriter(filename))) {

            // write out initial page info
            out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">");
            out.write("<HTML><HEAD>");
            out.write("<meta name=\"collection\" content=\"exclude\">");
            out.write("<TITLE>Namespace " + namespace + " resources</TITLE>");
            // link to global style sheet
            out.write("<link rel=\"stylesheet\" type=\"text/css\" href=\"./pdocs/htmlexport.css\"/>");
            out.write("</HEAD>");

            out.write("<BODY BGCOLOR=\"white\">");
            out.write("<span CLASS=\"pageTitle\"><B>" + namespace + "</B></span>");

            out.write("<TABLE BORDER=\"0\" WIDTH=\"100%\" SUMMARY=\"\">");
            out.write("<TR><TD NOWRAP>");

            // list the classes in alphabetical order, with link to class doc page
            Collections.sort(classes);
            out.write("<span class=\"generalContentBold\">Classes:</span><BR>");
            for (ResourceRecord rr : classes) {
                // With link "foo" and resource "Person" this points to pdocs\foo_Person.html.
                String linkname = "pdocs\\" + rr.getLink() + "_" + rr.getResource() + ".html";
                out.write("<span class=\"generalContent\"><A HREF=\"./" + linkname + "\" title=\"" + rr.getResource() + "\" target=\"classFrame\">" + rr.getResource() + "</A></span><BR>");
            }


            // list the properties in alphabetical order, with link to property doc page
            Collections.sort(properties);
            out.write("<br><span class=\"generalContentBold\">Properties:</span><BR>");
            for (ResourceRecord rr : properties) {
                // Property pages add "slot_" to the name, as in pdocs\slot_foo_name.html.
                String linkname = "pdocs\\slot_" + rr.getLink() + "_" + rr.getResource() + ".html";
                out.write("<span class=\"generalContent\"><A HREF=\"./" + linkname + "\" title=\"" + rr.getResource() + "\" target=\"classFrame\">" + rr.getResource() + "</A></span><BR>");
            }

            out.write("</TD></TR></TABLE></BODY></HTML>");

        } // end try

        // catch the I/O exception
        catch (IOException e) {
            // An I/O failure is printed and passed on to the caller.
            e.printStackTrace();
            throw e;
        }
    }
}

/*
 * Stand-in for Protege's HTML export. It writes into the output folder an index of the root
 * classes with their subclasses nested, one page per class and one per slot, each wrapped in the
 * header and footer files, and copies the style sheet there as htmlexport.css. A class named
 * prefix:Local gets the page prefix_Local.html and a slot slot_prefix_local.html, the prefix cut
 * to 15 characters.
 */
package edu.stanford.smi.protegex.export.html;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Frame;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Slot;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class HTMLExport {

    private final ExportConfiguration config;
    private final KnowledgeBase kb;
    private String header;
    private String footer;

    public HTMLExport(ExportConfiguration config) {
        this.config = config;
        this.kb = config.project.getKnowledgeBase();
    }

    public void export() throws IOException {
        File dir = new File(config.outputDir);
        dir.mkdirs();
        Files.copy(Paths.get(config.cssPath), new File(dir, "htmlexport.css").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        header = Files.readString(Paths.get(config.headerPath));
        footer = Files.readString(Paths.get(config.footerPath));

        StringBuilder index = new StringBuilder("<h1>Classes</h1>");
        tree(index, config.rootClasses);
        write(new File(dir, "index.html"), index);

        for (Cls cls : kb.getClses()) {
            StringBuilder page = new StringBuilder("<h1>Class " + cls.getBrowserText() + "</h1>");
            documentation(page, cls);
            if (shown(":DIRECT-SUPERCLASSES"))
                list(page, "Direct superclasses", cls.getDirectSuperclasses());
            if (shown(":DIRECT-SUBCLASSES"))
                list(page, "Direct subclasses", cls.getDirectSubclasses());
            List<Slot> templateSlots = new ArrayList<Slot>();
            for (Slot slot : kb.getSlots()) {
                if (slot.getDirectDomain().contains(cls) && shown(slot.getBrowserText()))
                    templateSlots.add(slot);
            }
            if (!templateSlots.isEmpty()) {
                boolean valueType = config.facetsToDisplay.contains("Value Type");
                page.append("<h2>Template slots</h2><table><tr><th>Slot</th>")
                        .append(valueType ? "<th>Value Type</th>" : "").append("</tr>");
                for (Slot slot : templateSlots) {
                    page.append("<tr><td>").append(link(slot, "slot_")).append("</td>")
                            .append(valueType ? "<td>" + slot.getValueType() + "</td>" : "")
                            .append("</tr>");
                }
                page.append("</table>");
            }
            if (config.showInstances && !cls.getInstances().isEmpty()) {
                page.append("<h2>Instances</h2><ul>");
                for (String instance : cls.getInstances())
                    page.append("<li>").append(instance).append("</li>");
                page.append("</ul>");
            }
            write(new File(dir, pageName(cls, "")), page);
        }

        for (Slot slot : kb.getSlots()) {
            StringBuilder page = new StringBuilder("<h1>Slot " + slot.getBrowserText() + "</h1>");
            documentation(page, slot);
            if (shown(":DIRECT-DOMAIN"))
                list(page, "Domain", slot.getDirectDomain());
            if (shown(":SLOT-VALUE-TYPE"))
                page.append("<h2>Value type</h2><p>").append(slot.getValueType()).append("</p>");
            write(new File(dir, pageName(slot, "slot_")), page);
        }
    }

    private boolean shown(String slotName) {
        return config.slotsToDisplay.contains(slotName);
    }

    private void tree(StringBuilder out, Collection<Cls> classes) {
        List<Cls> sorted = new ArrayList<Cls>(classes);
        if (config.sortSubclasses)
            Collections.sort(sorted);
        out.append("<ul>");
        for (Cls cls : sorted) {
            out.append("<li>").append(link(cls, ""));
            if (!cls.getDirectSubclasses().isEmpty())
                tree(out, cls.getDirectSubclasses());
            out.append("</li>");
        }
        out.append("</ul>");
    }

    private void documentation(StringBuilder out, Frame frame) {
        if (shown(":DOCUMENTATION") && frame.getDocumentation() != null)
            out.append("<p>").append(frame.getDocumentation()).append("</p>");
    }

    private void list(StringBuilder out, String title, Collection<? extends Frame> frames) {
        if (frames.isEmpty())
            return;
        out.append("<h2>").append(title).append("</h2><ul>");
        for (Frame frame : frames)
            out.append("<li>").append(link(frame, "")).append("</li>");
        out.append("</ul>");
    }

    private static String link(Frame frame, String pagePrefix) {
        return "<a href=\"" + pageName(frame, pagePrefix) + "\">" + frame.getBrowserText() + "</a>";
    }

    private static String pageName(Frame frame, String pagePrefix) {
        String name = frame.getBrowserText();
        int colon = name.indexOf(':');
        if (colon >= 0) {
            String prefix = name.substring(0, colon);
            name = prefix.substring(0, Math.min(prefix.length(), 15)) + "_" + name.substring(colon + 1);
        }
        return pagePrefix + name + ".html";
    }

    private void write(File file, StringBuilder body) throws IOException {
        Files.writeString(file.toPath(), header + body + footer);
    }
}

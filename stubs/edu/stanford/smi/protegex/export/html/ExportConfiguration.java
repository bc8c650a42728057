/*
 * Stand-in for the settings of Protege's HTML export: which project, classes, slots and facets
 * to show, and where the output, header, footer and style sheet are.
 */
package edu.stanford.smi.protegex.export.html;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Project;

import java.util.Collection;

public class ExportConfiguration {

    Project project;
    Collection<Cls> rootClasses;
    Collection<String> slotsToDisplay;
    Collection<String> facetsToDisplay;
    boolean showInstances;
    boolean sortSubclasses;
    String outputDir;
    String cssPath;
    String footerPath;
    String headerPath;

    public void setProject(Project project) {
        this.project = project;
    }

    public void setRootClasses(Collection<Cls> rootClasses) {
        this.rootClasses = rootClasses;
    }

    public void setSlotsToDisplay(Collection<String> slotsToDisplay) {
        this.slotsToDisplay = slotsToDisplay;
    }

    public void setFacetsToDisplay(Collection<String> facetsToDisplay) {
        this.facetsToDisplay = facetsToDisplay;
    }

    public void setShowInstances(boolean showInstances) {
        this.showInstances = showInstances;
    }

    public void setSortSubclasses(boolean sortSubclasses) {
        this.sortSubclasses = sortSubclasses;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    /** The header, footer and style sheet paths are given whole, so this folder is not needed. */
    public void setApplicationDir(String applicationDir) {
    }

    public void setCSSPath(String cssPath) {
        this.cssPath = cssPath;
    }

    public void setFooterPath(String footerPath) {
        this.footerPath = footerPath;
    }

    public void setHeaderPath(String headerPath) {
        this.headerPath = headerPath;
    }
}

/*
 * Stand-in for Protege's project: a knowledge base and the source settings that its storage
 * backend reads, the project file path among them.
 */
package edu.stanford.smi.protege.model;

import edu.stanford.smi.protegex.storage.rdf.configurable.RDFCBackend;

import java.util.Collection;
import java.util.Properties;

public class Project {

    public static final String PROJECT_FILE = "project_file";

    private final KnowledgeBase knowledgeBase = new KnowledgeBase();
    private final Properties sources = new Properties();

    public static Project createNewProject(RDFCBackend factory, Collection errors) {
        return new Project();
    }

    public KnowledgeBase getKnowledgeBase() {
        return knowledgeBase;
    }

    public Properties getSources() {
        return sources;
    }

    public void setProjectFilePath(String path) {
        sources.setProperty(PROJECT_FILE, path);
    }
}

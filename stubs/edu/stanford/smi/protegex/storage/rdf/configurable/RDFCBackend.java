/*
 * Stand-in for Protege's RDF storage backend. It reads the classes and instances files named in a
 * project's sources, beside the project file, with Jena, and fills the knowledge base: one class
 * per rdfs:Class, one slot per rdf:Property, each named prefix:local with the prefix the files
 * bind to its namespace.
 */
package edu.stanford.smi.protegex.storage.rdf.configurable;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.vocabulary.RDF;
import com.hp.hpl.jena.vocabulary.RDFS;

import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Frame;
import edu.stanford.smi.protege.model.KnowledgeBase;
import edu.stanford.smi.protege.model.Project;
import edu.stanford.smi.protege.model.Slot;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Properties;

public class RDFCBackend {

    private static final String CLASSES = "rdfs_file";
    private static final String INSTANCES = "rdf_file";
    private static final String NAMESPACE = "namespace";

    public static void setSourceFiles(Properties sources, String classesFile, String instancesFile,
            String namespace) {
        sources.setProperty(CLASSES, classesFile);
        sources.setProperty(INSTANCES, instancesFile);
        sources.setProperty(NAMESPACE, namespace);
    }

    /** A file that cannot be read is added to errors, and loading goes on with the other. */
    public void loadKnowledgeBase(KnowledgeBase kb, Properties sources, Collection errors) {
        File dir = new File(sources.getProperty(Project.PROJECT_FILE)).getAbsoluteFile().getParentFile();
        Model model = ModelFactory.createDefaultModel();
        for (String key : new String[] {CLASSES, INSTANCES}) {
            try (InputStream in = new FileInputStream(new File(dir, sources.getProperty(key)))) {
                model.read(in, sources.getProperty(NAMESPACE));
            } catch (IOException e) {
                errors.add(e);
            }
        }
        for (Resource r : model.listSubjectsWithProperty(RDF.type, RDFS.Class).toList()) {
            Cls cls = kb.getCls(name(model, r));
            document(cls, r);
            for (Statement s : r.listProperties(RDFS.subClassOf).toList()) {
                if (isClass(model, s.getResource()))
                    cls.addDirectSuperclass(kb.getCls(name(model, s.getResource())));
            }
            for (Resource instance : model.listSubjectsWithProperty(RDF.type, r).toList())
                cls.getInstances().add(name(model, instance));
        }
        for (Resource r : model.listSubjectsWithProperty(RDF.type, RDF.Property).toList()) {
            Slot slot = kb.getSlot(name(model, r));
            document(slot, r);
            for (Statement s : r.listProperties(RDFS.domain).toList()) {
                if (isClass(model, s.getResource()))
                    slot.getDirectDomain().add(kb.getCls(name(model, s.getResource())));
            }
            Statement range = r.getProperty(RDFS.range);
            if (range != null)
                slot.setValueType(name(model, range.getResource()));
        }
    }

    private static void document(Frame frame, Resource r) {
        Statement comment = r.getProperty(RDFS.comment);
        if (comment != null)
            frame.setDocumentation(comment.getString());
    }

    private static boolean isClass(Model model, Resource r) {
        return model.contains(r, RDF.type, RDFS.Class);
    }

    private static String name(Model model, Resource r) {
        if (r.isAnon())
            return r.getId().toString();
        String prefix = model.getNsURIPrefix(r.getNameSpace());
        return prefix == null ? r.getLocalName() : prefix + ":" + r.getLocalName();
    }
}

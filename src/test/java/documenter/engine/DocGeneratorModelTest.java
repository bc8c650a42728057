/*
 * Runs the generator model end to end on small RDF files written into a temporary folder. The
 * helper source writes each file with its own prefix bound to a namespace built from the file's
 * URL. The helper model builds a generator whose view callback records what it is shown, and
 * checks that setInput shows the paths unchanged. One test generates everything for two sources
 * and follows the links on the per-namespace pages; the other checks the message raised for a
 * class outside its file's namespace.
 */
package documenter.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DocGeneratorModelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Writes name.rdf whose own prefix, name, is bound to the file's URL without ".rdf". */
    private String source(String name, String body) throws Exception {
        File file = new File(tmp.getRoot(), name + ".rdf");
        // For /t/animals.rdf, the URL file:/t/animals.rdf gives file:/t/animals#, so a body's
        // NSDog becomes file:/t/animals#Dog.
        String ns = file.toURI().toURL().toString().replace(".rdf", "#");
        Files.writeString(file.toPath(), "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
                + " xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\" xmlns:" + name + "=\"" + ns + "\">"
                + body.replace("NS", ns) + "</rdf:RDF>");
        return file.getPath();
    }

    private DocGeneratorModel model(String... paths) {
        List<ArrayList<String>> shown = new ArrayList<ArrayList<String>>();
        DocGeneratorModel model = new DocGeneratorModel(names -> shown.add(names));
        model.setInput(new ArrayList<String>(List.of(paths)));
        assertEquals(List.of(paths), shown.get(0));
        return model;
    }

    @Test
    public void generatesAllOutputsWithWorkingLinks() throws Exception {
        String animals = source("animals", "<rdfs:Class rdf:about=\"NSAnimal\"/>"
                + "<rdfs:Class rdf:about=\"NSDog\"><rdfs:subClassOf rdf:resource=\"NSAnimal\"/></rdfs:Class>"
                + "<rdf:Property rdf:about=\"NSname\"><rdfs:domain rdf:resource=\"NSAnimal\"/></rdf:Property>");
        String plants = source("gardenplantsofeurope", "<rdfs:Class rdf:about=\"NSTree\"/>");
        DocGeneratorModel model = model(animals, plants);
        File out = tmp.newFolder("out");
        model.setOutpath(out.getPath());
        model.setProjName("P");
        model.generateCompleteModel();

        for (String path : new String[] {"union_out/P_0.rdf", "union_out/P_1.rdf", "protage_source/P.rdfs",
                "protage_source/P.rdf", "docs/index.html", "docs/P_namespaces.html", "docs/all_P_resources.html",
                "docs/pdocs/index.html", "docs/pdocs/htmlexport.css"})
            assertTrue(path, new File(out, path).isFile());
        // Tree is declared only by the second source, and it is expected in P_1.
        assertTrue(Files.readString(new File(out, "union_out/P_1.rdf").toPath()).contains("Tree"));

        String page = Files.readString(new File(out, "docs/animals_resources.html").toPath())
                + Files.readString(new File(out, "docs/gardenplantsofeurope_resources.html").toPath());
        // Captures the file name after the backslash in HREF="./pdocs\name". Four links are
        // expected: one per class (Animal, Dog, Tree) and one for the property name.
        Matcher href = Pattern.compile("HREF=\"\\./pdocs\\\\([^\"]+)\"").matcher(page);
        int links = 0;
        for (; href.find(); links++)
            assertTrue(href.group(1), new File(out, "docs/pdocs/" + href.group(1)).isFile());
        assertEquals(4, links);
        // The prefix gardenplantsofeurope has 20 characters, but page names use only its first 15,
        // gardenplantsofe, and the namespace page must link that same name.
        assertTrue(page.contains("gardenplantsofe_Tree.html"));
        String index = Files.readString(new File(out, "docs/pdocs/index.html").toPath());
        // Dog is a subclass of Animal, so its link must sit in a list nested inside Animal's
        // entry.
        assertTrue(index, index.contains("animals:Animal</a><ul><li><a href=\"animals_Dog.html\">"));
    }

    @Test
    public void rejectsClassNameItCannotReduce() throws Exception {
        DocGeneratorModel model = model(source("odd", "<rdfs:Class rdf:about=\"http://example.org/Thing\"/>"));
        model.setOutpath(tmp.newFolder("out").getPath());
        model.setProjName("P");
        // fail() throws an AssertionError, which is not an Exception, so it escapes the catch
        // below.
        try {
            model.generateCompleteModel();
            fail();
        } catch (Exception e) {
            assertEquals("Strange class name format: http://example.org/Thing", e.getMessage());
        }
    }
}

/*
 * Checks NSContent for one namespace. Classes and properties added out of order should appear
 * sorted on the written page, with classes before properties. print should list only the classes,
 * also sorted.
 */
package documenter.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NSContentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesSortedLinksAndPrintsClassNames() throws Exception {
        NSContent content = new NSContent();
        content.setNamespace("file:/x/zoo.rdf");
        content.addClass("Zebra");
        content.addClass("Ape");
        content.addProperty("weight");
        content.addProperty("age");
        content.createHTML(tmp.getRoot().getPath() + File.separator);

        // The page is named after the namespace's last segment without .rdf, which is zoo for
        // file:/x/zoo.rdf.
        String page = Files.readString(new File(tmp.getRoot(), "zoo_resources.html").toPath());
        assertTrue(page.contains("<B>file:/x/zoo</B>"));
        int ape = page.indexOf("HREF=\"./pdocs\\zoo_Ape.html\"");
        int zebra = page.indexOf("HREF=\"./pdocs\\zoo_Zebra.html\"");
        int age = page.indexOf("HREF=\"./pdocs\\slot_zoo_age.html\"");
        int weight = page.indexOf("HREF=\"./pdocs\\slot_zoo_weight.html\"");
        // The check 0 < ape also fails when that link is missing, since indexOf then gives -1.
        assertTrue(page, 0 < ape && ape < zebra && zebra < age && age < weight);

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured here, and System.out is restored in finally so that a failing print
        // leaves the console as it was.
        System.setOut(new PrintStream(printed, true));
        try {
            content.print();
        } finally {
            System.setOut(out);
        }
        // %n gives the same line separator that println writes.
        assertEquals(String.format("Namespace: file:/x/zoo%n    Class: Ape%n    Class: Zebra%n"), printed.toString());
    }
}

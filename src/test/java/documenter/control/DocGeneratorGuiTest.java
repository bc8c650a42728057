package documenter.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import documenter.engine.DocGeneratorModel;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.junit.Test;

public class DocGeneratorGuiTest {

	@Test
	public void listsAllSourcesAndEnablesGenerateWithName() {
		DocGeneratorModel model = new DocGeneratorModel();
		DocGeneratorGui window = new DocGeneratorGui(model);
		model.setView(window);
		window.createContents();
		try {
			assertEquals("Documentation Generator 1.0", window.getShell().getText());
			model.setInput(new ArrayList<String>(java.util.List.of("/a/x.rdf")));
			model.setInput(new ArrayList<String>(java.util.List.of("/b/y.rdf", "/b/z.rdf")));
			List list = null;
			for (Control c : window.getShell().getChildren())
				if (c instanceof List)
					list = (List) c;
			assertArrayEquals(new String[] {"/a/x.rdf", "/b/y.rdf", "/b/z.rdf"}, list.getItems());

			assertFalse(window.getGenerateDocs().getEnabled());
			window.getText().setText("P");
			assertTrue(window.getGenerateDocs().getEnabled());
			window.getText().setText("");
			assertFalse(window.getGenerateDocs().getEnabled());
		} finally {
			window.getShell().dispose();
		}
	}
}

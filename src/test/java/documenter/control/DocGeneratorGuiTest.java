/*
 * Tests the generator's SWT window through its model. One test feeds the model two batches of
 * sources and expects the list to hold all three paths in order. It also expects the generate
 * button to follow whether the name field has text. The other test makes viewing documentation
 * throw an exception with no message, and passes only if the button press returns; meanwhile
 * posted Escape keys close any dialog the press opens.
 */
package documenter.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import documenter.engine.DocGeneratorModel;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.junit.Test;

public class DocGeneratorGuiTest {

	@Test
	public void listsAllSourcesAndEnablesGenerateWithName() {
		DocGeneratorModel model = new DocGeneratorModel();
		DocGeneratorGui window = new DocGeneratorGui(model);
		// Without this link, setInput has no way to reach the window's list.
		model.setView(window);
		window.createContents();
		try {
			assertEquals("Documentation Generator 1.0", window.getShell().getText());
			// The expected items below show that each batch is appended rather than replacing the
			// last one.
			model.setInput(new ArrayList<String>(java.util.List.of("/a/x.rdf")));
			model.setInput(new ArrayList<String>(java.util.List.of("/b/y.rdf", "/b/z.rdf")));
			List list = null;
			// If no List is a direct child of the shell, list stays null and the next assertion
			// fails with a NullPointerException.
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

	@Test
	public void errorWithoutMessageIsShownNotThrown() {
		// A NullPointerException built without arguments has a null message, which is the case
		// under test.
		DocGeneratorModel model = new DocGeneratorModel() {
			public String getDocOutPath() {
				throw new NullPointerException();
			}
		};
		DocGeneratorGui window = new DocGeneratorGui(model);
		window.createContents();
		String os = System.getProperty("os.name");
		// BrowserControl.isWindowsPlatform checks that os.name starts with Windows, so this takes
		// the Windows path on any host; the old value is restored in finally.
		System.setProperty("os.name", "Windows 10");
		Display display = Display.getDefault();
		// Timers and posted keys are handled only inside a running event loop, such as a modal
		// dialog's, so Escape is posted again every 500 ms until a dialog is there to close.
		Runnable pressEscape = new Runnable() {
			public void run() {
				for (int type : new int[] {SWT.KeyDown, SWT.KeyUp}) {
					Event key = new Event();
					key.type = type;
					key.keyCode = SWT.ESC;
					key.character = SWT.ESC;
					display.post(key);
				}
				display.timerExec(500, this);
			}
		};
		display.timerExec(500, pressEscape);
		try {
			window.getViewDocumentation().notifyListeners(SWT.Selection, new Event());
		} finally {
			// A negative delay cancels the pending timer so it stops posting keys.
			display.timerExec(-1, pressEscape);
			System.setProperty("os.name", os);
			window.getShell().dispose();
		}
	}
}

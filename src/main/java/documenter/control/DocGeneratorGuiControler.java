/*
 * Handles clicks from the window's three buttons by comparing the event source with each button
 * and then driving the model. The buttons are enabled in a fixed order: add sources, then
 * generate, then view. Adding sources turns the dialog's bare file names into full paths and hands
 * them to the model, which then refreshes the list. Generating sets the output folder and the
 * project name before building, because the model derives its output paths from both. Any
 * exception raised by these steps is shown in an error dialog with its message.
 */
package documenter.control;

import documenter.engine.DocGeneratorModel;

import java.io.File;
import java.util.ArrayList;

import org.BrowserControl;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;

public class DocGeneratorGuiControler implements SelectionListener {

	private DocGeneratorModel model;
	private DocGeneratorGui gui;

	public DocGeneratorGuiControler(DocGeneratorGui gui, DocGeneratorModel model) {
		this.gui = gui;
		this.model = model;
	}

	public void widgetDefaultSelected(SelectionEvent event) {
	}

	public void widgetSelected(SelectionEvent event) {
		try {
			Object source = event.getSource();
			if (source == gui.getAddSources()) {
				FileDialog fd = new FileDialog(gui.getShell(), SWT.MULTI);
				// Starts the dialog in a fixed folder if that folder exists, and otherwise at the
				// drive root.
				File f = new File("e:\\ontologies");
				if (f.exists() && f.isDirectory())
					fd.setFilterPath("e:\\ontologies");
				else
					fd.setFilterPath("c:\\");
				String filter[] = new String[1];
				filter[0] = "*.rdf";
				fd.setFilterExtensions(filter);
				fd.open();
				String[] fnames = fd.getFileNames();
				ArrayList<String> tempList = new ArrayList<String>(0);
				for (String s1 : fnames) {
					// getFileNames returns bare names, so each one is joined to the dialog's
					// folder with the file separator. For example, folder /x and file a.rdf give
					// /x/a.rdf.
					String temppath = fd.getFilterPath() + File.separator + s1;
					tempList.add(temppath);
				}
				model.setInput(tempList);
				// An empty selection still reaches the model, but it leaves the project-name box
				// as it was.
				if (fnames.length > 0)
					gui.getText().setEnabled(true);

			}
			if (source == gui.getGenerateDocs()) {
				DirectoryDialog dd = new DirectoryDialog(gui.getShell(),
						SWT.SAVE);
				File f = new File("e:\\documentation");
				if (f.exists() && f.isDirectory())
					dd.setFilterPath("e:\\documentation");
				else
					dd.setFilterPath("c:\\");
				// A null result means the dialog was cancelled, and nothing is generated. The
				// chosen folder is read back later through getFilterPath.
				String dialogRes = dd.open();
				if (dialogRes != null) {
					MessageBox work = new MessageBox(gui.getShell(),
							SWT.ICON_WORKING);
					work.setText("Working...");
					work.setMessage("Documentation generation in progress. It can take up to few minutes.");
					// The message box is modal, so generation starts only after the user dismisses
					// it.
					work.open();
					// Must come before generation, because it creates the output folders and sets
					// the paths that generation writes into.
					model.setOutpath(dd.getFilterPath());
					model.setProjName(gui.getText().getText());
					model.generateCompleteModel();
					MessageBox d = new MessageBox(gui.getShell(),
							SWT.ICON_INFORMATION);
					d.setText("Information");
					d
							.setMessage("Documentation has been successfully created. You may view it now.");
					d.open();
					gui.getViewDocumentation().setEnabled(true);
				}
			}
			if (source == gui.getViewDocumentation()) {
				if (BrowserControl.isWindowsPlatform()) {
					// Uses the docs folder set by the last generation. If index.html is missing,
					// nothing happens and no message is shown.
					String urlName = model.getDocOutPath() + "\\index.html";
					File f = new File(urlName);
					if (f.exists())
						BrowserControl.displayURL(f.toURL().toString());
				} else {
					MessageBox errorDialog = new MessageBox(gui.getShell(),
							SWT.ICON_ERROR);
					errorDialog.setText("ERROR");
					errorDialog.setMessage("Sorry, supported only on Windows platforms");
					errorDialog.open();
				}
			}

		} catch (Exception e) {
			MessageBox errorDialog = new MessageBox(gui.getShell(), SWT.ICON_ERROR);
			errorDialog.setText("ERROR");
			errorDialog.setMessage(e.getMessage() != null ? e.getMessage() : e.toString());
			errorDialog.open();
		}
	}
}

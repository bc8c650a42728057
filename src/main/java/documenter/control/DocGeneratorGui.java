/*
 * Builds the SWT window and serves as the model's view. It lays out fixed-position widgets, sends
 * every button click to one shared controller, and redraws the source list whenever the model
 * reports file names. The constructor only creates the controller. The widgets exist only after
 * open() calls createContents, so the getters return null before then. The project-name box
 * decides whether the generate button is enabled, through a modify listener.
 */
package documenter.control;

import documenter.engine.DocGeneratorModel;
import documenter.engine.DocGeneratorView;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class DocGeneratorGui implements DocGeneratorView {

	private Button generateDocsButton;
	private List list;
	private Label projectNameLabel;
	private Text text;
	private Button addSourcesButton;
	private Button viewDocumentation;
	protected Shell shell;
	private DocGeneratorGuiControler controler;
	private Label sourcesLabel;

	public DocGeneratorGui(DocGeneratorModel model) {
		controler = new DocGeneratorGuiControler(this, model);
	}

	public Shell getShell() {
		return shell;
	}

	public Button getAddSources() {
		return addSourcesButton;
	}

	public Button getGenerateDocs() {
		return generateDocsButton;
	}

	public Text getText() {
		return text;
	}

	public Button getViewDocumentation() {
		return viewDocumentation;
	}

	/**
	 * Blocks until the shell is disposed, dispatching SWT events and sleeping when none are
	 * waiting. createContents must run before shell.open, because the shell field is null until
	 * then.
	 */
	public void open() {
		Display display = Display.getDefault();
		createContents();
		shell.open();
		shell.layout();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	protected void createContents() {
		shell = new Shell();
		shell.setSize(571, 365);
		shell.setText("Documentation Generator 1.0");

		addSourcesButton = new Button(shell, SWT.NONE);
		addSourcesButton.setBounds(10, 20, 168, 24);
		addSourcesButton.setText("Add Source Files");
		addSourcesButton.addSelectionListener(controler);

		projectNameLabel = new Label(shell, SWT.NONE);
		projectNameLabel.setBounds(10, 52, 108, 18);
		projectNameLabel.setText("Project Name:");

		text = new Text(shell, SWT.BORDER);
		text.setBounds(10, 74, 170, 25);
		text.addModifyListener(new ModifyAdapter());
		// Stays disabled until the controller enables it, which happens after at least one source
		// file has been picked.
		text.setEnabled(false);

		list = new List(shell, SWT.V_SCROLL);
		list.setBounds(198, 41, 354, 212);

		generateDocsButton = new Button(shell, SWT.NONE);
		generateDocsButton.setBounds(198, 270, 354, 20);
		// Enabled only while the project-name box holds text; see ModifyAdapter.
		generateDocsButton.setEnabled(false);
		generateDocsButton.setText("Gerate Documantation");
		generateDocsButton.addSelectionListener(controler);

		viewDocumentation = new Button(shell, SWT.NONE);
		viewDocumentation.setEnabled(false);
		viewDocumentation.addSelectionListener(controler);
		viewDocumentation.setText("View Documentation");
		viewDocumentation.setBounds(198, 300, 354, 20);

		sourcesLabel = new Label(shell, SWT.NONE);
		sourcesLabel.setText("Selected Sources:");
		sourcesLabel.setBounds(195, 20, 205, 20);
	}

	private class ModifyAdapter implements ModifyListener {
		/**
		 * Runs on every edit of the project-name box. For example, typing one character enables
		 * generation, and deleting it disables generation again.
		 */
		public void modifyText(ModifyEvent event) {
			Text temp = (Text) event.widget;
			if (temp.getCharCount() == 0)
				generateDocsButton.setEnabled(false);
			else
				generateDocsButton.setEnabled(true);
		}

	}

	/**
	 * Replaces the list contents with the given names, in order. The model passes its whole
	 * accumulated name list, so files chosen earlier stay listed.
	 */
	public void refreshGeneratorView(ArrayList<String> filenames) {
		list.removeAll();
		for (String s : filenames) {
			list.add(s);
		}
	}
}

/*
 * Creates the model and the window, links them both ways, then runs the window until it closes,
 * printing any startup exception.
 */
package documenter.control;

import documenter.engine.DocGeneratorModel;

public class DocGenerator {

	public static void main(String[] args) {
		try {
			DocGeneratorModel generator = new DocGeneratorModel();
			DocGeneratorGui window = new DocGeneratorGui(generator);
			generator.setView(window);
			window.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

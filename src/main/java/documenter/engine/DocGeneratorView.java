/*
 * Callback through which the model hands its accumulated source paths to a display.
 */
package documenter.engine;

import java.util.ArrayList;

public interface DocGeneratorView {
	
	public void refreshGeneratorView(ArrayList<String> input);

}

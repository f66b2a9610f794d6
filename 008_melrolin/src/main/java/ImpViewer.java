/**
 * Starts the viewer by handing the command-line arguments to com.melrolin.v401.ImpViewer.main.
 */
public class ImpViewer {
	public static final void main(final String[] args) {
		
		com.melrolin.v401.ImpViewer.main(args);
			
	}
		
}

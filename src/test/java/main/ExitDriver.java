package main;

import javafx.application.Platform;
import javafx.stage.WindowEvent;

/**
 * Test helper run in its own JVM: starts xyzOPT and closes its main window as the user does. The
 * exit code is 3 if the program is still running a minute later.
 */
public class ExitDriver {
	public static void main(String[] args) throws Exception {
		try {
			App.start();
			Platform.runLater(() -> Main.stage.fireEvent(new WindowEvent(Main.stage, WindowEvent.WINDOW_CLOSE_REQUEST)));
			Thread.sleep(60000);
		} finally {
			System.exit(3);
		}
	}
}

/*
 * Starts the JavaFX application with a single maximised window holding the sniffer panel.
 */
package com.ixnorel.bm4.sniffer.fx;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

public class SnifferFx extends Application {

	public static void main(String[] args) {
		launch(args);
	}

	@Override
	public void start(Stage primaryStage) {
        primaryStage.setTitle("SnifferFx");
        Parent root = new PnlSnifferFx();
        Scene scene = new Scene(root);
        primaryStage.setScene(scene);
        primaryStage.setMaximized(true);
        primaryStage.show();
        primaryStage.setOnCloseRequest(new EventHandler<WindowEvent>() {
            @Override
            public void handle(WindowEvent event) {
                // Closing the window ends the FX toolkit and then the whole process, so a reader
                // thread still blocked on its socket cannot keep the program alive.
                Platform.exit();
                System.exit(0);
            }
        });
	}
}

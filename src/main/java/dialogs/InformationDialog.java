package dialogs;

import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * creates a dialog to display some kind of information
 */
public class InformationDialog extends Dialog<DialogPane> {
    /**
     * @param msg1
     *            first message
     * @param msg2
     *            second message
     */
    public InformationDialog(String msg1, String msg2) {
        /* basic configurations of the dialog */
        setTitle("Information");
        DialogPane dp = new DialogPane();
        setDialogPane(dp);
        ((Stage) dp.getScene().getWindow()).getIcons().add(new Image(getClass().getResource("starter.png").toString()));
        dp.getStylesheets().add(getClass().getResource("Dialogs.css").toExternalForm());
        dp.getStyleClass().add("informationdialog");

        /* the two messages will be shown on a vertical box */
        VBox vbox = new VBox();
        // The content replaces the default header and content text of the pane.
        dp.setContent(vbox);
        vbox.getChildren().add(new Label(msg1));
        vbox.getChildren().add(new Label(msg2));

        dp.getButtonTypes().add(ButtonType.OK);
        // Blocks inside the constructor. Callers use "new InformationDialog(...)" as a blocking
        // statement and discard the instance.
        showAndWait();
    }
}

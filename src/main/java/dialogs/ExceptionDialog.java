package dialogs;

import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * creates the dialog to show some kind of exception
 */
public class ExceptionDialog extends Dialog<DialogPane> {
    /**
     * @param ex
     *            the exception to be annouced by the dialog
     */
    public ExceptionDialog(Exception ex) {
        /* basic configurations of the dialog */
        setTitle("Exception");
        DialogPane dp = new DialogPane();
        setDialogPane(dp);
        ((Stage) dp.getScene().getWindow()).getIcons().add(new Image(getClass().getResource("starter.png").toString()));
        dp.getStylesheets().add(getClass().getResource("Dialogs.css").toExternalForm());
        dp.getStyleClass().add("exceptiondialog");

        /* the content of the dialog is in a vertical box */
        VBox contentbox = new VBox();
        // The content replaces the default header and content text of the pane.
        dp.setContent(contentbox);
        /* the class name without the part up to the first dot */
        contentbox.getChildren().add(new Label(ex.getClass().getName().substring(ex.getClass().getName().indexOf(".") + 1)));
        // getMessage may return null, for example for an exception created without a message.
        contentbox.getChildren().add(new Label(ex.getMessage()));

        dp.getButtonTypes().addAll(ButtonType.OK);
        // Blocks until closed, so a caller continues only after the user acknowledges.
        showAndWait();
    }
}

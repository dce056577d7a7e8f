package main;

import db.Tables;

import gui.SheetBox;
import gui.TreeBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Labeled;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.input.DataFormat;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.stage.Window;

import com.sun.javafx.scene.input.DragboardHelper;
import com.sun.javafx.tk.TKClipboard;

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;

import run.Run;

/**
 * Test helper: starts the program once per test run, as main.Main does, and builds models the way
 * model › open loads them.
 */
public class App {

	public static final Path DIR = Path.of(System.getenv("LOCALAPPDATA"), "xyzOPT");

	/**
	 * The model of the last session, which the start loads again.
	 */
	public static Path last;

	/**
	 * Starts xyzOPT through Main.main and waits until the main window has been shown.
	 */
	public static synchronized void start() throws Exception {
		if (Main.stage != null) return;
		Files.createDirectories(Path.of(System.getProperty("user.home"), "Desktop"));
		Files.createDirectories(DIR);
		last = Files.createTempFile(DIR, "last", ".xml");
		Files.writeString(last, model(null, "V:(posReal)x;obj:MAXx;"));
		Prefs.getInstance().setPath(last.toString());
		Thread main = new Thread(() -> Main.main(new String[0]));
		main.setDaemon(true);
		main.start();
		long end = System.currentTimeMillis() + 60000;
		while (Main.stage == null || !fx(() -> Main.stage.isShowing())) {
			if (System.currentTimeMillis() > end) throw new IllegalStateException("xyzOPT did not start");
			Thread.sleep(100);
		}
	}

	/**
	 * The menu item of the main window with this text.
	 */
	public static MenuItem menu(String text) {
		MenuBar bar = (MenuBar) Main.scene.lookup(".menu-bar");
		for (Menu menu : bar.getMenus()) {
			for (MenuItem item : menu.getItems()) {
				if (item.getText().equals(text)) return item;
			}
		}
		throw new IllegalArgumentException(text);
	}

	/**
	 * Drops a drag string such as "item:3" on a node, as a drag and drop of the user ends. Call it
	 * on the JavaFX thread.
	 */
	public static Object drop(Node target, String payload) {
		TKClipboard peer = (TKClipboard) Proxy.newProxyInstance(App.class.getClassLoader(), new Class<?>[] {TKClipboard.class},
				(proxy, method, args) -> switch (method.getName()) {
					case "getContent" -> DataFormat.PLAIN_TEXT.equals(args[0]) ? payload : null;
					case "hasContent" -> DataFormat.PLAIN_TEXT.equals(args[0]);
					case "getContentTypes" -> Set.of(DataFormat.PLAIN_TEXT);
					case "getTransferModes" -> Set.of(TransferMode.MOVE);
					default -> null;
				});
		Dragboard dragboard = DragboardHelper.createDragboard(peer);
		target.getOnDragDropped().handle(new DragEvent(DragEvent.DRAG_DROPPED, dragboard, 0, 0, 0, 0,
				TransferMode.MOVE, null, target, null));
		return null;
	}

	/**
	 * Starts an action on the JavaFX thread that opens modal dialogs; the user acts in each dialog
	 * (null: reads its text and closes it). Returns the text of the dialogs.
	 */
	public static String dialog(Callable<?> action, Consumer<DialogPane> user) throws Exception {
		FutureTask<?> task = new FutureTask<>(action);
		Platform.runLater(task);
		String text = "";
		long end = System.currentTimeMillis() + 30000;
		while (!task.isDone() && System.currentTimeMillis() < end) {
			text += fx(() -> {
				String t = "";
				for (Window w : new ArrayList<>(Window.getWindows())) {
					if (w.isShowing() && w.getScene().getRoot() instanceof DialogPane) {
						for (Node n : w.getScene().getRoot().lookupAll(".label")) t += ((Labeled) n).getText() + "\n";
						if (user != null) user.accept((DialogPane) w.getScene().getRoot());
						else w.hide();
					}
				}
				return t;
			});
			Thread.sleep(200);
		}
		task.get(1, TimeUnit.SECONDS);
		return text;
	}

	public static String dialog(Callable<?> action) throws Exception {
		return dialog(action, null);
	}

	/**
	 * Runs a task on the JavaFX thread, as a user action does, and returns its result.
	 */
	public static <T> T fx(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<T>(task);
		Platform.runLater(future);
		return future.get(60, TimeUnit.SECONDS);
	}

	/**
	 * A model with one root item "opt" of the block "opt", optionally the sheet "Sheet1" of an
	 * .xls file, and data fields given as "P:p=value".
	 */
	public static String model(String xls, String blocktext, String... data) {
		String xml = "<?xml version=\"1.0\"?>\n<model>\n";
		if (xls != null) {
			xml += "<sheet idd=\"1\">\n<nname>Sheet1</nname>\n<folder>" + xls + "</folder>\n<stable>Sheet1</stable>\n</sheet>\n";
		}
		xml += "<block idd=\"1\" idparent=\"0\" nname=\"opt\" icon=\"A.png\" isinner=\"false\">\n<text>" + blocktext + "</text>\n</block>\n";
		xml += "<item idd=\"1\" idparent=\"0\" idblock=\"1\">\n<nname>opt</nname>\n<path>opt</path>\n<xpos>0</xpos>\n<ypos>0</ypos>\n</item>\n";
		for (String d : data) {
			xml += "<data idd=\"1\">\n<nname>" + d.substring(2, d.indexOf("=")) + "</nname>\n<type>" + d.charAt(0)
					+ "</type>\n<value>" + d.substring(d.indexOf("=") + 1) + "</value>\n</data>\n";
		}
		return xml + "</model>\n";
	}

	/**
	 * Writes the xml to a file and opens it like model › open.
	 */
	public static Path open(String xml) throws Exception {
		Path file = Files.createTempFile(DIR, "model", ".xml");
		Files.writeString(file, xml);
		fx(() -> {
			Tables.clear();
			Tables.create();
			Main.loadModel(file.toString());
			TreeBox.display(null, null);
			SheetBox.connected();
			return null;
		});
		return file;
	}

	/**
	 * Writes an .xls file whose table Sheet1 holds the values in column A and zeros in column B.
	 */
	public static String xls(double... values) throws Exception {
		Path file = Files.createTempFile(DIR, "data", ".xls");
		try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file.toFile())) {
			HSSFSheet sheet = workbook.createSheet("Sheet1");
			for (int k = 0; k < values.length; k++) {
				Row row = sheet.createRow(k);
				row.createCell(0).setCellValue(values[k]);
				row.createCell(1).setCellValue(0.0);
			}
			workbook.write(out);
		}
		return file.toString();
	}

	/**
	 * Presses run for the problem as the run button does and returns the text of the run dialog.
	 */
	public static String run(String problem) throws Exception {
		fx(() -> {
			new Run().run(problem);
			return null;
		});
		String text = "";
		for (Frame frame : Frame.getFrames()) {
			if (frame.isDisplayable() && frame.getTitle().equals("run " + problem)) {
				text += texts(frame);
				frame.dispose();
			}
		}
		return text;
	}

	private static String texts(Container container) {
		String text = "";
		for (Component c : container.getComponents()) {
			if (c instanceof JLabel) text += ((JLabel) c).getText() + "\n";
			else if (c instanceof JTextComponent) text += ((JTextComponent) c).getText() + "\n";
			else if (c instanceof Container) text += texts((Container) c);
		}
		return text;
	}
}

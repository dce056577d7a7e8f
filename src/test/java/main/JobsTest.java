/*
 * Drives the running program through JUnit tests: each test works menus, drop targets and dialogs
 * on the JavaFX thread through App.fx, App.drop and App.dialog, then checks the outcome in Tables,
 * Prefs, the file system or the scene. All tests share the one program that App.start launched, so
 * tests that depend on model contents first load their own model with App.open. The helper model()
 * flattens the database into one string, which lets a saved and reloaded model be compared with
 * the state before saving. The exit test starts ExitDriver in a separate JVM, because closing the
 * main window ends the whole program.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import db.SaveToXML;
import db.Tables;

import dialogs.RemoveIconDialog;
import dialogs.SaveLogDialog;

import gui.BlockEditor;
import gui.DataBox;
import gui.DataEditor;
import gui.TreeBox;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;

import model.Block;
import model.Data;
import model.Item;
import model.Sheet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The jobs of the main window, through the program started by App.start.
 */
class JobsTest {

	/**
	 * Takes the one-item model, marks block opt as inner and adds a child block part with item p1
	 * at path opt.p1 under item 1, plus data m of type J with an empty value and c of type P with
	 * 2.0.
	 */
	static final String INNER = App.model(null, "J:m[part]=...;").replace("isinner=\"false\"", "isinner=\"true\"")
			.replace("</model>", "<block idd=\"2\" idparent=\"1\" nname=\"part\" icon=\"B.png\" isinner=\"false\">\n"
					+ "<text>P:c=...;</text>\n</block>\n"
					+ "<item idd=\"2\" idparent=\"1\" idblock=\"2\">\n<nname>p1</nname>\n<path>opt.p1</path>\n<xpos>0</xpos>\n<ypos>0</ypos>\n</item>\n"
					+ "<data idd=\"1\">\n<nname>m</nname>\n<type>J</type>\n<value></value>\n</data>\n"
					+ "<data idd=\"2\">\n<nname>c</nname>\n<type>P</type>\n<value>2.0</value>\n</data>\n</model>");

	/**
	 * App.start returns at once when Main.stage is already set, so the program starts only once
	 * per JVM.
	 */
	@BeforeAll
	static void start() throws Exception {
		App.start();
	}

	static Node node(String selector) {
		return Main.scene.lookup(selector);
	}

	/**
	 * Joins block names and texts, item paths, the data rows that Tables.getData(0) returns, and
	 * sheet folders, each in the order Tables lists their ids; equal strings mean an equal model.
	 */
	static String model() {
		return Tables.blockids().stream().map(id -> new Block(id).getName() + ":" + new Block(id).getText()).collect(Collectors.joining(";"))
				+ Tables.itemids().stream().map(id -> new Item(id).getPath()).collect(Collectors.joining(";"))
				+ Tables.getData(0).stream().map(d -> d.getID() + d.getType() + d.getName() + "=" + d.getValue()).collect(Collectors.joining(";"))
				+ Tables.sheetids().stream().map(id -> new Sheet(id).getFolder()).collect(Collectors.joining(";"));
	}

	@Test
	void startShowsTheMainWindowAndLoadsTheLastModel() throws Exception {
		// App.last is the model App.start wrote and stored as the preferred path, so the log must
		// name it as loaded.
		String log = Files.readString(App.DIR.resolve("log.txt"));
		assertTrue(log.contains("user: start of xyzOPT") && log.contains("load model " + App.last), log);
		for (String icon : List.of("A.png", "Z.png", "Z0.png", "Z9.png")) {
			assertTrue(Files.exists(App.DIR.resolve("icons").resolve(icon)), icon);
		}
		BorderPane root = (BorderPane) Main.scene.getRoot();
		MenuBar bar = (MenuBar) node(".menu-bar");
		assertEquals("[model, data, solver, icons, about]", bar.getMenus().stream().map(m -> m.getText()).collect(Collectors.toList()).toString());
		for (String button : List.of(".upbutton", ".savebutton", ".runbutton", ".btnwaste", ".plusbutton")) {
			// A width above 10 checks that each toolbar button was actually laid out, not only
			// present in the scene.
			assertTrue(node(button).getLayoutBounds().getWidth() > 10, button);
		}
		SplitPane center = (SplitPane) root.getCenter();
		assertEquals(3, center.getItems().size());
		assertEquals(3, ((SplitPane) center.getItems().get(1)).getItems().size());
		// A visible frame titled xyzOPT would be the start dialog, which must be gone once the
		// main window shows.
		for (Frame frame : Frame.getFrames()) {
			assertFalse(frame.getTitle().equals("xyzOPT") && frame.isVisible(), "start dialog still shown");
		}
	}

	@Test
	void newModelEmptiesTheTablesAndANewModelCanBeBuilt() throws Exception {
		// A model is loaded and an item selected first, so "new" has to clear a displayed model,
		// not an empty one.
		App.open(INNER);
		App.fx(() -> {
			TreeBox.display(new Item(1), null);
			App.menu("new").fire();
			return null;
		});
		assertTrue(Tables.itemids().isEmpty());
		assertEquals("new model", Prefs.getInstance().getPath());
		int item = App.fx(() -> {
			// Dropping a block id on the grey grid button creates an item of that block; parent 0
			// makes it a root item.
			Block block = new Block("0", "b", "A.png", "false", "");
			App.drop(node(".gridbuttongrey"), "block:" + block.getID());
			return Tables.itemids().get(0);
		});
		assertEquals(0, new Item(item).getIDParent());
	}

	@Test
	void savedModelLoadsBackTheSame() throws Exception {
		Path file = App.open(INNER);
		assertEquals(file.toString(), Prefs.getInstance().getPath());
		assertTrue(App.fx(() -> Main.stage.getTitle()).endsWith(file.toString()));
		// The model string is taken before two saves, one through the menu and one through
		// SaveToXML; reloading each file must give the same string.
		String before = model();
		assertTrue(App.dialog(() -> {
			App.menu("save").fire();
			return null;
		}).contains("The model has been saved."));
		Path copy = Files.createTempFile(App.DIR, "copy", ".xml");
		new SaveToXML(copy.toString());
		App.open(Files.readString(file));
		assertEquals(before, model());
		App.open(Files.readString(copy));
		assertEquals(before, model());
	}

	@Test
	void blockEditorAppliesTheTextAndTheDataFieldsFollow() throws Exception {
		App.open(App.model(null, "V:(posReal)x;obj:MAXx;"));
		App.fx(() -> {
			TreeBox.display(null, new Item(1));
			return null;
		});
		// Apply checks the syntax and shows a dialog; the new field P:p must then exist for item 1
		// and appear in the DataBox.
		String text = App.dialog(() -> {
			BlockEditor editor = new BlockEditor(new Block(1));
			((TextArea) editor.getDialogPane().lookup(".text-area")).setText("V:(posReal)x;P:p=...;obj:MAXx;");
			((Button) editor.getDialogPane().lookupButton(ButtonType.APPLY)).fire();
			return null;
		});
		assertTrue(text.contains("The syntax is correct"), text);
		assertTrue(Tables.checkData(1, "P", "p"));
		assertTrue(App.fx(() -> DataBox.getInstance().lookupAll(".label").stream().anyMatch(l -> ((Label) l).getText().equals("P: p = "))));
	}

	@Test
	void wasteBinDeletesAnUnusedBlockAndSheetAndRefusesUsedOnes() throws Exception {
		// Block 1 is used by item 1 and sheet 1 by the value Sheet1(A1), so their drops must be
		// refused; spare and other are unused and are deleted without a dialog.
		App.open(App.model(App.xls(1.0), "P:p=...;", "P:p=Sheet1(A1)"));
		Block spare = App.fx(() -> new Block("0", "spare", "B.png", "false", ""));
		Sheet other = App.fx(() -> new Sheet("Other", App.xls(1.0), "Sheet1"));
		assertTrue(App.dialog(() -> App.drop(node(".btnwaste"), "block:1")).contains("It is in use."));
		assertTrue(App.dialog(() -> App.drop(node(".btnwaste"), "sheet:1")).contains("It is in use."));
		App.fx(() -> App.drop(node(".btnwaste"), "block:" + spare.getID()));
		App.fx(() -> App.drop(node(".btnwaste"), "sheet:" + other.getID()));
		assertEquals(List.of(1), Tables.blockids());
		assertEquals(List.of(1), Tables.sheetids());
	}

	@Test
	void itemsAreCreatedAndMovedInTheGrid() throws Exception {
		App.open(App.model(null, "P:p=...;R:(numerical)r=x;V:(posReal)x;"));
		int id = App.fx(() -> {
			App.drop(node(".gridbuttongrey"), "block:1");
			// The id of the item the drop just created, one below Tables.newItemID().
			return Tables.newItemID() - 1;
		});
		assertTrue(Tables.checkData(id, "P", "p") && Tables.checkData(id, "R", "r"));
		assertEquals(id, TreeBox.getSelectedItem().getID());
		// The x position is recorded so that dropping the same item on the grid again can be seen
		// to move it.
		int x = new Item(id).getxpos();
		App.fx(() -> App.drop(node(".gridbuttongrey"), "item:" + id));
		assertTrue(new Item(id).getxpos() != x || new Item(id).getypos() != 0);
	}

	@Test
	void dataBoxStoresAnEditedField() throws Exception {
		App.open(INNER);
		App.fx(() -> {
			TreeBox.display(new Item(1), new Item(2));
			TextField field = (TextField) DataBox.getInstance().lookup(".textfieldinput");
			// The text is set while the field has focus, then focus moves to the up button, after
			// which the test expects 7.0 stored for item 2.
			field.requestFocus();
			field.setText("7.0");
			node(".upbutton").requestFocus();
			return null;
		});
		assertEquals("7.0", Tables.getDataValue(2, "P", "c"));
	}

	@Test
	void dataEditorStoresAnIndexedParameter() throws Exception {
		App.open(App.model(null, "I:s={a,b};P:p[s]=...;", "P:p=Sheet1(A1:A2)"));
		App.fx(() -> {
			DataEditor editor = new DataEditor("parameters");
			for (Node n : editor.getDialogPane().lookupAll(".text-field")) {
				// Only the field holding the range of p is changed; OK must write the new range,
				// which new Data reads back through Tables.getDataValue.
				if (((TextField) n).getText().equals("Sheet1(A1:A2)")) ((TextField) n).setText("Sheet1(B1:B2)");
			}
			((Button) editor.getDialogPane().lookupButton(ButtonType.OK)).fire();
			return null;
		});
		assertEquals("Sheet1(B1:B2)", new Data(1, "P", "p").getValue());
	}

	@Test
	void wasteBinDeletesAnItemWithItsSubtreeWhileAMappingIsEmpty() throws Exception {
		App.open(INNER);
		// Deleting item 2 must also drop its data c; deleting item 1 then leaves no items and no
		// data, although mapping m is still empty.
		App.fx(() -> App.drop(node(".btnwaste"), "item:2"));
		assertEquals(List.of(1), Tables.itemids());
		assertFalse(Tables.checkData(2, "P", "c"));
		App.fx(() -> App.drop(node(".btnwaste"), "item:1"));
		assertTrue(Tables.itemids().isEmpty());
		assertTrue(Tables.dataids().isEmpty());
	}

	@Test
	void solverSettingIsKept() throws Exception {
		App.fx(() -> {
			// The two solver menu items switch the CBV setting between 1 and 0.
			App.menu("print long lp-file").fire();
			return null;
		});
		assertEquals(1, Prefs.getInstance().getCBV());
		App.fx(() -> {
			App.menu("optimize with CBC").fire();
			return null;
		});
		assertEquals(0, Prefs.getInstance().getCBV());
	}

	@Test
	void userIconIsRemovedFromTheIconFolder() throws Exception {
		Path icon = App.DIR.resolve("icons").resolve("mine.png");
		// Copies a bundled icon under a new name so the dialog has a file it can remove; the
		// consumer picks it and confirms.
		Files.copy(Path.of("app", "xyzopt_icons", "A.png"), icon, StandardCopyOption.REPLACE_EXISTING);
		App.dialog(() -> new RemoveIconDialog(), pane -> {
			ChoiceBox<String> box = (ChoiceBox<String>) pane.lookup(".combobox");
			box.setValue("mine.png");
			((Button) pane.lookupButton(ButtonType.OK)).fire();
		});
		assertTrue(Files.notExists(icon));
	}

	@Test
	void aboutShowsTheLicenceAndSavesTheLog() throws Exception {
		assertTrue(App.dialog(() -> {
			App.menu("license").fire();
			return null;
		}).contains("free-ware"));
		// App.start created the Desktop folder, so the saved log can land there.
		Path saved = Path.of(System.getProperty("user.home"), "Desktop", "log.txt");
		App.dialog(() -> new SaveLogDialog(), pane -> ((Button) pane.lookupButton(ButtonType.OK)).fire());
		assertTrue(Files.readString(saved).contains("user: start of xyzOPT"));
	}

	@Test
	void closingTheMainWindowEndsTheProgram() throws Exception {
		// The child JVM shares the classpath and preferences root; ExitDriver calls System.exit(3)
		// after a minute, so exit value 0 means the program ended the JVM itself after the close
		// request, and 90 seconds cover the start plus that minute.
		ProcessBuilder builder = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-Djava.util.prefs.userRoot=" + System.getProperty("java.util.prefs.userRoot"),
				"-cp", System.getProperty("java.class.path"), "main.ExitDriver").inheritIO();
		// a folder of its own, since the database of this test run is in use
		builder.environment().put("LOCALAPPDATA", App.DIR.resolveSibling("exit").toString());
		Process program = builder.start();
		assertTrue(program.waitFor(90, java.util.concurrent.TimeUnit.SECONDS));
		assertEquals(0, program.exitValue());
	}
}

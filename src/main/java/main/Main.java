package main;

import db.Database;
import db.GetFromXML;
import db.SaveToXML;
import db.Tables;

import dialogs.AddIconDialog;
import dialogs.ExceptionDialog;
import dialogs.InformationDialog;
import dialogs.RemoveIconDialog;
import dialogs.SaveLogDialog;
import dialogs.StartDialog;

import exceptions.PathException;
import exceptions.XMLException;

import gui.BlockBox;
import gui.DataBox;
import gui.DataEditor;
import gui.GridBox;
import gui.SheetBox;
import gui.TreeBox;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import javafx.application.Application;
import javafx.application.HostServices;
import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Rectangle2D;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.stage.FileChooser;
import javafx.stage.Screen;
import javafx.stage.Stage;

import logging.Log;

import model.Block;
import model.Item;
import model.Sheet;

import run.Run;

/**
 * The class Main includes the start method. 
 * It starts with the start dialog and opens the workspace called xyzOPT.
 * 
 */
public class Main extends Application { 
	
	/*
	 * set boolean value devel:
	 * true:  development 
	 * false: distribution
	 */
	public static final boolean devel=false;
	
	/*
	 * version denotes the current version of xyzOPT.
	 */
	public static String version =  "xyzOPT V1.0";
	public static String manual =  "UserManual_xyzOPT_V1.0.pdf";
	
	/*
	 * The startdialog.
	 */
	private static StartDialog dgstart;
	
	/*
	 * The primary stage.
	 */
	public static Stage stage;
	
	/*
	 * The scene.
	 */
	public static Scene scene;

	/*
	 * Hands files to the desktop, e.g. the manual and the long lp-file.
	 */
	public static HostServices hostservices;

	/*
	 * The menu is divided into five areas: model, data, solver, icons and about.
	 * The buttons save and run, which are connected to the menu, are not Menu-Items but buttons of the navigation bar.
	 */
	// menu item: model (consists of new, open, save, save as)
	private Menu mmodel = new Menu("model"); 
	private MenuItem minew = new MenuItem("new"); 
	private MenuItem miopen = new MenuItem("open"); 
	private MenuItem misave = new MenuItem("save"); 
	private MenuItem misaveas = new MenuItem("save as");

	// menu item: data (consists of indexes, mappings, parameter, results)
	private Menu mdata = new Menu("data"); 
	private MenuItem miindexsets = new MenuItem("indexsets"); 
	private MenuItem miparameter = new MenuItem("parameters");
	private MenuItem mimappings = new MenuItem("mappings"); 
	private MenuItem miresults = new MenuItem("results"); 
	
	// menu item: solver
	private Menu msolver = new Menu("solver");
	private CheckMenuItem cmicbc = new CheckMenuItem("optimize with CBC");
	private CheckMenuItem cmiprintlp = new CheckMenuItem("print long lp-file");
	
	// menu item: icons (consists of add and remove of user-defined icons)
	private Menu micons = new Menu("icons");
	private MenuItem miadd = new MenuItem("add");
	private MenuItem miremove = new MenuItem("remove");

	// menu item: about (consists of license, user-manual, log file)
	private Menu mabout = new Menu("about");
	private MenuItem milicense = new MenuItem("license");
	private MenuItem mimanual = new MenuItem("user-manual");
	private MenuItem milog = new MenuItem("log file");

	// button
	private Button btnup = new Button();
	private Button btnsave = new Button();
	private ComboBox<String> cbrun = new ComboBox();
	private Button btnrun = new Button();
	private Button btnwaste;
	


	/**
	 * The path of the current model. A model without a file is called "new model".
	 */
	private String path = "new model";

	
	/**
	 * Opens the log, copies the standard icons, initialises the database and launches the application.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
	
	Log.updateLog(); //collect old log-filenames
	Log.openLog();
	Log.tracing("user: start of xyzOPT");
	
	// Held in a static field because launch creates a new Main instance for start, which must
	// reach this dialog to hide it.
	dgstart= new StartDialog();
	
	/*
	 * Copy all icons from program files into the directory "LOCALAPPDATA\xyzOPT\icons". So user can use this icons. The user-defined icons are stored there too.
	 */
	Log.tracing("  copy standard icons");
	try {
		// The file name is only there so getParent yields the icons directory; createDirectories
		// builds the whole chain and accepts an existing one. LOCALAPPDATA must be set for this
		// path to be built.
		Path path = Path.of(System.getenv("LOCALAPPDATA"), "xyzOPT", "icons", "dummy.txt");
		Files.createDirectories(path.getParent());
		ArrayList <String> icons= new ArrayList<String>();
		icons.add("A.png");
		icons.add("B.png");
		icons.add("C.png");
		icons.add("D.png");
		icons.add("E.png");
		icons.add("F.png");
		icons.add("G.png");
		icons.add("H.png");
		icons.add("I.png");
		icons.add("J.png");
		icons.add("K.png");
		icons.add("L.png");
		icons.add("M.png");
		icons.add("N.png");
		icons.add("O.png");
		icons.add("P.png");
		icons.add("Q.png");
		icons.add("R.png");
		icons.add("S.png");
		icons.add("T.png");
		icons.add("U.png");
		icons.add("V.png");
		icons.add("W.png");
		icons.add("X.png");
		icons.add("Y.png");
		icons.add("Z.png");
		icons.add("Z0.png");
		icons.add("Z1.png");
		icons.add("Z2.png");
		icons.add("Z3.png");
		icons.add("Z4.png");
		icons.add("Z5.png");
		icons.add("Z6.png");
		icons.add("Z7.png");
		icons.add("Z8.png");
		icons.add("Z9.png");
		// The catch lies outside the loop, so the first failed copy skips the remaining icons; the
		// application still starts.
		for (String iconname:icons){
			Path oldpath = Path.of(System.getProperty("user.dir"), "app", "xyzopt_icons", iconname);
			Path newpath = Path.of(System.getenv("LOCALAPPDATA"), "xyzOPT","icons", iconname);
			// REPLACE_EXISTING rewrites the standard icons on every start; user-defined icons with
			// other names are left alone.
			Files.copy(oldpath, newpath, StandardCopyOption.REPLACE_EXISTING);
		
		}
	} catch (IOException ex) {
		Log.error("Problems with copying standard icons during start of xyzOPT.", ex);
		}
	
	/*
	 * initialise the database during the start process
	 */
	Tables.clear();
	// Done before launch, so the tables exist when start reloads the last model.
	Tables.create(); 
	
	/* launch starts the JavaFX application */
	launch(args);
	
	
	}
	
	/**
	 * This is the start of the application.
	 * 
	 * @param st the primary stage
	 */
	public void start(final Stage st) {
	
	/*
	 * create gui without icons of tree 
	 */
	Log.tracing("  create the empty gui");
	
	/*
	 * start-dialog is always on top.
	 */
	dgstart.setAlwaysOnTop(true);

	/*
	 * set primary stage: size, position, title
	 */
	Rectangle2D screensize= Screen.getPrimary().getVisualBounds(); 
	st.setX(screensize.getMinX());
	st.setY(screensize.getMinY());
	st.setWidth(screensize.getWidth());
	st.setHeight(screensize.getHeight());
	st.setTitle(version+" - "+path); 
	// starter.png is looked up next to the Main class; if it is absent, getResource returns null
	// and toString throws.
	st.getIcons().add(new Image(getClass().getResource("starter.png").toString()));
	
	/*
	 * The method Platform.exit() ends all JavaFX threads while System.exit ends the xyzOPT process.
	 */
	Platform.setImplicitExit(true);
		
	st.setOnCloseRequest(event->{
		Log.tracing("exit xyzOPT");
		Platform.exit();
		// System.exit also ends threads that would otherwise keep the process alive after the
		// JavaFX threads are gone.
		System.exit(0);
	});

	/*
	 * borderpane is a scene of primary stage.
	 */
	BorderPane bp = new BorderPane(); 
	bp.getStyleClass().add("borderpane");
	stage=st;
	hostservices=getHostServices();
	scene = new Scene(bp,stage.getHeight(),stage.getWidth());

	//Create css directly
	scene.getStylesheets().remove(getClass().getResource("Layout.css").toExternalForm());
	// Removing first keeps the stylesheet in the list exactly once.
	scene.getStylesheets().add(getClass().getResource("Layout.css").toExternalForm());
	stage.setScene(scene);

	/*
	 * top area is a HBox with menubar (left side) and navigationbar. 
	 */
	HBox hbtop = new HBox();
	hbtop.getStyleClass().add("hboxheader");
	bp.setTop(hbtop);
	
	//create menubar
	MenuBar mbmenu=new MenuBar();
	hbtop.getChildren().add(mbmenu);

	
	//create menu-item model
	mbmenu.getMenus().add(mmodel);
		
		//create menu item new
		mmodel.getItems().add(minew);
		minew.setOnAction(new EventHandler<ActionEvent>() {
		    public void handle(ActionEvent e) {
		     	Log.tracing("user: new model");
		     	//new Tables
		     	Tables.clear();
		     	Tables.create();
		     	Log.tracing("  reset gui");
		     	SheetBox.reset();
				BlockBox.reset();
				DataBox.reset();
		     	TreeBox.reset();
		     	GridBox.reset();
		     	TreeBox.display(null,null);
		     	Log.tracing("  set path to new model");
		     	stage.setTitle(version+" - new model");
		     	// Prefs keeps the sentinel "new model", which the save handlers test to decide
		     	// whether a file exists.
		     	Prefs.getInstance().setPath("new model");
		      }
		});
		
		//create menu item open
		mmodel.getItems().add(miopen);
		miopen.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				Log.tracing("user: open model");
				FileChooser fc = new FileChooser(); 
				fc.setTitle("Open"); 
				
				fc.setInitialDirectory(new File(System.getProperty("user.home") + "/Desktop"));
				fc.getExtensionFilters().add(new FileChooser.ExtensionFilter("XML","*.xml")); 
				
				File file = fc.showOpenDialog(stage);  // show dialog
				
				// if a file was chosen, then load it
				if (file != null) {
					Log.tracing("  user: choose xml-file");
					
					//new tables
					Tables.clear();
			     	Tables.create();
			     	
					try {
						// The absolute path with forward slashes, e.g. C:\Users\a\m.xml becomes
						// C:/Users/a/m.xml; this absolute path is what loadModel stores in Prefs.
						loadModel(file.getAbsolutePath().replace("\\", "/"));
						TreeBox.display(null,null);
						SheetBox.connected();
					
					} catch (XMLException ex1) {
						
						//reset
						path="new model";
						SheetBox.reset();
						BlockBox.reset();
						DataBox.reset();
						TreeBox.reset();
			     		GridBox.reset();
			     		stage.setTitle(version+" - "+path);
			     		Prefs.getInstance().setPath(path);

						new ExceptionDialog(ex1);
					}
					catch (PathException ex2) {
						//reset
						path="new model";
						SheetBox.reset();
						BlockBox.reset();
						DataBox.reset();
						TreeBox.reset();
			     		GridBox.reset();
			     		stage.setTitle(version+" - "+path);
			     		Prefs.getInstance().setPath(path);
						
						new ExceptionDialog(ex2);
					}
				}
			}
		});
		
		//create menu item save
		mmodel.getItems().add(misave);
		misave.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent t) {
				Log.tracing("user: save model (menu)");
				
				Prefs prefs = Prefs.getInstance();
				// "new model" marks a model without a file; then nothing is saved and no dialog
				// appears, so the first save has to go through "save as".
				if (!prefs.getPath().equals("new model")) {//if precursor-file is known, then take all data base to load them and write them in this path
					String pathRel = prefs.getPath(); //relative path to the xml-file
					
					new SaveToXML(pathRel);
					new InformationDialog("Information","The model has been saved.");
				}	
			}
		});
		
		//create menu item save as
		mmodel.getItems().add(misaveas);
		misaveas.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent t) {
				Log.tracing("user: save model as");
				
				Log.tracing("  open FCSaveAsDialog");
				FileChooser fc = new FileChooser(); //var.FileChooser
				fc.setTitle("Save as"); //FileChooser window
				
				fc.setInitialDirectory(new File(System.getProperty("user.home") + "/Desktop")); //FileChooser opens on desktop
				fc.getExtensionFilters().addAll(
				new FileChooser.ExtensionFilter("XML", "*.xml"));
				File file = fc.showSaveDialog(st);//show FileChooser and joins this file to file
				
				if (file != null) {   // if a file was chosen, then save the model there
					Log.tracing("  user: choose path");
					//get the path from OS
					String pathAbs=Paths.get(file.getPath()).toString().replaceAll("\\\\", "/");
					
					//get the relative path
					String pathRel=Paths.get(System.getProperty("user.dir")).relativize(Paths.get(pathAbs)).toString().replaceAll("\\\\", "/");
					new SaveToXML(pathRel);
					Prefs prefs = Prefs.getInstance();
					prefs.setPath(pathRel);
					// The title shows the absolute path, while Prefs keeps the relative one
					// written just above.
					st.setTitle(version+ " - "+pathAbs);
				}
			}
		});
	
	//create menu-item data
	mbmenu.getMenus().add(mdata);
		
		//create menu-item indexes
		mdata.getItems().add(miindexsets);
		miindexsets.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent t) {
				Log.tracing("user: open the data-editor for indexsets");
				new DataEditor("indexsets");
			}
		});
		
		//create menu-item mappings
		mdata.getItems().add(mimappings);
		mimappings.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent t) {
				Log.tracing("user: open the data-editor for mappings");
				new DataEditor("mappings");
			}
		});
		
		//create menu-item parameter
		mdata.getItems().add(miparameter);
		miparameter.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent t) {
				Log.tracing("user: open the data-editor for parameters");
				new DataEditor("parameters");
			}
		});
		
		//create menu-item results
		mdata.getItems().add(miresults);
		miresults.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent t) {
				Log.tracing("user: open the data-editor for results");
				new DataEditor("results");
			}
		});
		
	//create menu-item solver
	mbmenu.getMenus().add(msolver);
	
		//check menu-item CBC
		msolver.getItems().add(cmicbc);
		cmicbc.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent t) {
				Log.tracing("user: choose CBC");
				// CBV 0 means CBC and 1 means the long lp-file; the two check items behave like a
				// radio pair, so each handler sets both.
				Prefs.getInstance().setCBV(0);
			
				cmicbc.setSelected(true);
				cmiprintlp.setSelected(false);
			}
		});
		
		//check menu-item print long lp-file
		msolver.getItems().add(cmiprintlp);
		cmiprintlp.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent t) {
				Log.tracing("user: choose print long lp-file");
				Prefs.getInstance().setCBV(1);
				
				cmicbc.setSelected(false);
				cmiprintlp.setSelected(true);
			}
		});
		
		//select the menu-item
		int cbv=Prefs.getInstance().getCBV();
		if(cbv==0) {
			cmicbc.setSelected(true);
			cmiprintlp.setSelected(false);
		}
		else if (cbv==1) {
			cmicbc.setSelected(false);
			cmiprintlp.setSelected(true);
		}
		
	//create menu-item icons
	mbmenu.getMenus().add(micons);
		
		//create menu-item add
		micons.getItems().add(miadd);
		
		//create menu-item remove
		micons.getItems().add(miremove);
		
		miadd.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent t) {
				Log.tracing("user: add user-defined icon");
				new AddIconDialog();
			}
		});
			
		miremove.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent t) {
				Log.tracing("user: remove user-defined icon");
				new RemoveIconDialog();
			}
		});
		
	//create menu-item about
	mbmenu.getMenus().add(mabout);
	
		//menu item license
		mabout.getItems().add(milicense);
		milicense.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent t) {
				Log.tracing("user: open license");
				String text = "The software xyzOPT implements methods for modeling certain mathematical optimization problems. \n\n"+version+" is free-ware: the installation and the use of the software in this version is free of charge for the user.\n\nThis program is distributed in the hope that it will be useful, but without warranty.\n\nCopyright 2020-2025 Dipl. Math. Jane Example";

				Log.tracing("  display license");
				new InformationDialog("User license for "+version+":\n",text);
			}
		});
		
		//menu item manual
		mabout.getItems().add(mimanual);
		mimanual.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent t) {
				Log.tracing("user: open manual");
				Log.tracing("  display manual");
				// The manual is expected in the app folder under the working directory. JavaFX
				// hands it to the desktop: AWT's Desktop.open deadlocks with the JavaFX thread
				// over GTK on Linux.
				hostservices.showDocument(Path.of(System.getProperty("user.dir"), "app", manual).toUri().toString()); 	
			}
		});
		
		//menu item log file
		mabout.getItems().add(milog);
		milog.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent t) {
				Log.tracing("user: get logfile");
				new SaveLogDialog();	
			}
		});
		
	// layout
	Region spacing = new Region();
	hbtop.getChildren().add(spacing);
	spacing.setPrefWidth(200);
		
	//navigationbar, up button
	HBox hbnavigationbar=new HBox();
	hbnavigationbar.getStyleClass().add("hboxnavigation");
	hbtop.getChildren().add(hbnavigationbar);
		
		//up button
		hbnavigationbar.getChildren().add(btnup);
		btnup.getStyleClass().add("upbutton");
		btnup.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent mouseEvent) {
			
				// Only a single primary click counts; the second click of a double click has click
				// count 2 and is ignored.
				if ((mouseEvent.getButton().equals(MouseButton.PRIMARY)) && (mouseEvent.getClickCount() == 1)) {
					Log.tracing("user: up");
					Item item = TreeBox.getParentItem();
					
					if(item!=null) {
						// Shows the parent of the current parent item, i.e. one level up; at the
						// top level getParentItem returns null and nothing happens.
						TreeBox.display(item.getParent(),item);
					}
				}
			}
		});
		Tooltip ttup = new Tooltip();
		ttup.setText("up");
		ttup.getStyleClass().add("tooltip");
		btnup.setTooltip(ttup);
		
		//save button
		hbnavigationbar.getChildren().add(btnsave);
		btnsave.getStyleClass().add("savebutton");
		btnsave.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent mouseEvent) {
			
				if ((mouseEvent.getButton().equals(MouseButton.PRIMARY)) && (mouseEvent.getClickCount() == 1)) {
					Log.tracing("user: save model (button)");
					
					Prefs prefs = Prefs.getInstance();
					if (!prefs.getPath().equals("new model")) {//if precursor-file is known, then take all data base to load them and write them in this path
						String pathRel = prefs.getPath(); //relative path to the xml-file
						
						new SaveToXML(pathRel);
						new InformationDialog("Information","The model has been saved.");
					}	
				}
			}
		});
		Tooltip ttsave = new Tooltip();
		ttsave.setText("save");
		ttsave.getStyleClass().add("tooltip");
		btnsave.setTooltip(ttsave);
		
		//combo box problem
		hbnavigationbar.getChildren().add(cbrun);
		ArrayList<String> problems = new ArrayList<String>();
		cbrun.getStyleClass().add("combobox");
		cbrun.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent mouseEvent) {
				Log.tracing("user: choose the problem to be optimized");
				// The list is rebuilt on every click, so it reflects the current tables; setAll
				// replaces the old entries.
				problems.clear();
				for(int id:Tables.itemids(0)) {
					Item item = new Item(id);
					problems.add(item.getName());
				}
				cbrun.getItems().setAll(problems);
			}
		});
		
		//run button
		hbnavigationbar.getChildren().add(btnrun);
		btnrun.getStyleClass().add("runbutton");
		btnrun.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent mouseEvent) {
			
				if ((mouseEvent.getButton().equals(MouseButton.PRIMARY)) && (mouseEvent.getClickCount() == 1)) {
					Log.tracing("user: run");
					Log.tracing("  check objective is chosen");
					Run runThread=new Run();
					// Passes null when no problem has been selected in the combo box.
					runThread.run(cbrun.getSelectionModel().getSelectedItem());
				}
			}
		});
		Tooltip ttrun = new Tooltip();
		ttrun.setText("run");
		ttrun.getStyleClass().add("tooltip");
		btnrun.setTooltip(ttrun);
		
	// layout (spacing between navigationbar and waste)
	Region spacing2 = new Region();
	// The growing region pushes the waste bin to the right edge.
	HBox.setHgrow(spacing2, Priority.ALWAYS);
	hbtop.getChildren().add(spacing2);
	
	// waste bin
	btnwaste=new Button();
	HBox hbwaste = new HBox(); 
	hbwaste.getStyleClass().add("hbwaste");
	hbtop.getChildren().add(hbwaste);
	hbwaste.getChildren().add(btnwaste); 
	btnwaste.getStyleClass().add("btnwaste");
	Tooltip ttwaste = new Tooltip();
	ttwaste.setText("waste bin");
	ttwaste.getStyleClass().add("tooltip");
	btnwaste.setTooltip(ttwaste);
	setOnDragDropped(btnwaste);
	setOnDragOver(btnwaste);

	// Treebox
	TreeBox treebox = TreeBox.getInstance();
		
	// Grid and DataBox
	GridBox grid = GridBox.getInstance();	
	BlockBox blockbox = BlockBox.getInstance();
	
	DataBox databox = DataBox.getInstance();
	
	// SheetBox
	SheetBox sheetbox = SheetBox.getInstance();
	
	sheetbox.getStyleClass().add("boxsplitpane");
	blockbox.getStyleClass().add("boxsplitpane");
	treebox.getStyleClass().add("boxsplitpane");
	databox.getStyleClass().add("boxsplitpane");
	
	//vertical splitpane
	SplitPane spvertical = new SplitPane();
	spvertical.setStyle("-fx-orientation: vertical"); 
	// Divider fractions 0.08 and 0.94 give the block box 8%, the grid 86% and the sheet box 6% of
	// the height.
	spvertical.setDividerPositions(0.08f,0.94f);
	spvertical.getItems().addAll(blockbox,grid,sheetbox);
	
	//horizontal splitpane
	SplitPane sphorizontal = new SplitPane();
	sphorizontal.setStyle("-fx-orientation: horizontal"); 
	sphorizontal.getItems().addAll(treebox,spvertical,databox);
	// Divider fractions 0.4 and 0.8 give the tree 40%, the middle pane 40% and the data box 20% of
	// the width.
	sphorizontal.setDividerPositions(0.4f,0.8f);


	bp.setCenter(sphorizontal);
	// The stage is shown before the start dialog is hidden and before the last model is reloaded,
	// so load errors appear over the main window.
	stage.show(); 

	//close start dialog
	Log.tracing("  close start dialog");
	dgstart.setVisible(false);	//deactivate start dialog
	
	try {
		// reload the last opened model
		String path=Prefs.getInstance().getPath();
		if(!path.equals("new model")) {
			loadModel(path);
			TreeBox.display(null, null);
			SheetBox.connected();
		}
	} catch (XMLException ex1) {
		path="new model";
		new ExceptionDialog(ex1);
	}
	catch (PathException ex2) {
		path="new model";
		new ExceptionDialog(ex2);
	}
}

	@Override
	public void stop() throws Exception { //runs always when the program is stopping
		super.stop();
		
		Log.tracing("user: stop xyzOPT");
		Database db=Database.getInstance();
		// The log is closed last, so traces written during database shutdown still reach it.
		db.shutdown();
		Log.closeLog();
	}
	
/**
 * This method loads the model in the database and resets the GUI.
 * @param path the full path of the xml-file which is supposed to be loaded
 */
public static void loadModel(String path) throws XMLException, PathException {
	Log.tracing("  load model "+path);
	// GetFromXML throws before the title and Prefs are touched, so the stored path changes only
	// after a successful read; the boxes are reset afterwards so they are rebuilt from the new
	// tables.
	new GetFromXML(path);
	stage.setTitle(version+" - "+path);
	Prefs.getInstance().setPath(path);
	
	SheetBox.reset();
	BlockBox.reset();
	DataBox.reset();
	GridBox.reset();
	TreeBox.reset();
}


public void setOnDragOver(final Button target) {
    target.setOnDragOver(new EventHandler<DragEvent>() {
        @Override
        public void handle(DragEvent event) {
            /* data is dragged over the target */
            /* accept it only if it is not dragged from the same node 
             * and if it has a string data */
            if (event.getGestureSource() != target &&
            	    event.getDragboard().hasString()) {
            	// Drag strings have the form type:id, e.g. "item:12" gives type "item"; a string
            	// without a colon makes indexOf return -1 and substring throw.
            	String type = event.getDragboard().getString().substring(0, event.getDragboard().getString().indexOf(":"));
            	// Only items, sheets and blocks are accepted, and only as a move, so the drop
            	// handler is reached just for these three types.
            	if(type.equals("item")||type.equals("sheet")||type.equals("block")) {
            		/* allow moving only */
            		event.acceptTransferModes(TransferMode.MOVE);
            	}
            }
            event.consume();
        }
    });
}

public void setOnDragDropped(final Button garbagebutton) {
    garbagebutton.setOnDragDropped((DragEvent event) -> {
    	/* if there is a string data on dragboard, read it and use it */
        Dragboard dragboard = event.getDragboard();
        boolean success = false;
        if (dragboard.hasString()) {
        	String type = dragboard.getString().substring(0, dragboard.getString().indexOf(":"));
            // The id is everything after the first colon, e.g. "block:7" gives "7"; it must parse
            // as an int below.
            String id = dragboard.getString().substring(dragboard.getString().indexOf(":")+1);

            if (type.equals("item")) {
            	Log.tracing("user: drop item into waste");
            	Item item = new Item(Integer.parseInt(id));
            	
            	// delete all subordinated items
            	for (Integer childid:Tables.getAllIDs(Integer.parseInt(id))){
            		Item child = new Item(childid);
            		Tables.deleteItem(child);
            	}
                
            	Tables.resetMappings();
            	TreeBox.reset();
            	TreeBox.display(item.getParent(),null);
            	}
            
            else if (type.equals("block")) {
            	Log.tracing("user: drop block into waste");
            	Block block = new Block(Integer.parseInt(id));
            	
            	// A block that is in use stays in place and the user is told why.
            	if(Tables.blockisinuse(block.getName())) {
            		new InformationDialog("The block "+ block.getName()+" wasn't deleted.","It is in use.");
            	}
            	else {
            		BlockBox.remove(block);
            		Tables.deleteBlock(block);
            		BlockBox.updateUI();
            	}
            }
            else if (type.equals("sheet")) {
            	Log.tracing("user: drop sheet into waste");
            	Sheet sheet = new Sheet(Integer.parseInt(id));
            	
            	// A sheet that is in use stays in place and the user is told why.
            	if(Tables.sheetisinuse(sheet.getName())) {
            		new InformationDialog("The sheet "+ sheet.getName()+" wasn't deleted.","It is in use.");
            	}
            	else {
                    Tables.deleteSheet(sheet);
            		//update sheetboard
            		Log.tracing("  update ui of sheet");
            		SheetBox.reset();
            	}  
            }         
        }
        /* let the source know whether the string was successfully 
         * transferred and used */
        event.setDropCompleted(success);
        
        event.consume();
    });
}
	
}

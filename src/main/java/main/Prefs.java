/*
 * Keeps two user settings, a path and an integer, in the Java user preferences node for this
 * class's package; one eagerly built shared instance means every caller reads and writes the same
 * node.
 */
package main;

import java.util.prefs.Preferences;

public class Prefs {
	
	// single shared instance
    private static final Prefs inst = new Prefs();
    private Preferences prefs;
    private final String PATH = "new model";
    private final String CBV = String.valueOf(0);

    private Prefs(){
    	this.prefs = Preferences.userNodeForPackage(Prefs.class);
    }

    // returns the shared instance
    public static Prefs getInstance(){   
        return inst;
    }
    
	public void setPath(String path) {
		this.prefs.put(PATH, path);
	}

	public String getPath() {
		return this.prefs.get(PATH, "new model");
	}
	
	public void setCBV(int cbv) {
		this.prefs.put(CBV, String.valueOf(cbv));
	}
	
	public int getCBV() {
		String value = this.prefs.get(CBV, "0");
		// Integer.parseInt throws NumberFormatException if the stored text is not a whole number.
		return Integer.parseInt(value);
	}
}

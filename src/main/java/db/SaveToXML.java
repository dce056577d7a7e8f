/*
 * Writes every sheet, block, item and data row from Tables to a UTF-8 file in the layout
 * GetFromXML reads back. Each element's opening tag starts a line and its closing tag ends one.
 * Ids and block fields are written as attributes, other fields as child tags. Elements are grouped
 * by kind, sheets first and data last, and values are written as Tables returns them.
 */
package db;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import logging.Log;

import main.Main;

/**
 * This class saves the data of a model to an xml-file.
 */
public class SaveToXML {

	/**
	 * Constructor -> saving the data to an xml-file.
	 * @param path
	 */
	public SaveToXML(final String path) {
		Log.tracing("  save model to xml-file");
		try {
			OutputStream os = new FileOutputStream(path);
			try {
				PrintWriter writer = new PrintWriter(new OutputStreamWriter(os, "UTF-8"));

				writer.println("<?xml version=\"1.0\"?>");
				// The reader skips this comment line, because no known tag starts it.
				writer.println("<!-- " + Main.version + " -->");
				writer.println("<model>");

				for(Integer id : Tables.sheetids()) {
					writer.println("<sheet idd=\"" + id + "\">");

					writer.println("<nname>" + Tables.getString(id, "nname", "sheet") + "</nname>");
					writer.println("<folder>" + Tables.getString(id, "folder", "sheet") + "</folder>");
					writer.println("<stable>" + Tables.getString(id, "stable", "sheet") + "</stable>");

					writer.println("</sheet>");
				}

				for(Integer id : Tables.blockids()) {
					String text = Tables.getString(id, "text", "block");
					writer.println("<block idd=\"" + id + "\" idparent=\""
							+ Tables.getString(id, "idparent", "block") + "\" nname=\""
							+ Tables.getString(id, "nname", "block") + "\" icon=\""
							+ Tables.getString(id, "icon", "block") + "\" isinner=\""
							+ Tables.getString(id, "isinner", "block") + "\">");
					writer.println("<text>" + text + "</text>");

					writer.println("</block>");
				}

				for(Integer id : Tables.itemids()) {
					writer.println("<item idd=\"" + id + "\" idparent=\""
							+ Tables.getString(id, "idparent", "item") + "\" idblock=\""
							+ Tables.getString(id, "idblock", "item") + "\">");

					writer.println("<nname>" + Tables.getString(id, "nname", "item") + "</nname>");
					writer.println("<path>" + Tables.getString(id, "path", "item") + "</path>");
					writer.println("<xpos>" + Tables.getString(id, "xpos", "item") + "</xpos>");
					writer.println("<ypos>" + Tables.getString(id, "ypos", "item") + "</ypos>");

					writer.println("</item>");
				}

				for(Integer id : Tables.dataids()) {
					// The flat list is read as name, type, value triples, so six entries give two
					// data elements, built from entries 0 to 2 and 3 to 5.
					ArrayList<String> list = Tables.getList(id, "nname, type, value", "data");
					for(int k = 0; k < list.size()/3; k++) {
						writer.println("<data idd=\"" + id + "\">");

						writer.println("<nname>" + list.get(3*k) + "</nname>");
						writer.println("<type>" + list.get(3*k+1) + "</type>");
						writer.println("<value>" + list.get(3*k+2) + "</value>");

						writer.println("</data>");
					}
				}

				writer.println("</model>");
				// Closing the writer flushes its buffer into the file and closes os.
				writer.close();

			} catch(UnsupportedEncodingException ex1) {
				// If UTF-8 is unavailable, nothing is written and only the stream is closed.
				try {
					os.close();
				} catch(IOException e) {}
			}
		} catch(FileNotFoundException ex1) {
			// A path that can't be opened for writing is only logged; the caller gets no
			// exception.
			Log.error("save to xml", ex1);
		}
	}

}

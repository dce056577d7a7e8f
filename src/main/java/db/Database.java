package db;

import java.io.File;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import logging.Log;

/**
 * This class sets up the database while starting the application xyzOPT
 * and shut it down when closing it.
 */
public class Database {

	/**
	 * Created eagerly when the class loads, so the connection is attempted on first use of
	 * Database; a failure is only logged and leaves con null.
	 */
	private static Database xyzoptdb = new Database();
	private Connection con = null;

	/**
	 * Constructor -> connecting database.
	 */
	protected Database() {
		Log.tracing("  connect database");
		try {
			// toURI() encodes spaces as %20, which are turned back into spaces so the HSQLDB file
			// path matches the real folder under LOCALAPPDATA.
			String path = new File(System.getenv("LOCALAPPDATA") + "/xyzOPT/xyzoptdb").toURI().toURL().toString().replace("%20", " ");
			// With shutdown=true, HSQLDB closes the database when its last connection is closed.
			String s = "jdbc:hsqldb:" + path + ";shutdown=true";

			// load JDBC driver
			Class.forName("org.hsqldb.jdbc.JDBCDriver");
			con = DriverManager.getConnection(s, "sa", "");

			if(con != null) {
				Log.tracing("    database connected");
			} else {
				Log.error("    database didn't get connected. - " + s, null);
			}
		} catch(ClassNotFoundException ex1) {
			Log.error("JDBCDriver not found.", ex1);
		} catch(SQLException ex2) {
			Log.error("Access to database rejected.", ex2);
		} catch(MalformedURLException ex3) {
			Log.error("URL to database defective.", ex3);
		}
	}


	/**
	 * Is called while shutting down the application,
	 * ensures the database is shut down correctly.
	 */
	public void shutdown() {
		Log.tracing("    shutdown database");
		try {
			// SHUTDOWN runs before close() so HSQLDB closes its database files properly.
			con.createStatement().execute("SHUTDOWN");
			con.close();
		} catch(SQLException ex) {
			Log.error("difficulties with shutting down the database", ex);
		}
	}


	/**
	 * Sends an inquiry to the database.
	 * @param expression
	 * @return result of the inquiry
	 */
	protected synchronized ResultSet query(final String expression) {
		ResultSet result = null;
		try {
			// The Statement stays open because closing it would also close the ResultSet returned
			// to the caller.
			Statement statement = con.createStatement();
			result = statement.executeQuery(expression);
		} catch(SQLException ex) {
			Log.error("Error database query: " + expression, ex);
		}
		// Returns null when the query fails, so callers must check before reading.
		return result;
	}


	/**
	 * Executes a command sent to the database.
	 * @param expression
	 */
	protected synchronized void update(final String expression) {
		try {
			Statement statement = con.createStatement();
			statement.executeUpdate(expression);
			statement.close();
		} catch(SQLException ex) {
			Log.error("Error database update: " + expression, ex);
		}
	}


	/**
	 * Get the database of xyzOPT.
	 * @return database
	 */
	public static Database getInstance() {
		return xyzoptdb;
	}

}

/*
 * Writes timestamped, level-tagged lines to a UTF-8 log file in an xyzOPT folder under
 * LOCALAPPDATA, and prunes entries older than eight days. warning, error and tracing all write
 * through the static writer that openLog creates, so openLog must run before them and closeLog
 * releases it afterwards. updateLog opens its own streams, copies recent lines to a temporary file
 * and then copies that file back over the log. debug has an empty body, so text passed to it is
 * not written anywhere.
 */
package logging;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Log {
    private static OutputStream outputstream;
    private static PrintWriter writer;

    public static void warning (String text) {
        writer.println(createTimestamp() + " [w]   " + text);
        writer.flush();
    }
    /**
     * Writes the message line, then one untimestamped line per stack frame of ex; a null ex logs
     * only the message.
     */
    public static void error (String text, Exception ex) {
        writer.println(createTimestamp() + " [e]   " + text);
        if (ex != null) {
            for (int k = 0; k < ex.getStackTrace().length; k++) {
                writer.println(ex.getStackTrace()[k].toString());
            }
        }
        writer.flush();
    }
    public static void tracing (String text) {
        writer.println(createTimestamp() + " [t]   " + text);
        writer.flush();
    }
    public static void debug (String text) {
    }


    /**
     * The pattern must match the one parsed in updateLog, or every existing line fails to parse
     * and is dropped during pruning.
     */
    private static String createTimestamp() {
        return "[" + new SimpleDateFormat("yy_MM_dd HH:mm:ss").format(new java.util.Date()) + "]";
    }

    public static void updateLog() {
        try {
            Path path = Path.of(System.getenv("LOCALAPPDATA"),"xyzOPT","log.txt");
            File logfile = new File(path.toString());

            Path pathtmp = Path.of(System.getenv("LOCALAPPDATA"),"xyzOPT","tmplog.txt");
            File tmplogfile = new File(pathtmp.toString());

            // Creating an empty log first lets the reader below open it even on first run.
            if (!logfile.isFile()) {
                logfile.getParentFile().mkdirs();
                logfile.createNewFile();
            }

            OutputStream tmpoutputstream = new FileOutputStream(tmplogfile.getPath());
            PrintWriter tmpwriter = new PrintWriter(new OutputStreamWriter(tmpoutputstream, "UTF-8"));

            FileInputStream inputstream = new FileInputStream(logfile.getPath());
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputstream, "UTF-8"));
            String line;
            // 8 days × 24 h × 3600 s × 1000 ms = 691200000; lines stamped at or before now minus
            // this are not copied.
            Long eightdaysinmillis=691200000l;
            Long timeinmillis= System.currentTimeMillis()-eightdaysinmillis;
            while ((line = reader.readLine()) != null) {
                try {
                    // Lines without a leading "[" (such as the stack frames from error) are never
                    // copied, so pruning removes them.
                    if (line.startsWith("[")) {
                        // Parses the text between the first "[" and the first "]", which is the
                        // timestamp that createTimestamp produced.
                        String timestamp = line.substring(line.indexOf("[") + 1, line.indexOf("]"));
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yy_MM_dd HH:mm:ss");
                        Date parsedDate = dateFormat.parse(timestamp);

                        Long stampinmillis=parsedDate.getTime();
                        if (stampinmillis > timeinmillis) {
                            tmpwriter.println(line);
                        }
                    }
                }
                catch (ParseException ex) {
                    debug("line " + line + " not copied");
                    ex.printStackTrace();
                }
                catch (IllegalArgumentException ex) {
                    debug("line " + line + " not copied");
                    ex.printStackTrace();
                }
            }
            // All streams are closed before the copy so the temporary file holds every kept line;
            // the copy then replaces the log with only those lines.
            tmpwriter.flush();
            reader.close();
            inputstream.close();
            tmpoutputstream.close();
            tmpwriter.close();
            Files.copy(tmplogfile.toPath(), logfile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        catch (FileNotFoundException ex) {
            debug("error while opening log file");
            ex.printStackTrace();
        }
        catch (IOException ex) {
            debug("error while writing log file");
            ex.printStackTrace();
        }
    }
    public static void openLog() {
        try {
            Path path = Path.of(System.getenv("LOCALAPPDATA"),"xyzOPT","log.txt");
            File logfile = new File(path.toString());
            if (!logfile.isFile()) {
                logfile.getParentFile().mkdirs();
                logfile.createNewFile();
            }
            // Append mode keeps earlier entries instead of truncating the file.
            outputstream = new FileOutputStream(logfile.getPath(),true);
            writer = new PrintWriter(new OutputStreamWriter(outputstream,"UTF-8"));
        }
        catch (IOException ex) {
            debug("error while opening log file");
            ex.printStackTrace();
        }
    }
    public static void closeLog() {
        try {
            writer.flush();
            writer.close();
            outputstream.close();
        }
        catch (IOException ex) {
            debug("error while closing log file");
            ex.printStackTrace();
        }
    }
}

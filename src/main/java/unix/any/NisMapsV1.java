/*
 * Reports whether NIS is in use on the host by running ypwhich through a shell and recording one
 * flag in a one-row table. getTables builds the table schema from TABLENAME and TABLE_DEFINITION.
 * executeV2 rebuilds that schema to put a header row of column names at the start of each message,
 * then appends one record. The record holds 1 when the command exits with status zero, and 0 when
 * the command file is absent or exits non-zero. Failing to start or read the command, or any other
 * exception, replaces the whole result with a single error message.
 */
package unix.any;

import com.ibm.jac.CollectorV2;
import com.ibm.jac.Message;
import com.ibm.jacx.AbstractCollector;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Types;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Checks to see if NIS is being used.
 *
 */
public class NisMapsV1 extends AbstractCollector {

    private static final int RELEASE = 2;

    /**
     * TABLENAME and TABLE_DEFINITION are parallel arrays indexed by table: row i of
     * TABLE_DEFINITION lists the columns of table i, so both must keep the same length.
     */
    private static final String[] TABLENAME = { "UNIX_NIS_MAPS_V1" };
    private static final String COMMAND = "/usr/bin/ypwhich";
    private static final String DESCRIPTION = "Description: Checks to see if NIS is being used. \n" +
                                              "Command: Command: /usr/bin/ypwhich.";

    private static final String[] COMPATIBLE_OS = { "AIX", "HP-UX", "LINUX", "SUNOS" };

    private static final CollectorTable.Column[][] TABLE_DEFINITION =
    { {
    /* 00 */
    new CollectorTable.Column("IS_NIS_ENABLED", Types.SMALLINT, 0, "not null") } };

    /**
     * Going through /bin/sh lets the LANG=C assignment prefix set the C locale in the environment
     * of ypwhich only.
     */
    private static final String[] COMMANDSTR =
    { "/bin/sh", "-c", "LANG=C " + COMMAND };

    /**
     * TRUE and FALSE are shorts so the stored values match the SMALLINT column.
     */
    private static final short TRUE = 1;

    private static final short FALSE = 0;

    private static Logger log = Logger.getLogger(NisMapsV1.class);

    public NisMapsV1() {
    }

    public String[] getCompatibleOS() {
        return COMPATIBLE_OS;
    }

    public int getReleaseNumber() {
        return RELEASE;
    }

    public String getDescription() {
        return DESCRIPTION;
    }

    public Vector getParameters() {
        return new Vector();
    }

    public CollectorTable[] getTables() {
        // One CollectorTable per name, each given the columns of the matching TABLE_DEFINITION row
        // in order.
        CollectorTable[] tables = new com.ibm.jac.CollectorV2.CollectorTable[TABLENAME.length];
        for (int i = 0; i < TABLENAME.length; i++) {
            tables[i] = new CollectorTable(TABLENAME[i]);
            for (int j = 0; j < TABLE_DEFINITION[i].length; j++)
                tables[i].addColumn(TABLE_DEFINITION[i][j]);
        }

        return tables;
    }

    public Message[] executeV2() {

        if (isNotInitialized) {
            initLog4j();
        }

        entry(this, "executeV2");

        CollectorTable[] tables = getTables();
        Vector[] columns = new Vector[TABLENAME.length];
        Message[] stats = new Message[TABLENAME.length];
        for (int i = 0; i < TABLENAME.length; i++) {
            // The first element of each message's data vector is the header row of column names;
            // records are appended after it.
            stats[i] = new Message(TABLENAME[i]);

            columns[i] = tables[i].getColumns();
            String[] headers = new String[columns[i].size()];
            for (int j = 0; j < columns[i].size(); j++) {
                headers[j] = ((CollectorTable.Column) columns[i].elementAt(j)).getName();
            }

            stats[i].getDataVector().addElement(headers);
        }

        File cmd_file = new File(COMMAND);
        // A missing command is reported as a normal result with value 0 rather than as an error.
        if (!(cmd_file.exists())) { //if file doesn't exist, return false status

            // The record is sized to the column count, so index 0 is the IS_NIS_ENABLED column.
            Object[] record = new Object[columns[0].size()];
            record[0] = new Short(FALSE);
            stats[0].getDataVector().addElement(record);
            exit(this, "executeV2");
            log.debug("File " + COMMAND + " doesn't exist");
            return stats;
        }

        BufferedReader pid_output = null;
        Process pid = null;
        try {
            try {
                log.debug("Execute " + COMMAND);
                pid = Runtime.getRuntime().exec(COMMANDSTR);
                pid_output = new BufferedReader(new InputStreamReader(pid.getInputStream()));

            } catch (IOException E) {
                stackTrace(E, this, "executeV2");
                exit(this, "executeV2");
                return new Message[] { errorMessage(
                                                    "HCVHC0006E",
                                                    "com.ibm.jac.msg.CollectorMessages",
                                                    "An error occurred running the {0} command.",
                                                    new Object[] { COMMAND }) };
            }
            /*
             * Try and read lines from the stream, and throw them away.  We
             * aren't really concerned with the content anyways, only
             * the return status.
             */
            try {
                // Draining stdout stops the child from blocking on a full pipe before waitFor can
                // return; the text itself is discarded.
                while (pid_output.readLine() != null) {
                }
            } catch (IOException E) {
                stackTrace(E, this, "executeV2");
                exit(this, "executeV2");
                return new Message[] { errorMessage(
                                                    "HCVHC0007E",
                                                    "com.ibm.jac.msg.CollectorMessages",
                                                    "An error occurred while reading the output from the {0} command.",
                                                    new Object[] { COMMAND }) };
            }
            // waitFor can throw InterruptedException, which the outer catch turns into the
            // HCVHC0000E message.
            int retstat = pid.waitFor();
            Object[] record = new Object[columns[0].size()];
            // For example, exit status 1 stores 0 and exit status 0 stores 1; any non-zero status
            // counts as not enabled.
            if (retstat != 0)
                record[0] = new Short(FALSE);
            else
                record[0] = new Short(TRUE);
            log.debug("Retstat set to " + record[0]);
            stats[0].getDataVector().addElement(record);

        } catch (Exception e) {
            stackTrace(e, this, "executeV2");
            exit(this, "executeV2");

            return new Message[] { errorMessage(
                                                "HCVHC0000E",
                                                "com.ibm.jac.msg.CollectorMessages",
                                                "The {0} collector encountered an exception in the {1} method.  The exception that was not handled: {2}",
                                                new Object[] { this.getClass().getName(), "executeV2",
                                                               e.getClass().getName() }) };
        } finally {
            // This runs on every return path after the try, including the early error returns. It
            // closes the reader and destroys the process if either was created, and any
            // IOException from close is ignored.
            try {
                if (pid_output != null)
                    pid_output.close();
                if (pid != null)
                    pid.destroy();
            } catch (IOException e) {
            }
        }
        exit(this, "executeV2");
        return stats;
    }
}

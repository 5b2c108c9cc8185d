/*
 * Checks the NisMapsV1 collector through the CollectorV2 interface. The first test checks what the
 * collector says it returns: one table with one column. The second test works out its own expected
 * value by running /usr/bin/ypwhich. It then compares that value with the data rows of the
 * collector's single message.
 */
package unix.any;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ibm.jac.CollectorV2;
import com.ibm.jac.Message;

import java.io.File;
import java.util.Vector;

import org.junit.Test;

public class NisMapsV1Test {

    /**
     * JUnit 4 creates a new test object for each test method, so each test gets a fresh collector.
     */
    private final CollectorV2 collector = new NisMapsV1();

    @Test
    public void describesItsOneTableAndColumn() {
        CollectorV2.CollectorTable[] tables = collector.getTables();
        assertEquals(1, tables.length);
        assertEquals("UNIX_NIS_MAPS_V1", tables[0].getName());
        Vector columns = tables[0].getColumns();
        assertEquals(1, columns.size());
        assertEquals("IS_NIS_ENABLED", ((CollectorV2.CollectorTable.Column) columns.elementAt(0)).getName());
    }

    @Test
    public void reportsWhetherYpwhichExitsZero() throws Exception {
        File ypwhich = new File("/usr/bin/ypwhich");
        // The expected value is 1 only when ypwhich exists and exits with 0. If the file is
        // missing, the value is 0 and no process starts.
        short expected = (short) (ypwhich.exists() && new ProcessBuilder(ypwhich.getPath()).start().waitFor() == 0 ? 1 : 0);

        Message[] messages = collector.executeV2();
        assertEquals(1, messages.length);
        assertEquals("UNIX_NIS_MAPS_V1", messages[0].getName());
        Vector data = messages[0].getDataVector();
        // Row 0 is the header that names the column, and row 1 holds the value.
        assertEquals(2, data.size());
        assertArrayEquals(new Object[] { "IS_NIS_ENABLED" }, (Object[]) data.elementAt(0));
        // The value must be a Short, because assertArrayEquals uses equals and an Integer 1 would
        // not match.
        assertArrayEquals(new Object[] { Short.valueOf(expected) }, (Object[]) data.elementAt(1));
    }
}

// Stand-in for the host's collector API: only what the collectors and the start call.
package com.ibm.jac;

import java.util.Vector;

public interface CollectorV2 {

    String[] getCompatibleOS();

    int getReleaseNumber();

    String getDescription();

    Vector getParameters();

    CollectorTable[] getTables();

    Message[] executeV2();

    class CollectorTable {

        private final String name;

        private final Vector columns = new Vector();

        public CollectorTable(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void addColumn(Column column) {
            columns.addElement(column);
        }

        public Vector getColumns() {
            return columns;
        }

        public static class Column {

            private final String name;

            public Column(String name, int sqlType, int size, String constraint) {
                this.name = name;
            }

            public String getName() {
                return name;
            }
        }
    }
}

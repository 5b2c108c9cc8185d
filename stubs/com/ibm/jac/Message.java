// Stand-in for the host's collector API: a table's result, or an error message, named by its id.
package com.ibm.jac;

import java.util.Vector;

public class Message {

    private final String name;

    private final Vector dataVector = new Vector();

    public Message(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Vector getDataVector() {
        return dataVector;
    }
}

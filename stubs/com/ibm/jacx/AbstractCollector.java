// Stand-in for the host's collector API: what a collector inherits.
package com.ibm.jacx;

import com.ibm.jac.CollectorV2;
import com.ibm.jac.Message;

import java.text.MessageFormat;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

public abstract class AbstractCollector implements CollectorV2 {

    protected static boolean isNotInitialized = true;

    protected static void initLog4j() {
        BasicConfigurator.configure();
        isNotInitialized = false;
    }

    protected void entry(Object collector, String method) {
        Logger.getLogger(collector.getClass()).debug("Entry " + collector.getClass().getName() + "." + method);
    }

    protected void exit(Object collector, String method) {
        Logger.getLogger(collector.getClass()).debug("Exit " + collector.getClass().getName() + "." + method);
    }

    protected void stackTrace(Throwable t, Object collector, String method) {
        Logger.getLogger(collector.getClass()).error(method, t);
    }

    /**
     * No resource bundle ships, so the default text, formatted with args, is the message's text.
     */
    protected Message errorMessage(String id, String bundle, String defaultText, Object[] args) {
        Message message = new Message(id);
        message.getDataVector().addElement(new String[] { MessageFormat.format(defaultText, args) });
        return message;
    }
}

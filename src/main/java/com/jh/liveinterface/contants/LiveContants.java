/*
 * Holds a single string constant used as a component name.
 */
package com.jh.liveinterface.contants;

public class LiveContants {
    /** Component name under which the live component's implementations are registered. */
    public static final String LIVECOMCONTANTS = "LiveComponent";
}

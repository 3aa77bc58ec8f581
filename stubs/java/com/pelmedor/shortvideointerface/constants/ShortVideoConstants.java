package com.pelmedor.shortvideointerface.constants;

/** Stand-in for the short-video component's constants (outside this project): its name in the component registry. */
public class ShortVideoConstants {
    public static String COMPONENTNAME = "ShortVideoComponent";
}

/*
 * Three static lists kept in step: index i of flags, previews and items describes the same pack.
 */
package data;

import java.util.ArrayList;

/** The frame packs read from the config asset, one entry per pack in each list. */
public class GridItems {
    public static ArrayList<Boolean> flags = new ArrayList<>();
    public static ArrayList<String> previews = new ArrayList<>();
    public static ArrayList<String> items = new ArrayList<>();
}

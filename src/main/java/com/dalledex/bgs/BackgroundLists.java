/*
 * Static lists shared between screens and never instanced; a background's two entries must sit at
 * the same index in both, so add to them together.
 */
package com.dalledex.bgs;

import java.util.ArrayList;

/**
 * The background chooser's lists, filled by Select_Background: sources holds the path or address
 * of each background to use ("Use"), previews the one to show in the grid ("Show"), index for
 * index.
 */
public final class BackgroundLists {
    public static ArrayList<String> sources = new ArrayList<>();
    public static ArrayList<String> previews = new ArrayList<>();

    private BackgroundLists() {
    }
}

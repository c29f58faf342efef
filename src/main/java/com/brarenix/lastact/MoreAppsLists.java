/*
 * Static lists shared across screens, with no instances allowed; add to both together, because one
 * index must name the same app in each.
 */
package com.brarenix.lastact;

import java.util.ArrayList;

/**
 * The home screen's more-apps lists, filled by Editor_Slash: icons holds each app's icon address
 * ("Icon"), packageNames its package ("Package"), index for index.
 */
public final class MoreAppsLists {
    public static ArrayList<String> icons = new ArrayList<>();
    public static ArrayList<String> packageNames = new ArrayList<>();

    private MoreAppsLists() {
    }
}

/*
 * Names the kinds of change an update operation can apply.
 */
package dev.norsadex.elementalstones.lib.mysql.cj.xdevapi;

public enum UpdateType {
    SET, ITEM_REMOVE, ITEM_SET, ITEM_REPLACE, ITEM_MERGE, ARRAY_INSERT, ARRAY_APPEND, MERGE_PATCH
}

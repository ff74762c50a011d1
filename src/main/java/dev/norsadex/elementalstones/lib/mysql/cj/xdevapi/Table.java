package dev.norsadex.elementalstones.lib.mysql.cj.xdevapi;

import java.util.Map;

/**
 * Each method except count() and isView() only starts a statement builder for this table; count()
 * and isView() answer directly.
 */
public interface Table extends DatabaseObject {

    InsertStatement insert();

    InsertStatement insert(String... columns);

    InsertStatement insert(Map<String, Object> fields);

    SelectStatement select(String... fields);

    UpdateStatement update();

    DeleteStatement delete();

    long count();

    /**
     * Does this table represent a database view?
     *
     * @return true if the underlying object is a database view, false otherwise.
     */
    boolean isView();

}

/*
 * Fluent table update: every method returns the statement, so values, filter, order and row limit
 * chain before executing to a Result.
 */
package dev.norsadex.elementalstones.lib.mysql.cj.xdevapi;

import java.util.Map;

public interface UpdateStatement extends Statement<UpdateStatement, Result> {

    UpdateStatement set(Map<String, Object> fields);

    UpdateStatement set(String field, Object value);

    UpdateStatement where(String criteria);

    UpdateStatement orderBy(String... orderBy);

    UpdateStatement limit(long numberOfRows);

}

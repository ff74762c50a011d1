/*
 * Lists the column data types a row value can have.
 */
package dev.norsadex.elementalstones.lib.mysql.cj.xdevapi;

public enum Type {
    BIT, TINYINT, SMALLINT, MEDIUMINT, INT, BIGINT, FLOAT, DECIMAL, DOUBLE, JSON, STRING, BYTES, TIME, DATE, DATETIME, TIMESTAMP, SET, ENUM, GEOMETRY
}

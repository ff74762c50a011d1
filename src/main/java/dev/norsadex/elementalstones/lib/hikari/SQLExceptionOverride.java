/*
 * Lets a connection pool decide, per SQLException, whether to evict the connection; the default
 * returns CONTINUE_EVICT.
 */
package dev.norsadex.elementalstones.lib.hikari;

import java.sql.SQLException;

public interface SQLExceptionOverride {
   default Override adjudicate(SQLException sqlException) {
      return Override.CONTINUE_EVICT;
   }

   public static enum Override {
      CONTINUE_EVICT,
      DO_NOT_EVICT,
      MUST_EVICT;
   }
}

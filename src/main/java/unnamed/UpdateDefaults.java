/*
 * Applies a bitmask of defaults to six optional arguments, nulling each one whose bit is set, then
 * builds the request through RequestBuilder unless the client's session is closed.
 */
package unnamed;

import java.util.List;

public interface UpdateDefaults
{
   static Flow2 updateWithDefaults(Client c, Listener3 listener, Observer observer, Handler3 handler, List hdrCusts, List changeCusts, List fields, int defaults)
   {
      Listener3 func;
      // Bits 1, 2, 4, 8, 16 and 32 map in order to listener, observer, handler, hdrCusts,
      // changeCusts and fields; e.g. defaults 5 nulls listener and handler.
      if((defaults & 1) != 0) {
         func = null;
      } else {
         func = listener;
      }

      Observer observer1;
      if((defaults & 2) != 0) {
         observer1 = null;
      } else {
         observer1 = observer;
      }

      Handler3 func1;
      if((defaults & 4) != 0) {
         func1 = null;
      } else {
         func1 = handler;
      }

      List hdrCusts1;
      if((defaults & 8) != 0) {
         hdrCusts1 = null;
      } else {
         hdrCusts1 = hdrCusts;
      }

      List changeCusts1;
      if((defaults & 16) != 0) {
         changeCusts1 = null;
      } else {
         changeCusts1 = changeCusts;
      }

      List fields1;
      if((defaults & 32) != 0) {
         fields1 = null;
      } else {
         fields1 = fields;
      }

      // A closed session logs an error and returns null instead of a flow, so callers must handle
      // null.
      if(!c.session.isClosed()) {
         return RequestBuilder.build(c.connection, func, observer1, func1, null, hdrCusts1, changeCusts1, fields1, 8);
      } else {
         ErrorLogger.log(c, " after close.", "Cannot call update3A on ");
         return null;
      }
   }
}

/*
 * Unchecked exception carrying a status code, which is Integer.MIN_VALUE when none was given.
 */
package com.ralnevio.v4.util2;

public class StatusException extends RuntimeException {
   protected int code    = Integer.MIN_VALUE;
   protected String message = null;

   public StatusException() {
      super();
   }

   public StatusException(int statusCode, String error) {
      code = statusCode;
      message = error;
   }

   public int getCode() {
      return code;
   }

   /**
    * Falls back to the superclass message, which neither constructor sets.
    */
   public String getErrorMessage() {
      return message != null ? message : getMessage();
   }
}

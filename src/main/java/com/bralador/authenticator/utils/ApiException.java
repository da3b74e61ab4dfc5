/*
 * Wraps a failed API call's cause; CallFutures builds it reflectively through this constructor.
 */
package com.bralador.authenticator.utils;

public class ApiException extends ComparableThrowable {
  public ApiException(Throwable cause) {
    super(cause);
  }

}

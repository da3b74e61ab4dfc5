package com.bralador.authenticator.utils;

/**
 * Equality uses class and message, and also the cause's class and message when a cause exists.
 */
public abstract class ComparableThrowable extends Throwable {
  protected ComparableThrowable(Throwable cause) {
    super(cause);
  }

  private boolean equalsWithCause(Object o) {
    if (getClass() == o.getClass()) {
      return (getCause().getClass() == ((Throwable)o).getCause().getClass())
          && getCause().getMessage().equals(((Throwable)o).getCause().getMessage()) &&
          getMessage().equals(((Throwable)o).getMessage());
    }
    return false;
  }

  private boolean equalsWithoutCause(Object o) {
    if (getClass() == o.getClass() &&
        getMessage().equals(((Throwable) o).getMessage())) {
      return true;
    }
    return false;
  }

  @Override
  public boolean equals(Object o) {
    // Needs a non-null argument and non-null messages; otherwise NullPointerException is thrown.
    if (getCause() == null) {
      return equalsWithoutCause(o);
    }
    return equalsWithCause(o);
  }
}

package com.evdeno.Billing.iab;

public final class IabException extends Exception {
  private IabResult mResult;

  /** Create an exception with the given response code and message.
   * @param response The response code.
   * @param message The message to include with the exception. */
  public IabException(
      final int response, final String message) {
    this(new IabResult(response, message));
  }

  /** Create an exception with the given response code and message.
   * @param response The response code.
   * @param message The message to include with the exception.
   * @param cause The cause of the exception. */
  public IabException(
      final int response, final String message,
      final Exception cause) {
    this(new IabResult(response, message), cause);
  }

  /** Create an exception with the given result.
   * @param result The given result. */
  private IabException(final IabResult result) {
    this(result, null);
  }

  /** Create an exception with the given result and cause.
   * @param result The given result.
   * @param cause The given cause. */
  private IabException(
      final IabResult result, final Exception cause) {
    super(result.message, cause);
    this.mResult = result;
  }

  /** Return the IABResult of the exception.
   * @return The IABResult of the exception. */
  public final IabResult getResult() {
    return this.mResult;
  }
}

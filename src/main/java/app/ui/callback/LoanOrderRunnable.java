/*
 * Runnable that, when run, calls the loan order screen's static submit method for the held
 * activity.
 */
package app.ui.callback;

import com.alveria.mangga.app.GetLoanOrderActivity;

public class LoanOrderRunnable implements Runnable {
  public final GetLoanOrderActivity activity;

  public LoanOrderRunnable(GetLoanOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    GetLoanOrderActivity.submitLoanFor(activity);
  }
}

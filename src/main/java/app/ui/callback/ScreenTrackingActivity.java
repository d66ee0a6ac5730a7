/*
 * Base activity that reports its runtime subclass's simple name to Firebase Analytics as the
 * current screen. It does this in onCreate, only when the analytics instance is set.
 */
package app.ui.callback;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.form.FirebaseHelper;

public class ScreenTrackingActivity extends AppCompatActivity {

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String className = getClass().getSimpleName();
    if (FirebaseHelper.analytics != null) {
      FirebaseHelper.analytics.setCurrentScreen(this, className, null);
    }
  }
}

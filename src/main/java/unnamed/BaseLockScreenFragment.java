/*
 * Base fragment for lock-screen pages that wires a subclass's lockScreenView to screen, power and
 * clock broadcasts through ScreenEventReceiver and forwards resume and destroy to it. initData
 * reads an auto-open flag from the arguments, which setMessage attaches to each reported event.
 * show finishes the hosting activity, and dismiss opens the lock-screen settings activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.CallSuper;

import com.obraren.sceneadsdk.base.BaseFragment;
import com.obraren.sceneadsdk.lockscreen.ui.activity.LockScreenSettingsActivity;
import com.obraren.sceneadsdk.lockscreen.ui.view.BaseLockScreenView;

public abstract class BaseLockScreenFragment extends BaseFragment implements LockScreenDisplay {

  protected BaseLockScreenView lockScreenView;
  private boolean autoOpen;

  private ReceiverRegistrar screenReceiverHelper;

  protected BaseLockScreenFragment() {
  }

  @Override
  @CallSuper
  public void initData() {
    Bundle args = getArguments();
    if (args != null) {
      // A missing bundle or key leaves autoOpen false; the flag is only used to tag events in
      // setMessage.
      autoOpen = args.getBoolean("key_is_auto_open", false);
    }
  }

  @Override
  @CallSuper
  public void initViews() {
    // ScreenEventReceiver keeps the view reference passed here, so subclasses must assign
    // lockScreenView before calling super.initViews(); a later assignment is never seen by the
    // receivers.
    screenReceiverHelper = new ScreenEventReceiver(lockScreenView);
    screenReceiverHelper.register(requireContext());
  }
  
  @Override
  public void onResume() {
    super.onResume();

    if (lockScreenView != null) {
      lockScreenView.onResume();
    }

  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    if (lockScreenView != null) {
      lockScreenView.onDestroy();
    }
    // Skipped when initViews never ran, since the helper is created only there.
    if (screenReceiverHelper != null) {
      screenReceiverHelper.unregister(requireContext());
    }
    super.onDestroy();
  }

  @Override
   public void setPadding(int left, int top, int right, int bottom) {
  }

  @Override
   public boolean shouldIntercept() {
    return false;
  }

  @Override
  public void setMessage(String type) {
    // Null or empty types are dropped without reporting anything.
    if (TextUtils.isEmpty(type)) {
      return;
    }

    LockScreenManager.getEvent()
        .setEvent(type)
        .setAutoTrigger(autoOpen)
        .report();
  }

  @Override
  public void show() {
    // Finishes the hosting activity rather than changing this fragment's views.
    requireActivity().finish();
  }

  @Override
  public void dismiss() {
    Intent intent = new Intent(requireContext(), LockScreenSettingsActivity.class);
    // FLAG_ACTIVITY_NEW_TASK lets startActivity work regardless of whether the calling context is
    // an activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    requireContext().startActivity(intent);
  }
}

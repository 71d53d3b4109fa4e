/*
 * Decides which of several packages acts on a start notice by exchanging broadcasts between them.
 * start registers a receiver for two notice actions and then announces this package; each receiver
 * compares the announcing package with its own through LockScreenUtils.comparePackagePriority. A
 * positive result calls onSelfStart on the receiving side, a negative one broadcasts a
 * low-priority finish naming the announcer, and that named package then calls onSelfStart; zero
 * does nothing. stop unregisters the receiver and clears the context and listener.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class AppStartNotifier implements ReceiverController {

  private NotifierListener listener;

  private Context context;

  private BroadcastReceiver receiver;

  /**
   * The context is read from the listener at once, so the listener must not be null here.
   */
  public AppStartNotifier(NotifierListener listener) {
    this.listener = listener;
    context = listener.getContext();
  }

  @Override
  public void start() {
    // After stop has run following a start, context is null and this returns early, so an instance
    // starts only once.
    if (context == null) {
      return;
    }

    receiver = new BroadcastReceiver() {

      @Override
      public void onReceive(Context context, Intent intent) {
        if (NoticeKeys.ACTION_SELF_START.equals(intent.getAction()) && intent.getExtras() != null) {
          String pendingName = intent.getStringExtra(NoticeKeys.EXTRA_START_PKG);
          // The field is checked rather than the callback's own context because stop clears it;
          // the comparison below uses the parameter's package name as this side.
          if (AppStartNotifier.this.context == null) {
            return;
          }

          int priorityCompare = LockScreenUtils.comparePackagePriority(
              AppStartNotifier.this.context, pendingName, context.getPackageName());
          if (priorityCompare > 0) {
            if (listener != null) {
              listener.onSelfStart();
            }
          } else if (priorityCompare < 0) {
            // The sender's package is named, so only that package's receiver reacts in the branch
            // below.
            sendLowPriorityFinish(pendingName);
          }
        } else if (NoticeKeys.ACTION_LOW_PRIORITY_FINISH.equals(intent.getAction())
            && intent.getExtras() != null) {
          String pendingName = intent.getStringExtra(NoticeKeys.EXTRA_LOW_PRIORITY_PKG);
          // Only the package named in the notice calls onSelfStart; every other receiver ignores
          // it.
          if (context.getPackageName().equals(pendingName)) {
            if (listener != null) {
              listener.onSelfStart();
            }
          }
        }
      }
    };

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(NoticeKeys.ACTION_SELF_START);
    intentFilter.addAction(NoticeKeys.ACTION_LOW_PRIORITY_FINISH);
    // A non-null priority from LockScreenUtils is set on the filter; null keeps the filter's
    // default priority.
    Integer priority = LockScreenUtils.getPriority(context, context.getPackageName());
    if (priority != null) {
      intentFilter.setPriority(priority.intValue());
    }
    // Other packages send these notices, so from Android 13 the receiver is registered exported.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
    } else {
      context.registerReceiver(receiver, intentFilter);
    }

    // Registration comes first, so this instance's own receiver also gets the announcement and
    // compares its package with itself.
    sendSelfStart();

  }

  @Override
  public void stop() {
    if (context != null && receiver != null) {
      context.unregisterReceiver(receiver);
      context = null;
      receiver = null;
    }

    // Cleared even when no receiver was registered, so any later callback finds no listener to
    // call.
    listener = null;
  }

  private void sendLowPriorityFinish(String packageName) {
    if (context == null) {
      return;
    }

    Intent intent = new Intent(NoticeKeys.ACTION_LOW_PRIORITY_FINISH);
    intent.putExtra(NoticeKeys.EXTRA_LOW_PRIORITY_PKG, packageName);
    context.sendBroadcast(intent);
  }

  private void sendSelfStart() {
    if (context == null) {
      return;
    }

    Intent intent = new Intent(NoticeKeys.ACTION_SELF_START);
    intent.putExtra(NoticeKeys.EXTRA_START_PKG, context.getPackageName());
    context.sendBroadcast(intent);
  }

  /**
   * These action and extra names must be identical in every participating package, since the
   * notices cross package boundaries.
   */
  interface NoticeKeys {

    String ACTION_SELF_START = "com.fafa.action_notice_self_start";
    String ACTION_LOW_PRIORITY_FINISH = "com.fafa.action_notice_low_priority_finish";

    String EXTRA_START_PKG = "extra_start_pkgname";
    String EXTRA_LOW_PRIORITY_PKG = "extra_low_priority_pkgname";

  }
}

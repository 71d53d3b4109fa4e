/*
 * Declares a fluent builder for one lock-screen analytics event and its report.
 */
package unnamed;

public interface LockScreenEvent {

    LockScreenEvent setEvent(String event);


    LockScreenEvent setAutoTrigger(boolean auto);

    LockScreenEvent setDuration(long duration);


    LockScreenEvent begin();

    void report();

}

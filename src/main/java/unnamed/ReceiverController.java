/*
 * Start and stop pair; AppStartNotifier implements it by registering a receiver in start and
 * unregistering it in stop.
 */
package unnamed;

public interface ReceiverController {

  void start();

  void stop();
}

// Stand-in for SMSSDK's EventHandler: registered with SMSSDK, it is told the outcome of each
// request; subclasses override afterEvent.
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}

/*
 * Waits on its own thread and then calls the owner's listener once, from that thread, whether or
 * not a location has arrived.
 */
package com.dorvobex.zailai.util;

class LocationTimeoutTask implements Runnable {
    final LocationHelper owner;

    LocationTimeoutTask(LocationHelper owner) {
        this.owner = owner;
    }

    public void run() {
            boolean flag = true;
            int time = 0;
            while (flag) {
                try {
                    Thread.sleep(1000);
                    // time is checked before it increments, so the call comes after the 17th
                    // one-second sleep, about 17 s after start.
                    if (time > 15) {
                    	flag = false; // 超时后停止计时并回调
                        if (owner.getListener() != null) {
                        	owner.getListener().onComplete();
                        }
                    }
                    time++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
}

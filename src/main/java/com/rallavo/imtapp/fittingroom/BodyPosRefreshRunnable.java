/*
 * Background loop that, while the view's uploadStopped flag stays false, wakes every ten seconds
 * and asks the view to refresh the body position from the server, stamping lastAdjustTime just
 * before each call.
 */
package com.rallavo.imtapp.fittingroom;

class BodyPosRefreshRunnable implements Runnable {
    BodyPosRefreshRunnable(CameraFittingView fittingRoom) {
        this.fittingRoom = fittingRoom;
    }

    final CameraFittingView fittingRoom;
    @Override
    public void run() {
        while (!fittingRoom.uploadStopped) {
            try {
                if (System.currentTimeMillis() - fittingRoom.lastAdjustTime > 10000) {
                    fittingRoom.lastAdjustTime = System.currentTimeMillis();
                    fittingRoom.updateBodyPosFromServer();
                }
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag and exits, so an interrupt ends the loop even while
                // uploadStopped is still false.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

}

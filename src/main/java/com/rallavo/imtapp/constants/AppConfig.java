package com.rallavo.imtapp.constants;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Process-wide state in mutable static fields, so every reader and writer in the app shares the
 * same values.
 */
public class AppConfig {

    public static int captureState = 0;
    public static int displayState = 0;

    public static int cameraId = 0;
    public static int frameIndex = 0;
    public static int rotation = 0;
    public static int mode = 0;

    public static int previewWidth = 1920;
    public static int previewHeight = 1080;
    public static int displayWidth = 640;
    public static int displayHeight = 480;
    public static int captureWidth = 1920;
    public static int captureHeight = 1080;
    public static int offsetX = 0;
    public static int offsetY = 0;

    public static int serverPort = 18010;
    public static String serverIp = "10.1.24.60";

    /**
     * Holds at most two frames: once full, put blocks and offer returns false.
     */
    public static BlockingQueue<ByteArrayOutputStream> previewFrameQueue = new LinkedBlockingQueue<>(2);
    /**
     * Capacity 100, far deeper than the preview queue.
     */
    public static BlockingQueue<ByteArrayOutputStream> uploadQueue = new LinkedBlockingQueue<>(100);

    public static boolean running = false;

    public static String guestUserName = "guest";
}

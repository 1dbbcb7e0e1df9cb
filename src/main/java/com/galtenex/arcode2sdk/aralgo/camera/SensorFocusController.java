/*
 * Drives autofocus on a QrCameraView's camera. start registers an accelerometer listener and runs
 * one focus pass with the caller's parameters. Later passes come from triggerFocus, or from
 * onSensorChanged when movement is followed by stillness. The inherited busy flag allows one pass
 * at a time: it is set as a pass begins and cleared in the autofocus callback, on an early return
 * or on an exception.
 */
package com.galtenex.arcode2sdk.aralgo.camera;

import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.plugin.NativeBridge;

public class SensorFocusController extends CameraComponent implements FocusModule, SensorEventListener {

    private SensorManager sensorManager;
    private Sensor sensor;

    public SensorFocusController(QrCameraView view) {
        super(view);
    }

    public Calendar lastTime;

    /**
     * shakeState is 0 before the first accelerometer sample, 1 while still, and 2 after a sample
     * that moved. lastShakeTime marks the start of the current still period.
     */
    private int shakeState = 0;
    private long lastShakeTime = 0;
    /**
     * Set when movement ends and cleared when the delayed refocus fires.
     */
    public boolean shakePending = false;

    private int lastX = 0;
    private int lastY = 0;
    private int lastZ = 0;
    /**
     * The scan stage the controller reports (0 idle, 1 connecting, 2 standard, 3 secure or
     * tracking, 9 stopped); the standard stage reads it back.
     */
    private int focusState = 0;

    private synchronized void triggerAutoFocus(Camera.Parameters params) {

        // A request that arrives during a pass is dropped, not queued. If the autofocus callback
        // never runs, busy stays true and every later pass is skipped.
        if (busy) return;

        try {
            busy = true;
            if (this.view == null) {
                busy = false;
                return;
            }

            final Camera camera = this.view.getCamera();
            if (camera == null) {
                busy = false;
                return;
            }

            // triggerFocus and the sensor path pass null, so the camera's current parameters are
            // used.
            if (params == null) params = camera.getParameters();

            List<String> focusModes = params.getSupportedFocusModes();
            String ifm = NativeBridge.getNativeString(356);
            String focusMode = NativeBridge.getNativeString(357);
            if (focusModes.contains(ifm)) params.setFocusMode(focusMode);

            if (params.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> areas = new ArrayList<Camera.Area>();
                // Focus-area coordinates run from -1000 to 1000 on each axis, so this box covers
                // the central 600 of 2000, 30% of width and height, at the maximum weight of 1000.
                Rect r = new Rect(-300, -300, 300, 300);
                Camera.Area area = new Camera.Area(r, 1000);
                areas.add(area);
                params.setFocusAreas(areas);
            }

            // Parameters passed to start also carry the picture size, zoom and flash chosen in
            // prepareAndStart.
            camera.setParameters(params);

            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera c) {
                    String ovfm = NativeBridge.getNativeString(1375);
                    try {
                        Camera.Parameters cameraParams = camera.getParameters();
                        if (cameraParams.getSupportedFocusModes().contains(ovfm)) {
                            cameraParams.setFocusMode(ovfm);
                            camera.setParameters(cameraParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finally {
                        // Runs whether focusing succeeded or not, and even if the mode change
                        // failed, so the pass always ends here.
                        busy = false;
                    }
                }
            });

        } catch (Exception e) {
            // A failure before autoFocus, such as rejected parameters, ends the pass without
            // focusing.
            busy = false;
        }
    }

    @Override
    public void start(Camera.Parameters params) {

        sensorManager = (SensorManager) view.getContext().getSystemService(NativeBridge.getNativeString(358));
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // Without a SensorManager no listener is registered, and only the initial focus pass
            // runs.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        triggerAutoFocus(params);
    }

    /**
     * Unregisters the listener start registered, so that none outlives its camera.
     */
    @Override
    public void stop() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    @Override
    public void triggerFocus() {
        triggerAutoFocus(null);
    }

    // Refocuses once the device has been still for 300 ms after a movement.
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null) return;
        int x = 0;
        int y = 0;
        int z = 0;
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            x = (int) event.values[0];
            y = (int) event.values[1];
            z = (int) event.values[2];

            lastTime = Calendar.getInstance();
            long currentTime = lastTime.getTimeInMillis();

            // The first sample only sets the baseline that is stored below.
            if (shakeState == 0) {
                lastShakeTime = currentTime;
                shakeState = 1;
            } else {

                int deltaX = java.lang.Math.abs(lastX - x);
                int deltaY = java.lang.Math.abs(lastY - y);
                int deltaZ = java.lang.Math.abs(lastZ - z);

                double movement = java.lang.Math.sqrt((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ));
                // Readings are truncated to int, so each delta is a whole number and movement is
                // either 0 or at least 1.0. For example, y changing from 0 to 1 gives 1.0 and
                // counts as movement.
                if (movement > 0.7) {
                    shakeState = 2;
                } else {

                    // The first still sample after movement starts the 300 ms wait. Further
                    // movement followed by stillness restarts it.
                    if (shakeState == 2) {
                        lastShakeTime = currentTime;
                        shakePending = true;
                    }

                    if (shakePending) {
                        long deltaT = currentTime - lastShakeTime;
                        // Checked only when a still sample arrives, so the refocus fires on the
                        // first still sample more than 300 ms after the movement ended.
                        if (deltaT > 300) {
                            shakePending = false;
                            triggerAutoFocus(null);
                        }
                    }

                    shakeState = 1;
                }
            }

            lastX = x;
            lastY = y;
            lastZ = z;

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onZoomChanged(int zoom) {
    }

    @Override
    public void setFocusState(int state) {
        // Only stored and returned; no logic in this class depends on it.
        focusState = state;
    }

    @Override
    public int getFocusState() {
        return focusState;
    }
}

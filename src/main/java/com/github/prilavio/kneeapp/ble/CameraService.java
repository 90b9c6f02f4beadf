/*
 * Records video and/or audio to a file descriptor with MediaRecorder while showing the camera
 * image on a SurfaceTexture. openCamera starts a background HandlerThread, prepares the recorder
 * and, when video is enabled, opens the selected camera. The camera's state callback then builds a
 * capture session that feeds both the preview surface and the recorder surface. Recording itself
 * starts only when startRecordingVideo is called on the prepared recorder. closeCamera stops the
 * recorder, closes the camera and stops the background thread. The no-argument constructor gives
 * an audio-only recorder that never touches the camera.
 */
package com.github.prilavio.kneeapp.ble;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import java.io.FileDescriptor;
import java.util.Arrays;

public class CameraService {

    private final static String LOG_TAG = "CameraService";
    private final CameraManager mCameraManager;
    private boolean onlyAudio = false;
    private Handler mBackgroundHandler;
    private HandlerThread mBackgroundThread;
    private SurfaceTexture previewSurface = null;
    private SurfaceTexture previewTexture;
    private CameraDevice mCameraDevice = null;
    private String currentCameraID;
    private CaptureRequest.Builder mPreviewBuilder;
    private CameraCaptureSession mSession;
    private MediaRecorder mMediaRecorder;
    private final boolean audioEn; //определяем, нужно ли записывать звук
    private boolean videoEn = false;

    /**
     * Picks the first id reported by the CameraManager as the camera to use. If listing the
     * cameras fails, the id stays null and the error is only logged.
     */
    public CameraService(CameraManager cameraManager, boolean audioEnable) {
        mCameraManager = cameraManager;
        audioEn = audioEnable;
        videoEn = true;

        try {
            currentCameraID = mCameraManager.getCameraIdList()[0]; //назначем основную камеру по умолчанию
        } catch (CameraAccessException e) {
            Log.e("CameraService", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Audio-only setup: there is no CameraManager, and videoEn false keeps openCamera out of the
     * camera branch.
     */
    public CameraService() {
        mCameraManager = null;
        currentCameraID = null;
        audioEn = true;
        videoEn = false;
    }

    /**
     * State callback for a preview-only session: when the camera opens, it starts a session that
     * targets just the preview texture.
     */
    private CameraDevice.StateCallback mCameraPreviewCallback
            = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            mCameraDevice = camera;
            Log.i(LOG_TAG, "Open camera  with id:" + mCameraDevice.getId());

            startCameraPreviewSession();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            mCameraDevice.close();
            Log.i(LOG_TAG, "disconnect camera  with id:" + mCameraDevice.getId());
            mCameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            Log.i(LOG_TAG, "error! camera id:" + camera.getId() +
                    " error:" + error);
        }
    };

    /**
     * State callback used by openCamera: it stores the opened camera and builds a recording
     * session at once, which needs mMediaRecorder to be prepared already.
     */
    private CameraDevice.StateCallback mCameraCaptureCallback
            = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            mCameraDevice = camera;
            Log.i(LOG_TAG, "Open camera  with id:" + mCameraDevice.getId());

            startCameraRecordingSession();
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            camera.close();
            Log.i(LOG_TAG, "disconnect camera  with id:" + mCameraDevice.getId());
            mCameraDevice = null;
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            Log.i(LOG_TAG, "error! camera id:" + camera.getId() +
                    " error:" + error);
            // On error the camera is closed and the field is cleared, so isOpen reports false.
            camera.close();
            mCameraDevice = null;
        }
    };


    private void startCameraPreviewSession() {
        previewTexture.setDefaultBufferSize(640, 480); //размеры изображения с камеры
        Surface surface = new Surface(previewTexture);

        try {
            mPreviewBuilder
                    = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            mPreviewBuilder.addTarget(surface);

            mCameraDevice.createCaptureSession(Arrays.asList(surface),
                    new CameraCaptureSession.StateCallback() {

                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            mSession = session;

                            try {
                                // A repeating request keeps sending frames to its targets until
                                // the session ends; with a null capture callback, capture results
                                // are not inspected.
                                mSession.setRepeatingRequest(mPreviewBuilder.build(),
                                        null, mBackgroundHandler);
                            } catch (CameraAccessException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                        }
                    }, mBackgroundHandler
            );
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must follow a successful setUpMediaRecorder. A second start while already recording throws
     * IllegalStateException, which is only logged.
     */
    public void startRecordingVideo() {

        try {
            mMediaRecorder.start();
        } catch (IllegalStateException e) {
            Log.d(LOG_TAG, "Попытка начать запись во время записи");
        }
    }

    //Настройка звуко записи и видео записи
    private boolean setUpMediaRecorder(FileDescriptor fileToSave) {

        // A fresh recorder is made on every call, and the calls below follow MediaRecorder's
        // required order: sources, then output format and file, then encoders and sizes, then
        // prepare.
        mMediaRecorder = new MediaRecorder();

        if (audioEn)//если включено, то сохраняем звук
            mMediaRecorder
                    .setAudioSource(MediaRecorder.AudioSource.MIC);
        if (videoEn)
            mMediaRecorder
                    .setVideoSource(MediaRecorder.VideoSource.SURFACE);

        mMediaRecorder
                .setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setOutputFile(fileToSave);

        // Frame rate, frame size, bit rates and audio sample rate all come from the device's 480p
        // camcorder profile.
        CamcorderProfile profile
                = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);

        if (videoEn) {
            mMediaRecorder.setVideoFrameRate(profile.videoFrameRate);
            mMediaRecorder
                    .setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
            mMediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
            mMediaRecorder
                    .setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // A hint of 90 degrees tells players to rotate the stored video by a quarter turn.
            mMediaRecorder.setOrientationHint(90);
        }
        if (audioEn) {
            mMediaRecorder
                    .setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setAudioEncodingBitRate(profile.audioBitRate);
            mMediaRecorder.setAudioSamplingRate(profile.audioSampleRate);
        }
        // Returns false when prepare throws, and openCamera then stops before opening the camera.
        try {
            mMediaRecorder.prepare();
            Log.i(LOG_TAG, " запустили медиа рекордер");
            return true;
        } catch (Exception e) {
            Log.i(LOG_TAG, "не запустили медиа рекордер");
            e.printStackTrace();
            return false;
        }
    }

    //Настройка сессии записи
    public void startCameraRecordingSession() {
        previewTexture.setDefaultBufferSize(640, 480); //размеры изображения с камеры

        Surface surface = new Surface(previewTexture);
        try {
            mPreviewBuilder
                    = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            mPreviewBuilder.addTarget(surface);
            // Both surfaces are targets of one request, so every frame goes to the preview and to
            // the recorder. The same two surfaces must be listed when the session is created.
            mPreviewBuilder.addTarget(mMediaRecorder.getSurface());

            mCameraDevice.createCaptureSession(Arrays.asList(surface,
                    mMediaRecorder.getSurface()), new CameraCaptureSession.StateCallback() {

                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            mSession = session;

                            try {
                                mSession.setRepeatingRequest(mPreviewBuilder.build(),
                                        null, mBackgroundHandler);
                            } catch (CameraAccessException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                        }
                    }, mBackgroundHandler
            );
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public void stopRecordingVideo() {

        // stop throws IllegalStateException if recording never started. The recorder is released
        // either way, and then the camera is closed.
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (IllegalStateException e) {
                Log.d(LOG_TAG, "Попытка остановить запись, когда она не была запущена");
            }
            mMediaRecorder.release();
        }
        if (mCameraDevice != null)
            mCameraDevice.close();
    }

    /**
     * True while a CameraDevice is held, from onOpened until a disconnect, an error or
     * closeCamera.
     */
    public boolean isOpen() {
        if (mCameraDevice == null) return false;
        else return true;
    }

    private void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();

        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        // quitSafely lets queued camera callbacks finish, and join waits for the thread to end
        // before the handler references are dropped. If the join is interrupted, both fields keep
        // their values.
        mBackgroundThread.quitSafely();

        try {
            mBackgroundThread.join();
            mBackgroundThread = null;
            mBackgroundHandler = null;

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the caller's SurfaceTexture and an open descriptor for the output file. Opening the
     * camera is asynchronous: the recording session is built later, on the background thread, in
     * the capture callback.
     */
    public void openCamera(SurfaceTexture preview,FileDescriptor fileToSave) {
        previewTexture = preview;
        startBackgroundThread();

        if (!setUpMediaRecorder(fileToSave)) return;

        if (videoEn) {
            try {
                if (!onlyAudio)//если включена видеозапись
                    if (mBackgroundHandler != null)
                        mCameraManager.openCamera(currentCameraID,
                                mCameraCaptureCallback, mBackgroundHandler);
            } catch (CameraAccessException e) {
                Log.i(LOG_TAG, e.getMessage());
            }
        }
    }

    /**
     * openCamera must have run first, because stopping the background thread uses the
     * HandlerThread that openCamera created.
     */
    public void closeCamera() {
        stopRecordingVideo();
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }

        stopBackgroundThread();
    }

    /**
     * Reports the mode chosen by the constructor, true only for the audio-only setup.
     */
    public boolean isOnlyAudio() {
        return !videoEn;
    }
}

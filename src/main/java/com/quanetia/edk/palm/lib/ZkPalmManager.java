package com.quanetia.edk.palm.lib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.quanetia.edk.palm.lib.bean.ZkPalmDetectResult;
import com.quanetia.edk.palm.lib.bean.ZkPalmExtractResultEx;
import com.quanetia.edk.palm.lib.bean.ZkPalmLogBean;
import com.quanetia.edk.palm.lib.bean.ZkPalmTemplateBean;
import com.quanetia.edk.palm.lib.util.ZkShareMemoryUtil;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Palm service management
 */
public final class ZkPalmManager {

    private static final String EDK_SERVICE_NAME = "com.quanetia.edk.palm.service.ZkPalmManagerService";
    private static final String EDK_SERVICE_APPLICATION_NAME = "com.quanetia.edk.palm.service";

    /**
     * Set true as soon as the bind request is accepted, before onServiceConnected runs.
     * checkServiceConnection therefore also checks mPalmService.
     */
    private final AtomicBoolean mIsServiceConnected = new AtomicBoolean();
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mPalmService = IPalmAidlInterface.Stub.asInterface(service);
            mIsServiceConnected.set(true);
            try {
                // The callback is registered before the listener hears of the connection, so init
                // and license results can reach it. A registration failure is only logged; the
                // connection still counts as up.
                mPalmService.setPalmRemoteStateListener(mPalmStateCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (mPalmStateListener != null) {
                mPalmStateListener.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The listener is told before the service field is cleared. A call made from inside it is
            // still caught by checkServiceConnection, because the binder is no longer alive.
            // The binding stays registered, so the flag stays set until unbindService.
            if (mPalmStateListener != null) {
                mPalmStateListener.onServiceDisconnected();
            }
            mPalmService = null;
        }
    };
    private IPalmAidlInterface mPalmService;
    private IPalmRemoteStateListener mPalmStateListener;
    /**
     * Forwards to whatever listener is set when the event arrives. With no listener set, the event
     * is dropped, and nothing is replayed later.
     */
    private final IPalmStateListener mPalmStateCallback = new IPalmStateListener.Stub() {
        @Override
        public void onInitState(boolean success) throws RemoteException {
            IPalmRemoteStateListener listener = mPalmStateListener;
            if (listener != null) {
                listener.onInitState(success);
            }
        }

        @Override
        public void onLicenseActivatedState(boolean success) throws RemoteException {
            if (mPalmStateListener != null) {
                mPalmStateListener.onLicenseActivatedState(success);
            }
        }
    };

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that thread safe.
     */
    static class SingletonHolder {
        private static final ZkPalmManager INSTANCE = new ZkPalmManager();
    }

    private ZkPalmManager() {
    }

    /**
     * get singleton instance.
     *
     * @return PalmManager instance.
     */
    public static ZkPalmManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Bind service.
     *
     * @param context Context.
     * @return Result code.
     */
    public int bindService(Context context) {
        // While the flag is set, returns 0 without binding again, so the same connection is not
        // registered twice.
        if (mIsServiceConnected.get()) {
            return 0;
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(EDK_SERVICE_APPLICATION_NAME, EDK_SERVICE_NAME));

        // The application context keeps the binding independent of any activity's lifetime. A null
        // context throws NullPointerException.
        Context appContext = Objects.requireNonNull(context, "context is null").getApplicationContext();
        boolean bindResult = appContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        mIsServiceConnected.set(bindResult);

        // 0 when the bind request is accepted, -801 when bindService returns false. In that case
        // the flag stays false.
        return bindResult ? 0 : -801;
    }

    /**
     * unbind service.
     *
     * @param context Context
     */
    public int unbindService(Context context) {
        // Returns 0 without doing anything when not flagged as connected. This method always
        // returns 0.
        if (!mIsServiceConnected.get()) {
            return 0;
        }

        Objects.requireNonNull(context, "context is null").getApplicationContext().unbindService(mServiceConnection);
        // An explicit unbind does not trigger onServiceDisconnected, so the flag is cleared here.
        // mPalmService keeps its old reference, but the cleared flag makes checkServiceConnection
        // fail.
        mIsServiceConnected.set(false);

        return 0;
    }

    /**
     * set remote state listener.
     *
     * @param listener {@link IPalmRemoteStateListener} listener.
     */
    public void setPalmRemoteStateListener(IPalmRemoteStateListener listener) {
        mPalmStateListener = listener;
    }

    private IPalmAidlInterface checkServiceConnection() throws RemoteException {
        // Reads the field once, so the null check, the liveness check and the caller's call apply to
        // the same reference. Failure is reported as RemoteException, the same type that remote
        // calls throw.
        IPalmAidlInterface palmService = mPalmService;
        if (palmService == null || !palmService.asBinder().isBinderAlive() || !mIsServiceConnected.get()) {
            throw new RemoteException("Palm service is not connected");
        }
        return palmService;
    }

    /**
     * Initialize palm sdk.
     *
     * @param index      device index.
     * @param devicefd devicefd.
     * @throws RemoteException {@link RemoteException}
     */
    public void init(int index, int devicefd) throws RemoteException {
        IPalmAidlInterface palmService = checkServiceConnection();

        palmService.init(index, devicefd);
    }

    /**
     * Set license.
     *
     * @param index       device index.
     * @param licenseData license data.
     * @throws RemoteException {@link RemoteException}
     */
    public void setLicenseData(int index, byte[] licenseData) throws RemoteException {
        checkServiceConnection();

        mPalmService.setLicenseData(index, licenseData);
    }

    /**
     * Get palm sdk version.
     *
     * @throws RemoteException {@link RemoteException}
     */
    public String getVersion() throws RemoteException {
        IPalmAidlInterface palmService = checkServiceConnection();

        return palmService.getVersion();
    }

    /**
     * free palm sdk.
     *
     * @throws RemoteException {@link RemoteException}
     */
    public int free() throws RemoteException {
        IPalmAidlInterface palmService = checkServiceConnection();

        return palmService.free();
    }

    /**
     * detect palm subimg.
     *
     * @param imageType   image type.
     * @param imageBuffer image buffer.
     * @throws RemoteException {@link RemoteException}
     */
    public ZkPalmDetectResult detect(int imageType, byte[] imageBuffer) throws RemoteException {
        IPalmAidlInterface palmService = checkServiceConnection();

        // The image goes through a shared-memory descriptor rather than inside the parcel, which
        // keeps large frames clear of the binder transaction size limit. The length is sent
        // separately. A null buffer throws before anything is written.
        ParcelFileDescriptor pfd = ZkShareMemoryUtil.writeShareMemory(imageBuffer, imageBuffer.length);
        try {
            return palmService.detect(imageType, pfd, imageBuffer.length);
        } finally {
            // The descriptor is closed once the synchronous call has returned or thrown.
            ZkShareMemoryUtil.closePfd(pfd);
        }
    }

    /**
     * extract palm template.
     *
     * @param flag         flag.
     * @param detectResult detect result {@link ZkPalmDetectResult}
     * @throws RemoteException {@link RemoteException}
     */
    public ZkPalmExtractResultEx extract(int flag, ZkPalmDetectResult detectResult) throws RemoteException {
        IPalmAidlInterface palmService = checkServiceConnection();

        return palmService.extract(flag, detectResult);
    }

    /**
     * extract palm from raw.
     *
     * @param imageBuffer raw image buffer.
     * @return extract result {@link ZkPalmExtractResultEx}
     * @throws RemoteException {@link RemoteException}
     */
    public ZkPalmExtractResultEx extractFromRawImage(byte[] imageBuffer) throws RemoteException {
        IPalmAidlInterface palmService = checkServiceConnection();

        ParcelFileDescriptor pfd = ZkShareMemoryUtil.writeShareMemory(imageBuffer, imageBuffer.length);
        try {
            return palmService.extractFromRawImage(pfd, imageBuffer.length);
        } finally {
            ZkShareMemoryUtil.closePfd(pfd);
        }
    }

    /**
     * merge register template.
     *
     * @param regTemplate reg template.
     * @param regCount    reg count.
     * @param templateOut templateout.
     * @throws RemoteException {@link RemoteException}
     */
    public int mergeRegTemplate(byte[] regTemplate, int regCount, byte[] templateOut) throws RemoteException {
        IPalmAidlInterface palmService = checkServiceConnection();

        return palmService.mergeRegTemplate(regTemplate, regCount, templateOut);
    }

    /**
     * verify palm template.
     *
     * @param template    template0.
     * @param templateOut template1.
     * @throws RemoteException {@link RemoteException}
     */
    public int verifyTemplate(byte[] template, byte[] templateOut) throws RemoteException {
        IPalmAidlInterface palmService = checkServiceConnection();

        return palmService.verifyTemplate(template, templateOut);
    }

    /**
     * add palm template.
     *
     * @param uid template id.
     * @param template palm template.
     * @throws RemoteException {@link RemoteException}
     */
    public int addTemplate(String uid, byte[] template) throws RemoteException {
        IPalmAidlInterface palmService = checkServiceConnection();

        return palmService.addTemplate(uid, template);
    }

    /**
     * delete palm template.
     *
     * @param uid palm template id.
     * @throws RemoteException {@link RemoteException}
     */
    public int deleteTemplate(String uid) throws RemoteException {
        IPalmAidlInterface palmService = checkServiceConnection();

        return palmService.deleteTemplate(uid);
    }

    /**
     * get palm count.
     *
     * @throws RemoteException {@link RemoteException}
     */
    public int getCount() throws RemoteException {
        IPalmAidlInterface palmService = checkServiceConnection();

        return palmService.getCount();
    }

    /**
     * identify palm.
     *
     * @param template palm template.
     * @param uids     template ids.
     * @throws RemoteException {@link RemoteException}
     */
    public int identify(byte[] template, String[] uids) throws RemoteException {
        IPalmAidlInterface palmService = checkServiceConnection();

        return palmService.identify(template, uids);
    }

    /**
     * clear palm template.
     *
     * @throws RemoteException {@link RemoteException}
     */
    public int clear() throws RemoteException {
        IPalmAidlInterface palmService = checkServiceConnection();

        return palmService.clear();
    }

    /**
     * verify palm.
     *
     * @param template palm template.
     * @param uid      palm template id.
     * @throws RemoteException {@link RemoteException}
     */
    public int verify(byte[] template, String uid) throws RemoteException {
        IPalmAidlInterface palmService = checkServiceConnection();

        return palmService.verify(template, uid);
    }

    public int addPalmLog(String userId, String palmLog) throws RemoteException {
        IPalmAidlInterface palmService = checkServiceConnection();

        return palmService.addPalmLog(userId, palmLog);
    }

    public int queryPalmRecord(String userId, String palmTime, int index, int count, List<ZkPalmLogBean> records) throws RemoteException {
        IPalmAidlInterface palmService = checkServiceConnection();

        return palmService.queryPalmRecord(userId, palmTime, index, count, records);
    }

    public boolean isPalmInitialized() throws RemoteException {
        IPalmAidlInterface palmService = checkServiceConnection();

        return palmService.isPalmInitialized();
    }

    public int queryPalmList(int index, int count, List<ZkPalmTemplateBean> palmList) throws RemoteException {
        IPalmAidlInterface palmService = checkServiceConnection();

        return palmService.queryPalmList(index, count, palmList);
    }

    public int insertTemplate2Db(String uid, byte[] template) throws RemoteException {
        IPalmAidlInterface palmService = checkServiceConnection();

        return palmService.insertTemplate2Db(uid, template);
    }

    public int deleteTemplate2Db(String uid) throws RemoteException {
        IPalmAidlInterface palmService = checkServiceConnection();

        return palmService.deleteTemplate2Db(uid);
    }

    public int getDbCount() throws RemoteException {
        IPalmAidlInterface palmService = checkServiceConnection();

        return palmService.getDbCount();
    }
}

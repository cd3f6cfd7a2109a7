// Stand-in for the terminal maker's palm service app (component com.quanetia.edk.palm.service /
// .ZkPalmManagerService, bound by ZkPalmManager; device service, not available here).
// The templates the kit stores are kept in memory. A frame reaches it through the palm camera
// (ZkCameraView index 1): its luminance bytes are cut into up to 1024 equal runs, and the run means
// are the template; a flat frame holds no palm. Two templates score 0..1000 by the share of means
// within 8 grey levels of each other. It has no key to check the maker's licence data, so every
// licence is refused (onLicenseActivatedState(false)); its own comparison needs none.
package com.quanetia.edk.palm.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import com.quanetia.edk.palm.lib.IPalmAidlInterface;
import com.quanetia.edk.palm.lib.IPalmStateListener;
import com.quanetia.edk.palm.lib.bean.ZkPalmDetectResult;
import com.quanetia.edk.palm.lib.bean.ZkPalmExtractResultEx;
import com.quanetia.edk.palm.lib.bean.ZkPalmLogBean;
import com.quanetia.edk.palm.lib.bean.ZkPalmTemplateBean;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZkPalmManagerService extends Service {
    public static final String PACKAGE = "com.quanetia.edk.palm.service";

    /** The one service state, shared by every bind in the process. */
    public static final Host HOST = new Host();

    @Override
    public IBinder onBind(Intent intent) {
        return HOST;
    }

    public static class Host extends IPalmAidlInterface.Stub {
        static final int FEATURE_SIZE = 1024, GRID = 32, TOLERANCE = 8, MIN_CONTRAST = 32;

        private final Map<String, byte[]> cache = new LinkedHashMap<>();
        private final Map<String, byte[]> db = new LinkedHashMap<>();
        private IPalmStateListener listener;
        private boolean initialised = true;

        @Override public String getVersion() { return ""; }

        @Override
        public void setLicenseData(int type, byte[] data) throws RemoteException {
            if (listener != null) listener.onLicenseActivatedState(false);
        }

        @Override
        public void init(int first, int second) throws RemoteException {
            initialised = true;
            if (listener != null) listener.onInitState(true);
        }

        @Override
        public void setPalmRemoteStateListener(IPalmStateListener l) throws RemoteException {
            listener = l;
            if (l != null) l.onInitState(initialised);
        }

        @Override
        public void removePalmRemoteStateListener(IPalmStateListener l) { if (listener == l) listener = null; }

        @Override public int free() { initialised = false; return 0; }

        @Override public ZkPalmDetectResult detect(int type, ParcelFileDescriptor image, int length) { return null; }

        @Override public ZkPalmExtractResultEx extract(int type, ZkPalmDetectResult detectResult) { return null; }

        @Override
        public ZkPalmExtractResultEx extractFromRawImage(ParcelFileDescriptor image, int length) throws RemoteException {
            byte[] frame = new byte[length];
            try {
                new DataInputStream(new FileInputStream(image.getFileDescriptor())).readFully(frame);
            } catch (IOException e) {
                throw new RemoteException(e.getMessage());
            }
            return extract(frame);
        }

        /** NV21: the first two thirds are the luminance plane. */
        static ZkPalmExtractResultEx extract(byte[] frame) {
            ZkPalmExtractResultEx r = new ZkPalmExtractResultEx();
            int luma = frame.length * 2 / 3;
            int n = Math.min(FEATURE_SIZE, luma);
            if (n == 0) { r.result = -1; return r; }
            int run = luma / n, min = 255, max = 0, sum = 0;
            byte[] feature = new byte[n];
            for (int i = 0; i < n; i++) {
                int s = 0;
                for (int j = i * run; j < (i + 1) * run; j++) s += frame[j] & 0xFF;
                int mean = s / run;
                feature[i] = (byte) mean;
                min = Math.min(min, mean); max = Math.max(max, mean); sum += mean;
            }
            r.imageQuality = max - min;
            if (r.imageQuality < MIN_CONTRAST) { r.result = -1; return r; }
            int avg = sum / n, detail = 0;
            // The bright runs on a 32-column grid give the palm's box, in thousandths of the frame.
            int left = GRID, top = n, right = -1, bottom = -1, rows = (n + GRID - 1) / GRID;
            for (int i = 0; i < n; i++) {
                int v = feature[i] & 0xFF;
                if (Math.abs(v - avg) > 16) detail++;
                if (v > avg) {
                    left = Math.min(left, i % GRID); right = Math.max(right, i % GRID);
                    top = Math.min(top, i / GRID); bottom = Math.max(bottom, i / GRID);
                }
            }
            r.templateQuality = detail * 100 / n;
            int x0 = left * 1000 / GRID, x1 = (right + 1) * 1000 / GRID, y0 = top * 1000 / rows, y1 = (bottom + 1) * 1000 / rows;
            r.rect = new int[]{x0, y0, x1, y0, x1, y1, x0, y1};
            r.verTemplate = feature;
            r.result = 0;
            return r;
        }

        static int score(byte[] a, byte[] b) {
            int n = Math.min(FEATURE_SIZE, Math.min(a.length, b.length));
            if (n == 0) return 0;
            int close = 0;
            for (int i = 0; i < n; i++) if (Math.abs((a[i] & 0xFF) - (b[i] & 0xFF)) <= TOLERANCE) close++;
            return close * 1000 / n;
        }

        /** The byte-wise mean of count templates laid out every templates.length / count bytes. */
        @Override
        public int mergeRegTemplate(byte[] templates, int count, byte[] merged) {
            if (count <= 0 || templates.length < count) return -1;
            int stride = templates.length / count, n = Math.min(FEATURE_SIZE, Math.min(stride, merged.length));
            for (int i = 0; i < n; i++) {
                int s = 0;
                for (int k = 0; k < count; k++) s += templates[k * stride + i] & 0xFF;
                merged[i] = (byte) (s / count);
            }
            return 0;
        }

        @Override public int verifyTemplate(byte[] t1, byte[] t2) { return score(t1, t2); }

        @Override
        public synchronized int addTemplate(String id, byte[] template) {
            if (id == null || template == null || template.length == 0) return -1;
            cache.put(id, template.clone());
            return 0;
        }

        @Override
        public synchronized int insertTemplate2Db(String id, byte[] template) {
            if (id == null || template == null || template.length == 0) return -1;
            db.put(id, template.clone());
            return 0;
        }

        @Override public synchronized int deleteTemplate(String id) { return cache.remove(id) != null ? 0 : -1; }

        @Override public synchronized int deleteTemplate2Db(String id) { return db.remove(id) != null ? 0 : -1; }

        @Override public synchronized int getCount() { return cache.size(); }

        @Override public synchronized int getDbCount() { return db.size(); }

        /** The best score, its id in result[0] ("" and 0 when nothing is stored). */
        @Override
        public synchronized int identify(byte[] template, String[] result) {
            String best = "";
            int bestScore = 0;
            for (Map.Entry<String, byte[]> e : cache.entrySet()) {
                int s = score(template, e.getValue());
                if (s > bestScore || best.isEmpty()) { best = e.getKey(); bestScore = s; }
            }
            result[0] = best;
            return bestScore;
        }

        @Override public synchronized int clear() { cache.clear(); db.clear(); return 0; }

        @Override
        public synchronized int verify(byte[] template, String id) {
            byte[] stored = cache.get(id);
            return stored == null ? -1 : score(template, stored);
        }

        @Override public int addPalmLog(String id, String info) { return -1; }

        @Override
        public int queryPalmRecord(String startTime, String endTime, int offset, int count, List<ZkPalmLogBean> list) { return -1; }

        @Override public boolean isPalmInitialized() { return initialised; }

        @Override
        public synchronized int queryPalmList(int offset, int count, List<ZkPalmTemplateBean> list) {
            List<Map.Entry<String, byte[]>> entries = new ArrayList<>(db.entrySet());
            for (int i = offset; i < Math.min(entries.size(), offset + count); i++) {
                ZkPalmTemplateBean bean = new ZkPalmTemplateBean();
                bean.pin = entries.get(i).getKey();
                bean.template = entries.get(i).getValue().clone();
                list.add(bean);
            }
            return 0;
        }
    }
}

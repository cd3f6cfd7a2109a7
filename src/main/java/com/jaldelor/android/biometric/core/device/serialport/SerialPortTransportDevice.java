/*
 * Carries the transport contract over a serial port. init reads the port name and baud rate from
 * the inherited parameters map. open(int) opens the port, hands its streams to the host API
 * service and drains stale input; read and write then move raw bytes through those streams. The
 * SerialPort and stream fields form the open state: read and write throw if the port is not open,
 * and close or destroy release it. open(Object) and control always throw, and getSerialNumber
 * returns an empty string.
 */
package com.jaldelor.android.biometric.core.device.serialport;

import android.content.Context;

import com.jaldelor.android.biometric.core.device.TransportDevice;
import com.jaldelor.android.biometric.core.device.TransportType;
import com.jaldelor.android.biometric.core.device.serialport.exception.SerialPortTransportException;
import com.jaldelor.android.biometric.core.exception.BiometricTransportException;
import com.jaldelor.android.biometric.core.utils.LogHelper;
import com.jaldelor.android.biometric.core.utils.ToolUtils;
import com.jaldelor.android.util.SerialPort;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPortTransportDevice extends TransportDevice {
    private InputStream mInputStream = null;
    private OutputStream mOutputStream = null;

    /**
     * Default rate, kept when init finds a baud rate that is not positive.
     */
    private int mBaudRate = 115200;
    private String mSerialName = null;

    private SerialPort serialPort = null;

    /**
     * Index saved by the last open call, reused by destroy when it closes the port.
     */
    private int index = 0;

    /**
     * Returned by getConnectionService; it receives the new streams on each successful open.
     */
    private AMTSerialHOSTAPIService amtSerialHOSTAPIService = new AMTSerialHOSTAPIService();

    public SerialPortTransportDevice(Context context) {
        super(context);
    }

    @Override
    public int init() {
        // Unboxing throws NullPointerException if the baudrate key is absent, and a value of
        // another type throws ClassCastException.
        int baudrate = (Integer) parameters.get("param.key.baudrate");
        String serialName = (String) parameters.get("param.key.serialname");
        // Settings are stored only on success (return 1); a return of 0 leaves any earlier name
        // and baud rate in place.
        if (null != serialName && !serialName.isEmpty()) {

            mSerialName = serialName;
            if (baudrate > 0) {
                mBaudRate = baudrate;
            }

            return 1;
        } else {
            return 0;
        }

    }

    @Override
    public void open(Object obj) throws BiometricTransportException {
        throw SerialPortTransportException.openSerialDeviceFailed();
    }

    @Override
    public void open(int index) throws SerialPortTransportException {
        // Rejects an open that was not preceded by a successful init.
        if (null == mSerialName ||
                mSerialName.isEmpty() ||
                mBaudRate <= 0) {

            LogHelper.e("Invalid serialport params  !");

            throw SerialPortTransportException.invalidSerialDeviceParams();
        }

        this.index = index;

        try {
            serialPort = new SerialPort(new File(mSerialName), mBaudRate);
            mOutputStream = serialPort.getOutputStream();
            mInputStream = serialPort.getInputStream();

            amtSerialHOSTAPIService.setStream(mInputStream, mOutputStream);

        } catch (Exception e) {
            // Clearing these fields makes later read and write calls report that the device is not
            // opened.
            serialPort = null;
            mOutputStream = null;
            mInputStream = null;

            LogHelper.e("open fail!, msg= " + e.getMessage());

            throw SerialPortTransportException.openSerialDeviceFailed(e.getMessage());
        }

        // Discard stale input until the line stays quiet for 500 ms
        try {
            // The timer restarts whenever bytes arrive, so a line that keeps sending keeps this
            // loop running; for example, data at 0 ms and 300 ms ends the wait at about 800 ms.
            // Any read error ends the drain silently.
            long starttime = System.currentTimeMillis();
            while (Math.abs(System.currentTimeMillis() - starttime) < 500) {
                int avalb = mInputStream.available();
                if (avalb > 0) {
                    starttime = System.currentTimeMillis();
                    byte[] tmprec = new byte[avalb];
                    mInputStream.read(tmprec);
                }
            }
        } catch (Exception e) {
        }


        if (null == serialPort ||
                null == mOutputStream ||
                null == mInputStream) {
            LogHelper.e("opendevice fail!");
            throw SerialPortTransportException.openSerialDeviceFailed();
        }

    }

    @Override
    public void control(int index, byte[] buffer, int size, int timeout) throws SerialPortTransportException {
        LogHelper.e("Method not support!");

        throw SerialPortTransportException.methodNotSupport();
    }

    // Reads at most the bytes already available, retrying until data arrives or the timeout passes
    @Override
    public int read(int index, byte[] buffer, int size, int timeout) throws SerialPortTransportException {
        if (null == serialPort || null == mInputStream) {
            throw SerialPortTransportException.deviceNotOpened();//and no reopen
        }

        // The timeout is in milliseconds and is compared against elapsed wall-clock time.
        long starttime = System.currentTimeMillis();
        int bytesRead = 0;
        // Capping size to the buffer length keeps the read inside the buffer.
        if (size > buffer.length) {
            size = buffer.length;
        }

        int avalb = 0;
        try {
            // If this check fails, avalb stays 0 and the loop below polls again.
            avalb = mInputStream.available();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        if (avalb > size)
            avalb = size;

        // Only bytes already available are requested, capped at size. If none are available,
        // availability is polled again until data arrives or the timeout passes.
        while (Math.abs(System.currentTimeMillis() - starttime) < timeout) {

            // Every pass begins with a 10 ms pause, even when data is already waiting.
            ToolUtils.sleep(10);
            try {
                if (avalb <= 0) {
                    avalb = Math.min(mInputStream.available(), size);
                    if (avalb <= 0)
                        continue;
                }
                // Returns what a single read call delivered, which can be fewer than size; a
                // caller that needs a full frame must call again.
                bytesRead = mInputStream.read(buffer, 0, avalb);
                if (0 < bytesRead) {
                    ToolUtils.outputHexString(buffer, 0, bytesRead);
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();

                LogHelper.e("read fail, msg=" + e.getMessage() + " !");

            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();

                LogHelper.e("read fail, msg=" + e.getMessage() + " !");

            }
        }

        // A result of 0 means no data arrived before the timeout.
        return bytesRead;
    }

    @Override
    public void write(int index, byte[] buffer, int size, int timeout) throws SerialPortTransportException {
        if (null == serialPort || null == mOutputStream) {
            throw SerialPortTransportException.deviceNotOpened();//and no reopen
        }

        // Capping size to the buffer length keeps the write inside the buffer.
        if (size > buffer.length) {
            size = buffer.length;
        }

        try {
            // All bytes are written in one call; the timeout argument is not used.
            mOutputStream.write(buffer, 0, size);
            ToolUtils.outputHexString(buffer, 0, size);
        } catch (IOException e) {
            e.printStackTrace();

            LogHelper.e("write fail, msg=" + e.getMessage() + " !");

            throw SerialPortTransportException.writeFailed(e.getMessage());
        }
    }

    @Override
    public void close(int index) throws SerialPortTransportException {
        // Streams are closed before the port, and errors from them are ignored so the port is
        // still closed.
        if (null != serialPort) {
            try {
                mInputStream.close();
                mOutputStream.close();
            } catch (IOException e) {
            }
            serialPort.close();
            // With serialPort null, read and write report the device as not opened, even though
            // the stream fields keep their old references.
            serialPort = null;
        }

    }

    @Override
    public void free(int index) throws SerialPortTransportException {

    }

    @Override
    public void reset2(int index) throws BiometricTransportException {

    }

    @Override
    public void destroy() {
        try {
            // Closes the port using the index saved by the last open.
            close(index);
        } catch (SerialPortTransportException e) {
            e.printStackTrace();
        }
    }

    @Override
    public TransportType getType() {
        return TransportType.SERIALPORT;
    }

    @Override
    public Object getConnectionService() {
        return amtSerialHOSTAPIService;
    }

    @Override
    public String getSerialNumber(int index) {
        // No serial number is available over this link, so an empty string stands for none.
        return "";
    }

    @Override
    public void setCtlRetryFlag(boolean bEnable) {
    }

}

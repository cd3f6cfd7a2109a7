// Stand-in for the card reader SDK's M356 serial reader (com.libbiooncard) with the DESFire card on it.
// A run or test puts a card on the reader with presentCard(uid); the commands the kit writes act on
// that card, kept in memory per UID (applications, files, key). Replies: "0001\r" ok, "0000\r" failed.
package com.libbiooncard.reader;

import com.libbiooncard.RFIDInfo;
import com.libbiooncard.decoder.CardDecoder;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class M356Reader implements IReader {
    private static final String BLANK_KEY = "00000000000000000000000000000000";

    private static class Card {
        String key = BLANK_KEY;
        final Map<String, Map<Integer, byte[]>> apps = new LinkedHashMap<>();
    }

    private static final Map<String, Card> cards = new LinkedHashMap<>();
    private static String cardOnReader = null;

    /** Puts the card with this UID (hex) on the reader; a new UID is a blank card. */
    public static synchronized void presentCard(String uid) {
        cards.putIfAbsent(uid, new Card());
        cardOnReader = uid;
    }

    public static synchronized void removeCard() {
        cardOnReader = null;
    }

    private final CardDecoder decoder;
    private String selectedApp = null;
    private boolean authenticated = false;
    private byte[] reply = null;

    public M356Reader(InputStream inputStream, OutputStream outputStream, CardDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public String getVersion() {
        selectedApp = null;
        authenticated = false;
        return "M356";
    }

    public void sleep(int ms) {
    }

    /** Reads the card on the reader and starts a new session on it. */
    public synchronized RFIDInfo readRFID() {
        selectedApp = null;
        authenticated = false;
        if (cardOnReader == null) return new RFIDInfo(1, null, null);
        return new RFIDInfo(0, "DESFire", decoder.decode(cardOnReader));
    }

    public synchronized boolean write(byte[] data) {
        String cmd = new String(data, StandardCharsets.US_ASCII).trim();
        reply = ((execute(cmd) ? "0001" : "0000") + "\r").getBytes(StandardCharsets.US_ASCII);
        if (cmd.startsWith("0F00") && cardOnReader != null) {
            StringBuilder sb = new StringBuilder(String.format("0001%02X", card().apps.size()));
            for (String app : card().apps.keySet()) sb.append(flip(app + "00"));
            reply = (sb + "\r").getBytes(StandardCharsets.US_ASCII);
        }
        return true;
    }

    public synchronized byte[] readEx(int timeOut, byte stopByte) {
        byte[] r = reply;
        reply = null;
        return r;
    }

    /** Reads the selected application's file into buf; 0 = ok. */
    public synchronized int DESFire_readData(byte[] buf, int fileNum, int cryptoEnv, int[] length) {
        byte[] file = file(fileNum);
        if (file == null || !authenticated) return -1;
        int n = Math.min(buf.length, file.length);
        System.arraycopy(file, 0, buf, 0, n);
        length[0] = n;
        return 0;
    }

    private Card card() {
        return cards.get(cardOnReader);
    }

    private byte[] file(int fileNum) {
        if (cardOnReader == null || selectedApp == null) return null;
        Map<Integer, byte[]> app = card().apps.get(selectedApp);
        return app == null ? null : app.get(fileNum);
    }

    private static String flip(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = hex.length(); i >= 2; i -= 2) sb.append(hex, i - 2, i);
        return sb.toString();
    }

    private static int littleEndian(String hex) {
        return Integer.parseInt(flip(hex), 16);
    }

    private boolean execute(String cmd) {
        if (cardOnReader == null || cmd.length() < 6 || !cmd.startsWith("0F")) return false;
        Card card = card();
        String op = cmd.substring(2, 4);
        String args = cmd.substring(6);
        switch (op) {
            case "01": // create application: appId (flipped) at PICC level, after authentication
                String newApp = flip(args.substring(0, 6));
                if (selectedApp != null || !authenticated || card.apps.containsKey(newApp)) return false;
                card.apps.put(newApp, new LinkedHashMap<>());
                return true;
            case "03": // select application
                String app = flip(args.substring(0, 6));
                if (!card.apps.containsKey(app)) return false;
                selectedApp = app;
                authenticated = false;
                return true;
            case "04": // authenticate: key type, mode, key
                authenticated = args.substring(4).equalsIgnoreCase(card.key);
                return authenticated;
            case "05": // format the card: PICC level, after authentication
                if (selectedApp != null || !authenticated) return false;
                card.apps.clear();
                return true;
            case "06": // create data file: file number, size (little endian); the application allows it freely
                if (selectedApp == null) return false;
                card.apps.get(selectedApp).put(Integer.parseInt(args.substring(0, 2), 16),
                        new byte[littleEndian(args.substring(2, 10))]);
                return true;
            case "07": // write data: file number, offset, length (little endian), data
                byte[] file = file(Integer.parseInt(args.substring(0, 2), 16));
                if (file == null || !authenticated) return false;
                int offset = littleEndian(args.substring(2, 10));
                int len = littleEndian(args.substring(10, 18));
                String data = args.substring(18);
                if (data.length() != 2 * len || offset + len > file.length) return false;
                for (int i = 0; i < len; i++)
                    file[offset + i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
                return true;
            default:
                return false;
        }
    }
}

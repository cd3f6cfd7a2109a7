// Stand-in for the terminal maker's card reader manager (device SDK, not available here).
// It keeps the reader configuration the kit sets; a run or test reads a card with readCard().
package com.quanetia.edk.card.lib;

import android.content.Context;

public class ZkCardManager {
    private static final ZkCardManager INSTANCE = new ZkCardManager();

    public static ZkCardManager getInstance() {
        return INSTANCE;
    }

    private ICardReaderListener listener;
    private boolean enabled = true;
    private int revert, hex, startPosition, length;

    public int isInit() { return 0; }

    public int loadCardDevice() { return 0; }

    public boolean getCardConfigEnabled() { return enabled; }

    public int setCardConfigEnabled(boolean value) { enabled = value; return 0; }

    public int getCardConfigEnableRevert() { return revert; }

    public int setCardConfigEnableRevert(int value) { revert = value; return 0; }

    public int getCardConfigEnableHex() { return hex; }

    public int setCardConfigEnableHex(int value) { hex = value; return 0; }

    public int getCardConfigStartPosition() { return startPosition; }

    public int setCardConfigStartPosition(int value) { startPosition = value; return 0; }

    public int getCardConfigLength() { return length; }

    public int setCardConfigLength(int value) { length = value; return 0; }

    public void setCardReaderListener(ICardReaderListener l) { listener = l; }

    public int unbindService(Context context) { listener = null; return 0; }

    /** Feed: a card is read; the number goes to the listener while the reader is enabled. */
    public void readCard(String cardNumber) {
        if (enabled && listener != null) listener.onCardRead(cardNumber);
    }
}

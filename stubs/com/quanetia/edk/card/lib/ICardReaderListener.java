// Stand-in for the terminal maker's card reader listener (device SDK, not available here).
package com.quanetia.edk.card.lib;

public interface ICardReaderListener {
    void onCardRead(String cardData);
}

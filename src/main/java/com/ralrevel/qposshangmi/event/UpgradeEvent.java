/*
 * Event carrying a MessagUpgrade value that starts null and is filled in through the setter after
 * construction, so a receiver sees null if nothing was set.
 */
package com.ralrevel.qposshangmi.event;

import com.selrenia.domain.entity.MessagUpgrade;
import com.ralrevel.qposshangmi.event.base.BaseEvent;

public class UpgradeEvent extends BaseEvent {

    public void setMessagUpgrade(MessagUpgrade messagUpgrade) {
        this.messagUpgrade = messagUpgrade;
    }

    public MessagUpgrade getMessagUpgrade() {

        return messagUpgrade;
    }

    MessagUpgrade messagUpgrade;
}

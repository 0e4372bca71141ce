/*
 * Relays kitchen tickets between terminals. sendData wraps the order and the printer type in a
 * HostTicket, turns it into JSON with Gson and hands it to LanUtil under a fresh id. On the host,
 * insert reads the same JSON back, checks the id and records it in the shared received map under
 * its lock. It then posts the print to a single background thread, so tickets print in the order
 * they arrive. HostTicket is the shared format, so sender and host must use the same shape of this
 * class.
 */
package com.selrenia.domain.kitprint.sprt;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.example.lan.bean.SendCastEntity;
import com.example.lan.common.Contants;
import com.example.lan.utils.IpUtils;
import com.example.lan.utils.LanUtil;
import com.google.gson.Gson;
import com.printer.sdk.PrinterInstance;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;
import com.selrenia.domain.common.PropertiesUtil;
import com.selrenia.domain.common.RongDaUtils.bulePrint;
import com.selrenia.domain.entity.kitchent.OrderEntity;
import com.selrenia.domain.service.StOrderService;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Kitchen tickets relayed over the LAN to the terminal that owns the kitchen printer (the print
 * host). A terminal that is not the host multicasts each ticket with sendData; LanUtil keeps resending
 * it until the host's acknowledgement arrives. The host hands each received message to insert, which
 * keeps its id and prints the ticket once on its own kitchen printers, however often the message
 * arrives.
 */
public class PrintToHost {
    /**
     * A sender resends a cached message until it is acknowledged or older than three hours, so ids
     * are remembered that long.
     */
    private static final long KEEP_MS = 3 * 60 * 60 * 1000L;
    /** Id of each received ticket and when it arrived, oldest first. */
    private static final Map<Long, Long> received = new LinkedHashMap<>();
    /**
     * Created on first use by printHandler() and kept for the life of the process; its thread is
     * never quit.
     */
    private static Handler printHandler;

    /** The message payload: the ticket's order and its Sys_Printer.Type. */
    private static class HostTicket {
        int type;
        OrderEntity orderEntity;

        HostTicket(int type, OrderEntity orderEntity) {
            this.type = type;
            this.orderEntity = orderEntity;
        }
    }

    /**
     * Sends one kitchen ticket of this terminal to the print host: a cached multicast of device type
     * PRINT, answered at this terminal's SERVER_PORT.
     */
    public void sendData(OrderEntity orderEntity, int type) {
        LanUtil lanUtil = LanUtil.getInstance();
        String json = new Gson().toJson(new HostTicket(type, orderEntity));
        // The id from createId is the one the host's insert deduplicates by, so each call gets a
        // new one.
        SendCastEntity entity = new SendCastEntity(lanUtil.createId(), json, IpUtils.getIPAddress(MyApp.context),
                Contants.SERVER_PORT, 0, new Date(), Contants.SENDUDPMULTICAST, Contants.PRINT);
        lanUtil.sendUdpcast(Contants.SENDUDPMULTICAST, entity, Contants.UPDATA);
    }

    /**
     * Keeps a ticket received as print host and queues it for printing. A message whose id was
     * already received is not printed again.
     */
    public void insert(SendCastEntity entity) {
        // Parsed before the lock is taken; malformed JSON throws here, and the id is then not
        // recorded.
        final HostTicket ticket = new Gson().fromJson(entity.getMsgData(), HostTicket.class);
        long now = System.currentTimeMillis();
        synchronized (received) {
            Iterator<Map.Entry<Long, Long>> it = received.entrySet().iterator();
            // Entries sit in arrival order, so pruning stops at the first one that is still fresh.
            // With KEEP_MS at 10,800,000, an id received at t=0 is dropped by the first message
            // that arrives after t=10,800,000.
            while (it.hasNext() && now - it.next().getValue() > KEEP_MS) {
                it.remove();
            }
            // The id is checked and recorded under one lock, so two copies that arrive together
            // cannot both reach the print queue.
            if (received.containsKey(entity.getId())) {
                return;
            }
            received.put(entity.getId(), now);
        }
        // Posting leaves the receiving thread free; the ticket prints later on the print thread,
        // by which time its id is already recorded.
        printHandler().post(new Runnable() {
            @Override
            public void run() {
                print(ticket.orderEntity, ticket.type);
            }
        });
    }

    /**
     * Prints on this terminal's kitchen printers as KitPintService does for its own tickets.
     */
    private static void print(OrderEntity orderEntity, int type) {
        // Both branches can run, so with the Bluetooth switch on and the SPRT type chosen, the
        // ticket prints on both printers.
        if (SettingPrefs.getInstance().getBlueSwitch() && SettingPrefs.getInstance().getBlueBame() == 1) {
            bulePrint.getInstance().print(new StOrderService(orderEntity.getStOrder()), orderEntity, type);
        }
        if (PropertiesUtil.getInstance().getKitPrinttype().equals(PropertiesUtil.KitPrintType.SPRT.kitprinttype)) {
            SPRTPrint.getInstance().print(PrinterInstance.mPrinter, orderEntity, type);
        }
    }

    /**
     * Tickets print one after another on one thread with a Looper, which SPRTPrint needs when it is
     * first created there.
     */
    private static synchronized Handler printHandler() {
        if (printHandler == null) {
            HandlerThread thread = new HandlerThread("PrintToHost", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            printHandler = new Handler(thread.getLooper());
        }
        return printHandler;
    }
}

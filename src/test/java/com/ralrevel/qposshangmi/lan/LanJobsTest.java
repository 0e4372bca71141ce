package com.ralrevel.qposshangmi.lan;

import android.app.Service;

import com.example.lan.bean.SendCastEntity;
import com.example.lan.common.Contants;
import com.example.lan.utils.LanUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.printer.sdk.PrinterInstance;
import com.ralrevel.qposshangmi.host.AppHost;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;
import com.ralrevel.qposshangmi.service.InitOrderService;
import com.ralrevel.qposshangmi.service.InitService;
import com.selrenia.domain.common.kdsUtils.udpUtils;
import com.selrenia.domain.entity.kitchent.OrderEntity;
import com.selrenia.domain.entity.sys.Sys_Printer;
import com.selrenia.domain.kitprint.sprt.SPRTPrint;
import com.selrenia.domain.service.KitPintService;
import com.selrenia.domain.service.PmtService;
import com.selrenia.domain.service.StOrderService;
import com.selrenia.domain.service.mb.MbPersonBus;
import com.selrenia.domain.service.st.StOrderBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * This terminal as the LAN print host, sending kitchen tickets to the host, the
 * acknowledgement and resending, the kitchen display updates. The other terminal and the kitchen
 * display are this test's own sockets; the group is interface-local, so nothing leaves this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class LanJobsTest {
    /**
     * Stays null unless a test calls listen(); stop() closes it only when it was set.
     */
    MulticastSocket group; // the print host or kitchen display listening to the group
    /**
     * Built in start() from the order downloaded for the code placeOnlineOrder returned; the tests
     * take its St_Order, dish map and pos order code from here.
     */
    StOrderService order;

    @Before
    public void start() throws Exception {
        // Every media player reports a 1000 ms duration, so playing the alert sound works under
        // Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // the alert sound
        // The listening port and the print host's target port get one shared value, so a ticket
        // aimed at the host reaches this terminal's own listener; listen() binds the group socket
        // to the same port. All three ports are set before AppHost.start().
        Contants.LOCAL_PORT = Contants.TARGET_HOST_PORT = freePort(); // other runs may hold the usual ports
        // The acknowledgement port: aTicketSentToTheHostIsResentUntilAcknowledged checks that sent
        // tickets carry it as msgPort.
        Contants.SERVER_PORT = freePort();
        Contants.SENDS_PORT = freePort();
        AppHost.start();
        AppHost.launch(); // LoadingActivity seeds the ticket templates
        // the kitchen printer stays off until a test connects its own (other runs may hold 127.0.0.1:9100)
        SettingPrefs.getInstance().setKitchenIp("127.0.0.2");
        // Drops any printer connection left from an earlier test, so no kitchen printer is
        // connected until a test opens its own.
        if (PrinterInstance.mPrinter != null) PrinterInstance.mPrinter.closeConnection();
        AppHost.bindTerminal();
        List<Service> services = AppHost.startServices();
        // a scan-to-order order of two dishes, fetched as InitOrderService does
        for (Service s : services) { // the test runs the timers' code itself
            // Timers are halted before any task is run by hand, so a scheduled run cannot overlap
            // the test's own run.
            if (s instanceof InitService) halt(s, "timerTask");
            if (s instanceof InitOrderService) halt(s, "timerTask");
            if (s instanceof InitOrderService) halt(s, "sureTask");
        }
        // InitService's sync runs before the person lookup and the order below, which depend on
        // the master data it downloads.
        for (Service s : services) if (s instanceof InitService) run(s, "timerTask");
        PmtService.getInstance().setPersonId(new MbPersonBus().getPerson("1001", "1234").getId());
        // Dish 201 twice and dish 203 once: two map entries, which is why the order's dish map
        // must have size 2.
        Map<Long, Integer> dishes = new LinkedHashMap<>();
        dishes.put(201L, 2);
        dishes.put(203L, 1);
        // Places the order on the test server for table 101 and returns its pos order code, which
        // InitOrderService's poll then downloads.
        String code = AppHost.server.placeOnlineOrder(101, dishes);
        for (Service s : services) if (s instanceof InitOrderService) run(s, "timerTask");
        order = new StOrderService(new StOrderBus().getStOrderByPosOrderCode(code));
        assertEquals(2, order.getShoppingDishesMap().size());
    }

    @After
    public void stop() {
        if (group != null) group.close();
        if (PrinterInstance.mPrinter != null) PrinterInstance.mPrinter.closeConnection();
        AppHost.stop();
    }

    /** The print host or kitchen display joins the group (it then shares the port with this terminal's listener). */
    void listen() throws Exception {
        // A Java MulticastSocket enables address reuse, which is what lets it bind a port this
        // terminal's listener already holds; joining GROUPIP delivers the group's datagrams sent
        // to that port.
        group = new MulticastSocket(Contants.LOCAL_PORT);
        group.joinGroup(InetAddress.getByName(Contants.GROUPIP));
    }

    static int freePort() throws Exception {
        // Port 0 lets the system pick a free port; the socket closes on return, so the port is
        // free but not reserved.
        try (DatagramSocket s = new DatagramSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Runs a service's timer task once, as its timer would. */
    static void run(Object service, String name) throws Exception {
        AppHost.timerTask(service, name).run();
    }

    static void halt(Object service, String name) throws Exception {
        AppHost.halt(AppHost.timerTask(service, name));
    }

    /** The next message on the socket that matches, within 8 s; the main looper keeps running meanwhile. */
    static SendCastEntity receive(DatagramSocket socket, Predicate<SendCastEntity> match) throws Exception {
        // Each receive blocks at most 100 ms, so the loop can call AppHost.idle(0) about ten times
        // a second and main-thread work keeps running until the 8 s deadline.
        socket.setSoTimeout(100);
        // One 10240-byte buffer is reused for every datagram; p.getLength() gives the size of the
        // latest one.
        DatagramPacket p = new DatagramPacket(new byte[10240], 10240);
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; ) {
            AppHost.idle(0);
            try {
                socket.receive(p);
            } catch (SocketTimeoutException e) {
                continue;
            }
            // Only the received bytes are decoded as UTF-8 and parsed; messages that fail the
            // predicate are dropped, and null after 8 s lets tests assert that nothing more
            // arrived.
            SendCastEntity e = new Gson().fromJson(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8), SendCastEntity.class);
            if (match.test(e)) return e;
        }
        return null;
    }

    @Test
    public void theHostAcknowledgesATicketFromAnotherTerminalAndPrintsItOnce() throws Exception {
        // This terminal is the print host, so a KIT_ORDER message from another terminal must be
        // acknowledged and printed here.
        SettingPrefs.getInstance().setPrintHost(true);
        try (ServerSocket kitchen = new ServerSocket(9100, 5, InetAddress.getByName("127.0.0.2"));
             DatagramSocket terminal = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            SPRTPrint.getInstance().connectNetPrint();
            // Blocks until connectNetPrint has connected, and gives the printer's side of the
            // connection to read from.
            Socket printer = kitchen.accept();
            // the other terminal's ticket, as its PrintToHost.sendData writes it
            OrderEntity ticket = new OrderEntity();
            ticket.setStOrder(order.getStOrder());
            ticket.setShoppingDishesMap(order.getShoppingDishesMap());
            JsonObject data = new JsonObject();
            data.addProperty("type", Sys_Printer.Type.KIT_ORDER.type);
            data.add("orderEntity", new Gson().toJsonTree(ticket));
            // The message names the terminal socket's address and port as its reply target, so the
            // acknowledgement comes back there; its id is what receive() matches.
            SendCastEntity message = new SendCastEntity(LanUtil.getInstance().createId(), data.toString(), "127.0.0.1",
                    terminal.getLocalPort(), 0, new java.util.Date(), Contants.SENDUDPMULTICAST, Contants.PRINT);
            byte[] bytes = new Gson().toJson(message).getBytes(StandardCharsets.UTF_8);
            // The identical bytes, with the same id, are sent twice, and each sending must get its
            // own acknowledgement within 8 s.
            for (int i = 0; i < 2; i++) { // sent, then resent before the acknowledgement arrived
                terminal.send(new DatagramPacket(bytes, bytes.length, new InetSocketAddress("127.0.0.1", Contants.LOCAL_PORT)));
                SendCastEntity ack = receive(terminal, e -> e.getId().equals(message.getId()));
                assertNotNull("acknowledged", ack);
            }
            // Everything the printer is sent within 3 s, read while the looper keeps idling.
            String printed = read(printer, 3000);
            assertTrue(printed, printed.contains("Wonton soup1(bowl)18.00"));
            // indexOf equal to lastIndexOf means the dish name appears exactly once, so the resent
            // copy was not printed again.
            assertEquals(printed, printed.indexOf("Wonton soup"), printed.lastIndexOf("Wonton soup"));
            // After the two acknowledgements, none arrives in the next 8 s, so no sending was
            // acknowledged twice.
            assertNull("each sending acknowledged once", receive(terminal, e -> e.getId().equals(message.getId())));
        }
    }

    static String read(Socket socket, long millis) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 200 ms read timeout keeps the loop calling AppHost.idle(0) while the printer output
        // may still be coming.
        socket.setSoTimeout(200);
        InputStream in = socket.getInputStream();
        byte[] b = new byte[4096];
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            AppHost.idle(0);
            try {
                int n = in.read(b);
                // -1 means the connection closed, so reading stops before the time is up.
                if (n < 0) break;
                out.write(b, 0, n);
            } catch (SocketTimeoutException e) {
                // keep reading until the time is up
            }
        }
        // The collected bytes are decoded as GBK.
        return new String(out.toByteArray(), "GBK");
    }

    @Test
    public void aTicketSentToTheHostIsResentUntilAcknowledged() throws Exception {
        // This terminal is not the host, so the reprint goes out to the group, where listen()
        // catches it.
        SettingPrefs.getInstance().setPrintHost(false);
        listen();
        KitPintService.getInstance().repairPrint(order); // the order centre's kitchen reprint
        String code = order.getStOrder().getPosordercode();
        // Only PRINT messages that carry this order's code count; any other traffic on the group
        // is skipped.
        SendCastEntity sent = receive(group, e -> e.getMachineType() == Contants.PRINT && e.getMsgData().contains(code));
        assertNotNull(sent);
        assertTrue(sent.getMsgData().contains("Beef noodles"));
        assertEquals(Contants.SERVER_PORT, sent.getMsgPort());
        // The message stays in LanUtil's store until acknowledged; cached() is what the test polls
        // at the end.
        assertTrue(cached(sent));

        assertNotNull("resent", receive(group, e -> e.getId().equals(sent.getId()))); // CacheCleanUdpService, every 3 s
        try (DatagramSocket host = new DatagramSocket()) { // the host's acknowledgement
            byte[] bytes = new Gson().toJson(sent).getBytes(StandardCharsets.UTF_8);
            host.send(new DatagramPacket(bytes, bytes.length, new InetSocketAddress("127.0.0.1", sent.getMsgPort())));
        }
        // Once the acknowledgement is handled, the message leaves the store, which also stops the
        // resending.
        assertTrue(AppHost.await(() -> !cached(sent)));
    }

    static boolean cached(SendCastEntity message) {
        // Looks the message up by id among everything LanUtil still holds.
        return LanUtil.getInstance().select().stream().anyMatch(e -> e.getId().equals(message.getId()));
    }

    @Test
    public void theKitchenDisplayGetsSentDishesAndDeletedOrders() throws Exception {
        listen();
        // The kitchen send; with no print host setting, the test expects a KDS message on the
        // group.
        order.kitPrint(false); // the kitchen send
        String code = order.getStOrder().getPosordercode();
        SendCastEntity dishes = receive(group, e -> e.getMachineType() == Contants.KDS && e.getMsgData().contains(code));
        assertNotNull(dishes);
        JsonObject list = new Gson().fromJson(dishes.getMsgData(), JsonObject.class);
        // mList holds one entry per dish, so two for dishes 201 and 203.
        assertEquals(2, list.getAsJsonArray("mList").size());
        // The display keys orders by the pos order code read as a number.
        assertEquals(Long.parseLong(order.getStOrder().getPosordercode()), list.get("orderId").getAsLong());

        new udpUtils().deleteData(order.getStOrder()); // an order refunded or cancelled
        // The deletion is a separate KDS_DELETE message carrying the same order code.
        SendCastEntity deleted = receive(group, e -> e.getMachineType() == Contants.KDS_DELETE && e.getMsgData().contains(code));
        assertNotNull(deleted);
    }
}

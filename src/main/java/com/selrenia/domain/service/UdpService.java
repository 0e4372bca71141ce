package com.selrenia.domain.service;

public class UdpService {

    private static UdpService udpService;
    /**
     * Creates the shared instance on first call and returns it afterwards.
     */
    public static UdpService getInstance(){
        if (udpService == null) udpService = new UdpService();
        return udpService;
    }

    public void send(StOrderService stOrderService){

    }
}

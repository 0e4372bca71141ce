/*
 * Lazily holds one instance. send copies an order service's order together with its dish, pack and
 * pty maps into an OrderEntity and passes it to udpUtils.getData with the argument 0.
 */
package com.selrenia.domain.service;

import com.selrenia.domain.common.kdsUtils.udpUtils;
import com.selrenia.domain.entity.kitchent.OrderEntity;

public class UdpService {

    private static UdpService udpService;
    public static UdpService getInstance(){
        // Unlike TableService.getInstance, this method is not synchronized.
        if (udpService == null) udpService = new UdpService();
        return udpService;
    }

    /**
     * Sends the order's dishes to the kitchen display through udpUtils.getData.
     */
    public void send(StOrderService stOrderService){
        OrderEntity orderEntity = new OrderEntity();
        orderEntity.setStOrder(stOrderService.getStOrder());
        orderEntity.setShoppingDishesMap(stOrderService.getShoppingDishesMap());
        orderEntity.setPackMap(stOrderService.getPackMap());
        orderEntity.setPtyMap(stOrderService.getPtyMap());
        new udpUtils().getData(orderEntity, 0);
    }
}

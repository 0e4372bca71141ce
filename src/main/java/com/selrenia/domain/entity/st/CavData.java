package com.selrenia.domain.entity.st;

/**
 * Element of OrderJsonData.Cavs in an order's orderjson. No field of it is read by the app.
 */
public class CavData {
}
